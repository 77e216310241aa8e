/*
 * Connects the calibrations list to navigation: a tapped calibration opens its detail route, back
 * pops the stack, and non-conformances opens its fixed route.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.calibrations.CalibrationsScreen

@Composable
fun CalibrationsDestination(navController: NavHostController) {
    CalibrationsScreen(
        onCalibrationClick = { id -> navController.navigate(Screen.CalibrationDetail.withId(id)) },
        onBack = { navController.popBackStack() },
        onOpenNonConformances = { navController.navigate(Screen.NonConformances.route) },
    )
}
