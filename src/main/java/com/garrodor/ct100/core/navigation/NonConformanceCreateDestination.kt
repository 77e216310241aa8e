/*
 * Hosts the non-conformance form, where cancelling and finishing both pop this entry back to
 * whatever pushed it.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.nonconformance.NonConformanceCreateScreen

@Suppress("FunctionName")
@Composable
fun NonConformanceCreateDestination(navController: NavHostController) {
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    // onDone is a separate lambda, but it pops exactly as onBack does and passes nothing back.
    val onDone: () -> Unit = remember(navController) { { navController.popBackStack() } }
    NonConformanceCreateScreen(onBack = onBack, onDone = onDone)
}
