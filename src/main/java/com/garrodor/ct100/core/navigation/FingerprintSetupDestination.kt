/*
 * Hosts fingerprint setup, whose continue action moves on to the dashboard.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.auth.FingerprintSetupScreen

/** Fingerprint setup destination. */
@Composable
fun FingerprintSetupDestination(navController: NavHostController) {
    FingerprintSetupScreen(
        onContinue = {
            navController.navigate(Screen.Dashboard.route) {
                // Pops the back stack down through the login entry, so back from the dashboard
                // does not return to login.
                popUpTo(Screen.Login.route) { inclusive = true }
            }
        },
    )
}
