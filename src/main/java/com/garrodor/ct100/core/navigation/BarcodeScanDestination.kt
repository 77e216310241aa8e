/*
 * Hosts the barcode scan screen in the nav graph, where finishing a scan and pressing back both
 * just pop this entry.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.barcode.BarcodeScanScreen

@Suppress("FunctionName")
@Composable
fun BarcodeScanDestination(navController: NavHostController) {
    // The scanned string is dropped, so no result reaches the entry underneath.
    val onScanResult: (String) -> Unit = remember(navController) {
        { _: String -> navController.popBackStack() }
    }
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    BarcodeScanScreen(onScanResult = onScanResult, onBack = onBack)
}
