package com.garrodor.ct100.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.calibrations.CalibrationDetailScreen

internal class GarroDorNavHostComposable6(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Starting pushes the execute route over this detail entry, so popping from execution
        // lands back here.
        CalibrationDetailScreen(
            onStartCalibration = { id ->
                navController.navigate(Screen.CalibrationExecute.withId(id))
            },
            onBack = { navController.popBackStack() },
        )
    }
}
