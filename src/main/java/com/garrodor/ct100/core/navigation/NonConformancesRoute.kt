package com.garrodor.ct100.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.nonconformance.NonConformancesScreen

@Suppress("FunctionName")
private class NonConformancesRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Pushes the create screen above this list, so its back and done pops land here again.
        // Arguments go to withContext in work order, job, asset order.
        val onCreate: (String, String, String) -> Unit = remember(navController) {
            { wo, job, asset ->
                navController.navigate(Screen.NonConformanceCreate.withContext(wo, job, asset))
            }
        }
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        NonConformancesScreen(onCreate = onCreate, onBack = onBack)
    }
}
