/*
 * Hosts the device info screen. Its single back callback, remembered per controller, pops this
 * entry and returns to whichever screen pushed it.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.device.DeviceInfoScreen

@Suppress("FunctionName")
@Composable
fun DeviceInfoDestination(navController: NavHostController) {
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    DeviceInfoScreen(onBack = onBack)
}
