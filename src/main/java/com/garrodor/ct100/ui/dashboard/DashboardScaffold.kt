/*
 * Builds the dashboard's top-level layout: a top app bar with a title, a barcode-scan action and a
 * settings action, and a body drawn by DashboardScreenContent. The screen holds no logic of its
 * own. It forwards the section navigation callbacks, the view model and its collected state to
 * that content. onNavigateToSettings goes to both the bar and the content, so either one can open
 * settings.
 */
package com.garrodor.ct100.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R

// Not named DashboardScreen.kt: that file's class would clash with ComposableSingletons.DashboardScreenKt.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    onNavigateToCalibrations: () -> Unit,
    onNavigateToAssets: () -> Unit,
    onNavigateToWorkOrders: () -> Unit,
    onNavigateToCertificates: () -> Unit,
    onNavigateToSyncStatus: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToBarcodeScan: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    // Kept as a State object rather than unwrapped, so this function never reads the value; only
    // the content it is passed to does.
    val uiState = viewModel.uiState.collectAsState()
    // The padding handed to the content lambda reserves the top bar's height, and the content must
    // apply it or items would draw under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.dashboard_title)) },
                actions = {
                    IconButton(onClick = onNavigateToBarcodeScan) {
                        // The label comes from resources so screen readers announce it in the
                        // device language.
                        Icon(Icons.Outlined.QrCodeScanner, contentDescription = stringResource(R.string.scan_barcode))
                    }
                    IconButton(onClick = onNavigateToSettings, content = ComposableSingletons.DashboardScreenKt.settingsIcon)
                },
            )
        },
    ) { padding ->
        DashboardScreenContent(
            padding = padding,
            onNavigateToCalibrations = onNavigateToCalibrations,
            onNavigateToAssets = onNavigateToAssets,
            onNavigateToWorkOrders = onNavigateToWorkOrders,
            onNavigateToCertificates = onNavigateToCertificates,
            uiState = uiState,
            onNavigateToSync = onNavigateToSyncStatus,
            onNavigateToSettings = onNavigateToSettings,
            viewModel = viewModel,
        )
    }
}
