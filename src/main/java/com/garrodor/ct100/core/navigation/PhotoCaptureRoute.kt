package com.garrodor.ct100.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.photo.PhotoCaptureScreen

@Suppress("FunctionName")
private class PhotoCaptureRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back and done both pop one entry; no photo data travels back through this route, so the
        // caller sees the same outcome.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        val onDone: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PhotoCaptureScreen(onBack = onBack, onDone = onDone)
    }
}
