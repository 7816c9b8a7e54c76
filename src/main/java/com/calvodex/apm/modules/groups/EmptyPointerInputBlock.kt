/*
 * Supplies a suspending pointer input handler that ignores its scope and returns at once.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.ui.input.pointer.PointerInputScope

class EmptyPointerInputBlock {
    suspend fun invoke(scope: PointerInputScope) {
    }
}
