/*
 * Hosts the dashboard screen and gives it one callback per feature area. Each callback pushes that
 * area's route from Screen onto the back stack, so pressing back from any of them returns to the
 * dashboard.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.dashboard.DashboardScreen

@Suppress("FunctionName")
@Composable
fun DashboardDestination(navController: NavHostController) {
    // Each lambda is remembered per controller, so recomposition hands DashboardScreen the same
    // instances, and a new controller produces fresh ones.
    val onCalibrations = remember(navController) { { navController.navigate(Screen.Calibrations.route) } }
    val onAssets       = remember(navController) { { navController.navigate(Screen.Assets.route) } }
    val onWorkOrders   = remember(navController) { { navController.navigate(Screen.WorkOrders.route) } }
    val onCertificates = remember(navController) { { navController.navigate(Screen.Certificates.route) } }
    val onSyncStatus   = remember(navController) { { navController.navigate(Screen.SyncStatus.route) } }
    val onSettings     = remember(navController) { { navController.navigate(Screen.Settings.route) } }
    // No launchSingleTop option is set, so a second tap while this route is on top pushes another
    // copy.
    val onBarcodeScan  = remember(navController) { { navController.navigate(Screen.BarcodeScan.route) } }
    DashboardScreen(
        onNavigateToCalibrations = onCalibrations,
        onNavigateToAssets       = onAssets,
        onNavigateToWorkOrders   = onWorkOrders,
        onNavigateToCertificates = onCertificates,
        onNavigateToSyncStatus   = onSyncStatus,
        onNavigateToSettings     = onSettings,
        onNavigateToBarcodeScan  = onBarcodeScan,
    )
}
