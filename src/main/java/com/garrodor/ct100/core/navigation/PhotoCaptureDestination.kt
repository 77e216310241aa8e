/*
 * Hosts the photo capture screen. Back and done both pop this entry, so nothing is handed to the
 * previous destination through the back stack.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.photo.PhotoCaptureScreen

@Suppress("FunctionName")
@Composable
fun PhotoCaptureDestination(navController: NavHostController) {
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    val onDone: () -> Unit = remember(navController) { { navController.popBackStack() } }
    PhotoCaptureScreen(onBack = onBack, onDone = onDone)
}
