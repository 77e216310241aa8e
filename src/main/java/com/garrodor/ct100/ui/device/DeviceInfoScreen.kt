/*
 * Shows a read-only summary of the device and signed-in user from DeviceInfoViewModel's state,
 * grouped into titled cards for storage, hardware, serial ports and the user. Each recomposition
 * redraws from the latest collected state. The screen sends nothing back to the view model, and
 * its only action is the back button.
 */
package com.garrodor.ct100.ui.device

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceInfoScreen(
    onBack: () -> Unit,
    viewModel: DeviceInfoViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()

    // The scaffold padding sits outside the scroll while the inner 16dp padding scrolls with the
    // content, following the modifier order.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.device_info)) },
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
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            // Storage values are printed as given, with no unit or formatting added here.
            InfoSection("Storage") {
                Text("Total storage: ${state.totalStorage}")
                Text("Available storage: ${state.availableStorage}")
            }
            InfoSection("Hardware") {
                // Each flag goes through availability, so true reads "Available" and false reads
                // "Not available".
                Text("NFC: ${availability(state.nfcAvailable)}")
                Text("Barcode scanner: ${availability(state.barcodeAvailable)}")
                Text("Fingerprint: ${availability(state.fingerprintAvailable)}")
            }
            InfoSection("Serial ports") {
                // With an empty list the placeholder shows and the loop below draws nothing; with
                // entries only the loop draws, one line per port.
                if (state.serialPorts.isEmpty()) Text("No serial ports")
                state.serialPorts.forEach { Text(it) }
            }
            InfoSection("User") {
                Text("Name: ${state.userName}")
                Text("Email: ${state.userEmail}")
                Text("Organisation: ${state.organizationName}")
                // lastSyncAt is epoch milliseconds, shown in the device's time zone.
                val lastSync = state.lastSyncAt?.let {
                    // Locale.US keeps the digits and pattern fixed whatever the device language.
                    // For example, lastSyncAt = 0 on a device set to UTC gives "1970-01-01 00:00",
                    // while a null value skips formatting and shows "Never".
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(it))
                } ?: "Never"
                Text("${stringResource(R.string.last_sync)}: $lastSync")
            }
        }
    }
}

private fun availability(available: Boolean): String = if (available) "Available" else "Not available"

/**
 * Emits the title, card and spacers straight into the caller's Column, so sections stack there and
 * the trailing 16dp spacer also follows the last section. The content lambda runs inside the
 * card's own padded Column, which is what gives it ColumnScope.
 */
@Composable
private fun InfoSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            content()
        }
    }
    Spacer(Modifier.height(16.dp))
}
