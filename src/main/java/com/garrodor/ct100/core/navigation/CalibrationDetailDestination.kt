/*
 * Connects the calibration detail screen to navigation: the execute action pushes that
 * calibration's execute route, and back simply pops the current entry.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.calibrations.CalibrationDetailScreen

@Composable
fun CalibrationDetailDestination(navController: NavHostController) {
    CalibrationDetailScreen(
        onNavigateToExecute = { id ->
            navController.navigate(Screen.CalibrationExecute.withId(id))
        },
        onNavigateBack = { navController.popBackStack() },
    )
}
