/*
 * Suspends until the given sheet state finishes animating to hidden.
 */
package com.calvodex.apm.modules.insight.model

import androidx.compose.material3.SheetState

suspend fun hideSheet(sheetState: SheetState) = sheetState.hide()
