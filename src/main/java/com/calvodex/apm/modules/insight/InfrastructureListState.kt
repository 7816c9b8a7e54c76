/*
 * Stateless helpers that read or overwrite the value of Boolean Compose state holders supplied by
 * the caller. The object keeps nothing itself, so callers own each holder, and any change is seen
 * by whatever reads that same holder.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Reads and writes of the applied-filter flags that the list header remembers, for the actions
 * that the header hands out.
 */
internal object InfrastructureListState {
    /**
     * Reading value during composition subscribes the caller to later changes of this holder.
     */
    fun readSortingVisible(isSortingVisible: State<Boolean>): Boolean = isSortingVisible.value

    fun readHostVisible(isHostVisible: State<Boolean>): Boolean = isHostVisible.value

    fun setAgentsVisible(isAgentsVisible: MutableState<Boolean>, value: Boolean) {
        isAgentsVisible.value = value
    }

    fun setApdexVisible(isApdexVisible: MutableState<Boolean>, value: Boolean) {
        isApdexVisible.value = value
    }

    fun setErrorVisible(isErrorVisible: MutableState<Boolean>, value: Boolean) {
        isErrorVisible.value = value
    }

    fun setRtVisible(isRtVisible: MutableState<Boolean>, value: Boolean) {
        isRtVisible.value = value
    }

    fun setShowAppliedFilters(showAppliedFilters: MutableState<Boolean>, value: Boolean) {
        showAppliedFilters.value = value
    }

    /**
     * Each setter assigns unconditionally, without checking the current value.
     */
    fun setSortingVisible(isSortingVisible: MutableState<Boolean>, value: Boolean) {
        isSortingVisible.value = value
    }
}
