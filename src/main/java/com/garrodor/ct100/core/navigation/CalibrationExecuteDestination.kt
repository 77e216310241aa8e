/*
 * Wires the calibration execution screen to navigation, mapping each callback to a route push or a
 * back-stack pop.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.calibrations.CalibrationExecuteScreen

@Composable
fun CalibrationExecuteDestination(navController: NavHostController) {
    CalibrationExecuteScreen(
        onComplete = { navController.popBackStack() },
        onBack = { navController.popBackStack() },
        onViewProcedure = { procId ->
            navController.navigate(Screen.ProcedureViewer.withId(procId))
        },
        onCreateNcr = { calId, assetId, assetName ->
            navController.navigate(Screen.NonConformanceCreate.withContext(calId, assetId, assetName))
        },
        onTakePhoto = {
            navController.currentBackStackEntry?.arguments?.getString("calibrationId")
                ?.let { navController.navigate(Screen.PhotoCapture.withEntity("calibration", it)) }
        },
    )
}
