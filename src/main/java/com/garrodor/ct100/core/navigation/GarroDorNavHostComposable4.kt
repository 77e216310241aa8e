package com.garrodor.ct100.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.calibrations.CalibrationsScreen

/**
 * Opening a calibration pushes its detail route on top, so popping from detail returns to this
 * list.
 */
internal class GarroDorNavHostComposable4(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        CalibrationsScreen(
            onCalibrationClick = { id -> navController.navigate(Screen.CalibrationDetail.withId(id)) },
            onBack = { navController.popBackStack() },
        )
    }
}
