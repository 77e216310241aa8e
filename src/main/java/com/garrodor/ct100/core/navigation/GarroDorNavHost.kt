/*
 * Builds the app's Compose navigation graph. It reads the login state from an AuthViewModel, picks
 * Login or Dashboard as the start, and maps each Screen route to the composable that draws it.
 * Every destination receives the same NavController, so screens move between each other by calling
 * navigate or popBackStack on it. Routes that carry ids declare them as string arguments. The
 * AuthViewModel is also handed to Settings, so both share one login state.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.garrodor.ct100.ui.assets.AssetDetailScreen
import com.garrodor.ct100.ui.auth.AuthViewModel
import com.garrodor.ct100.ui.auth.LoginScreen

@Composable
fun GarroDorNavHost() {
    val navController = rememberNavController()
    // Because it is obtained at host level, this ViewModel is scoped to the host's owner rather
    // than to any one destination. The instance passed to Settings below is therefore the same one
    // whose isLoggedIn drives the start route.
    val authViewModel: AuthViewModel = hiltViewModel()
    val isLoggedIn by authViewModel.isLoggedIn.collectAsState()

    // Re-evaluated whenever the collected isLoggedIn changes. For example, false starts the graph
    // at Login and true skips straight to Dashboard.
    val startDestination = if (isLoggedIn) Screen.Dashboard.route else Screen.Login.route

    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        composable(Screen.Login.route) {
            LoginScreen(
                onLoginSuccess = {
                    navController.navigate(Screen.Dashboard.route) {
                        // Removing Login from the back stack, inclusive, means pressing back on
                        // Dashboard leaves the graph instead of returning to the login form.
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                },
                onNavigateToFingerprintSetup = {
                    navController.navigate(Screen.FingerprintSetup.route)
                }
            )
        }

        composable(Screen.FingerprintSetup.route) {
            FingerprintSetupDestination(navController = navController)
        }

        composable(Screen.Dashboard.route) {
            DashboardDestination(navController = navController)
        }

        composable(Screen.Calibrations.route) {
            CalibrationsDestination(navController = navController)
        }

        // Each navArgument name must match a placeholder in the route string. Otherwise the value
        // is not parsed into the entry's arguments as a string.
        composable(
            route = Screen.CalibrationDetail.route,
            arguments = listOf(navArgument("calibrationId") { type = NavType.StringType })
        ) {
            CalibrationDetailDestination(navController = navController)
        }

        composable(
            route = Screen.CalibrationExecute.route,
            arguments = listOf(navArgument("calibrationId") { type = NavType.StringType })
        ) {
            CalibrationExecuteDestination(navController = navController)
        }

        composable(Screen.Assets.route) {
            AssetsDestination(navController = navController)
        }

        composable(
            route = Screen.AssetDetail.route,
            arguments = listOf(navArgument("assetId") { type = NavType.StringType })
        ) {
            // Unlike most destinations, this screen gets callbacks rather than the controller. The
            // asset id it passes back is built into the NFC tag route through withId.
            AssetDetailScreen(
                onNavigateToNfcWrite = { assetId ->
                    navController.navigate(Screen.AssetNfcTag.withId(assetId))
                },
                onNavigateBack = { navController.popBackStack() }
            )
        }

        composable(
            route = Screen.AssetNfcTag.route,
            arguments = listOf(navArgument("assetId") { type = NavType.StringType })
        ) {
            AssetNfcTagDestination(navController = navController)
        }

        composable(Screen.WorkOrders.route) {
            WorkOrdersDestination(navController = navController)
        }

        composable(
            route = Screen.WorkOrderDetail.route,
            arguments = listOf(navArgument("workOrderId") { type = NavType.StringType })
        ) {
            WorkOrderDetailDestination(navController = navController)
        }

        composable(Screen.Certificates.route) {
            CertificatesDestination(navController = navController)
        }

        composable(
            route = Screen.CertificateDetail.route,
            arguments = listOf(navArgument("certificateId") { type = NavType.StringType })
        ) {
            CertificateDetailDestination(navController = navController)
        }

        composable(Screen.SyncStatus.route) {
            SyncStatusDestination(navController = navController)
        }

        composable(Screen.Settings.route) {
            // Passing the host's AuthViewModel keeps Settings on the same login state that the
            // start destination reads.
            SettingsDestination(navController = navController, authViewModel = authViewModel)
        }

        composable(Screen.DeviceInfo.route) {
            DeviceInfoDestination(navController = navController)
        }

        composable(Screen.BarcodeScan.route) {
            BarcodeScanDestination(navController = navController)
        }

        // Photo capture requires two string arguments, an entity type and an entity id, both of
        // which must appear in the route.
        composable(
            route = Screen.PhotoCapture.route,
            arguments = listOf(
                navArgument("entityType") { type = NavType.StringType },
                navArgument("entityId") { type = NavType.StringType }
            )
        ) {
            PhotoCaptureDestination(navController = navController)
        }

        composable(
            route = Screen.ProcedureViewer.route,
            arguments = listOf(navArgument("procedureId") { type = NavType.StringType })
        ) {
            ProcedureViewerDestination(navController = navController)
        }

        composable(Screen.NonConformances.route) {
            NonConformancesDestination(navController = navController)
        }

        // All three arguments are nullable with a null default, so this form can open with none,
        // some or all of calibration id, asset id and asset name supplied.
        composable(
            route = Screen.NonConformanceCreate.route,
            arguments = listOf(
                navArgument("calibrationId") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("assetId") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("assetName") { type = NavType.StringType; nullable = true; defaultValue = null }
            )
        ) {
            NonConformanceCreateDestination(navController = navController)
        }
    }
}
