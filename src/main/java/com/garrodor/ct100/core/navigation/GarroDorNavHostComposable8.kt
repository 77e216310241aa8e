package com.garrodor.ct100.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.calibrations.CalibrationExecuteScreen

internal class GarroDorNavHostComposable8(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Completing and leaving both pop one entry. The procedure viewer and non-conformance form
        // are pushed above execution, so popping from them returns here.
        CalibrationExecuteScreen(
            onComplete = { navController.popBackStack() },
            onBack = { navController.popBackStack() },
            onViewProcedure = { procId ->
                navController.navigate(Screen.ProcedureViewer.withId(procId))
            },
            onCreateNcr = { calId, detail, severity ->
                navController.navigate(Screen.NonConformanceCreate.withContext(calId, detail, severity))
            },
        )
    }
}
