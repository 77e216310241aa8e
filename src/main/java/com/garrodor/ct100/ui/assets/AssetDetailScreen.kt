/*
 * Shows one asset read-only: a spinner until AssetDetailViewModel's asset flow holds a row, then a
 * scrolling column of Details, Calibration and Location sections and an NFC card. The asset is
 * collected as Compose state, so changes to the stored row redraw the screen. Each section wraps
 * the asset in its own helper object and calls that object's invoke() as the receiver inside
 * DetailSection. The screen never navigates by itself; it only passes onNavigateToNfcWrite to the
 * NFC card and onNavigateBack to the top bar.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.ui.calibrations.DetailSection

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssetDetailScreen(
    onNavigateToNfcWrite: (String) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AssetDetailViewModel = hiltViewModel(),
) {
    val asset by viewModel.asset.collectAsState()
    // A local val so the null check below smart-casts it for the sections.
    val a = asset

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(a?.name ?: "Asset") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        if (a == null) {
            // Applying the Scaffold padding keeps the spinner clear of the top bar, whose title
            // reads "Asset" while loading.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Leaving the content lambda early means the sections below never run with a null
            // asset.
            return@Scaffold
        }

        // The Scaffold padding comes before verticalScroll, so it stays fixed. The 16dp padding
        // comes after, so it scrolls with the sections.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            DetailSection("Details") { with(AssetDetailScreenDetailSection(a)) { invoke() } }
            Spacer(Modifier.height(16.dp))
            DetailSection("Calibration") { with(AssetDetailScreenCalibrationSection(a)) { invoke() } }
            Spacer(Modifier.height(16.dp))
            DetailSection("Location") { with(AssetDetailScreenLocationSection(a)) { invoke() } }
            Spacer(Modifier.height(16.dp))
            Card(modifier = Modifier.fillMaxWidth()) {
                // The NFC card receives the navigation callback as it is. Any tap that leads to
                // writing a tag goes through onNavigateToNfcWrite.
                with(AssetDetailScreenNfcCard(a, onNavigateToNfc = onNavigateToNfcWrite)) { invoke() }
            }
        }
    }
}
