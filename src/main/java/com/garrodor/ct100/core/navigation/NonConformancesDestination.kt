package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.nonconformance.NonConformancesScreen

@Suppress("FunctionName")
@Composable
fun NonConformancesDestination(navController: NavHostController) {
    // Pushes the create screen above this list, so its back and done pops land here again.
    // The list has no calibration or asset to attach, so the form opens without context.
    val onCreate: () -> Unit = remember(navController) {
        {
            navController.navigate(Screen.NonConformanceCreate.withContext())
        }
    }
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    NonConformancesScreen(onCreate = onCreate, onBack = onBack)
}
