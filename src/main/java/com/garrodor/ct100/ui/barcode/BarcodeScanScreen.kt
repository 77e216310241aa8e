package com.garrodor.ct100.ui.barcode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R
import com.garrodor.ct100.core.theme.statusFail
import com.garrodor.ct100.core.theme.statusPass

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BarcodeScanScreen(
    onScanResult: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: BarcodeScanViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Barcode scanner") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
            },
        )
    }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                if (state.isAvailable) "Scanner available" else "Scanner not available",
                color = if (state.isAvailable) statusPass else statusFail,
            )
            Button(
                onClick = { viewModel.triggerScan() },
                enabled = state.isAvailable,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.scan_barcode))
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Last scan", style = MaterialTheme.typography.labelMedium)
                    if (state.lastScan.isEmpty()) {
                        Text("No scan yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    } else {
                        Text(
                            state.lastScan,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Text("Scans: ${state.scanCount}", style = MaterialTheme.typography.bodySmall)
                }
            }
            if (state.lastScan.isNotEmpty()) {
                OutlinedButton(
                    onClick = { onScanResult(state.lastScan) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("Use barcode")
                }
            }
        }
    }
}
