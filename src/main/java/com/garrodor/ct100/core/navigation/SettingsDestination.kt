/*
 * Hosts settings: back pops this screen, device info is pushed on top, and logout ends the session
 * and then starts over at login.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.auth.AuthViewModel
import com.garrodor.ct100.ui.settings.SettingsScreen

/** Settings destination. */
@Composable
fun SettingsDestination(
    navController: NavHostController,
    authViewModel: AuthViewModel,
) {
    SettingsScreen(
        onNavigateBack = { navController.popBackStack() },
        onNavigateToDeviceInfo = { navController.navigate(Screen.DeviceInfo.route) },
        onLogout = {
            authViewModel.logout()
            navController.navigate(Screen.Login.route) {
                // Popping up to id 0 inclusively empties the whole back stack, leaving login as
                // the only entry so back cannot reach signed-in screens.
                popUpTo(0) { inclusive = true }
            }
        },
    )
}
