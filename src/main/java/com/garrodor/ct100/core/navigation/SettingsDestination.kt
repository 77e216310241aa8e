package com.garrodor.ct100.core.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.auth.AuthViewModel
import com.garrodor.ct100.ui.settings.SettingsScreen

/** Settings destination. */
class SettingsDestination(
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        SettingsScreen(
            onBackClick = { navController.popBackStack() },
            onAppInfoClick = { navController.navigate(Screen.DeviceInfo.route) },
            onLogout = {
                authViewModel.logout()
                navController.navigate(Screen.Login.route) {
                    // Pops by destination id 0, inclusively, rather than by the Login route.
                    popUpTo(0) { inclusive = true }
                }
            },
        )
    }
}
