/*
 * Renders a settings screen as one scrolling column: an optional profile card, then server, sync,
 * device, appearance and about sections, and a sign-out button at the bottom. All displayed values
 * come from one state object collected from SettingsViewModel. Every change to a setting goes to a
 * view model method instead of being stored here, and navigation goes to the caller's callbacks.
 * Only the two dialog flags and the URL being edited are held in the composable. The URL and
 * sync-interval dialogs are drawn after the Scaffold whenever their flags are set.
 */
package com.garrodor.ct100.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.DeviceHub
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.BuildConfig
import com.garrodor.ct100.R

/**
 * The opt-in is needed for TopAppBar, which Material 3 marks as experimental.
 * onNavigateToDeviceInfo defaults to a no-op, so callers that omit it get a Device Info row that
 * does nothing when tapped. The view model comes from hiltViewModel unless a caller passes one in,
 * which lets previews or tests supply their own instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToDeviceInfo: () -> Unit = {},
    onLogout: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // Each new value from the view model's state flow recomposes the screen, and every row below
    // reads from this single snapshot. A switch or label therefore changes only after the view
    // model publishes a new state.
    val state by viewModel.state.collectAsState()
    // Both dialog flags are held with remember rather than rememberSaveable, so an open dialog
    // closes if the activity is recreated, for example on rotation.
    var showUrlDialog by remember { mutableStateOf(false) }
    var showIntervalDialog by remember { mutableStateOf(false) }

    // The Scaffold's inner padding is applied to the Column so content starts below the top bar.
    // verticalScroll is needed because the sections are taller than most screens.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Settings") },
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
            },
        )
    }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            // The whole profile card is skipped while userName is blank, which covers an empty
            // name before the user data arrives.
            if (state.userName.isNotBlank()) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The avatar is the first character of the name, uppercased and centred in
                        // a 64 dp tinted shape. For example, "alice" shows "A".
                        Text(
                            text = state.userName.take(1).uppercase(),
                            modifier = Modifier
                                .size(64.dp)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer,
                                    shape = MaterialTheme.shapes.extraLarge,
                                ),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineMedium,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(Modifier.width(16.dp))

                        Column {
                            Text(
                                state.userName,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            // The email line is drawn even when the email is empty, unlike the
                            // organisation line below, which is omitted when blank.
                            Text(
                                state.userEmail,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                            if (state.orgName.isNotBlank()) {
                                Text(
                                    state.orgName,
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                }
            }

            SettingsSectionHeader("Server")

            // Tapping anywhere on the server row opens the URL dialog. The row shows the stored
            // base URL, then the API version only when it is non-null, then a health line driven
            // by isHealthy.
            ListItem(
                headlineContent = { Text("CT100 Server") },
                supportingContent = {
                    Column {
                        Text(
                            text = state.apiBaseUrl,
                            fontSize = 13.sp,
                        )
                        state.apiVersion?.let {
                            Text(
                                text = it,
                                fontSize = 11.sp,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // The healthy state uses a fixed green colour, while the unhealthy state
                        // uses the theme's error colour, so only the error colour follows the
                        // theme.
                        Text(
                            text = if (state.isHealthy) "✓ Connected" else "✗ Not Connected",
                            fontSize = 12.sp,
                            color = if (state.isHealthy)
                                Color(0xFF4CAF50) else MaterialTheme.colorScheme.error,
                        )
                    }
                },
                leadingContent = {
                    Icon(Icons.Default.Dns, contentDescription = null)
                },
                modifier = Modifier.clickable { showUrlDialog = true },
            )

            HorizontalDivider()
            SettingsSectionHeader("Sync")

            ListItem(
                headlineContent = { Text("Sync folders") },
                supportingContent = {
                    Column {
                        // A null syncStatus is shown as "Not syncing". Any non-null string,
                        // including an empty one, is shown as it is.
                        Text(
                            text = state.syncStatus ?: "Not syncing",
                            fontSize = 13.sp,
                        )

                        // The date is inserted through a string template, so it appears in
                        // whatever form its toString gives. The line is left out when lastSyncDate
                        // is null.
                        if (state.lastSyncDate != null) {
                            Text(
                                text = "Last sync: ${state.lastSyncDate}",
                                fontSize = 11.sp,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }

                        Text(
                            text = "Online-first mode — data is loaded from your server",
                            fontSize = 11.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                },
                leadingContent = {
                    Icon(Icons.Default.Sync, contentDescription = null)
                },
            )
            // One button both starts and cancels a sync, chosen by isSyncing at the moment of the
            // tap. The button is enabled only while the server is reported healthy.
            ListItem(
                headlineContent = { Text("Manual sync") },
                supportingContent = { Text("Fetch the latest folders from your server") },
                leadingContent = {
                    Icon(Icons.Default.Refresh, contentDescription = null)
                },
                trailingContent = {
                    TextButton(
                        onClick = {
                            if (state.isSyncing) {
                                viewModel.cancelSyncing()
                            } else {
                                viewModel.syncFolders()
                            }
                        },
                        enabled = state.isHealthy,
                        content = { Text(if (state.isSyncing) "Cancel" else "Sync Now") },
                    )
                },
            )
            // Tapping the row only raises the dialog flag. The interval itself changes only
            // through the dialog's choices further down.
            ListItem(
                headlineContent = { Text(stringResource(R.string.sync_interval)) },
                supportingContent = { Text("Every ${state.syncIntervalMinutes} minutes") },
                leadingContent = { Icon(Icons.Default.Schedule, contentDescription = null) },
                modifier = Modifier.clickable { showIntervalDialog = true },
            )
            // Through SettingsSwitchItem, toggleOfflineMode receives the opposite of the current
            // offlineModeEnabled, not the value the Switch reports.
            SettingsSwitchItem(
                stringResource(R.string.offline_mode), Icons.Default.CloudOff, state.offlineModeEnabled,
            ) { viewModel.toggleOfflineMode(it) }

            HorizontalDivider()
            SettingsSectionHeader("Device")

            // The scan button calls getDevices and is disabled while connected, connecting or
            // scanning, so a second scan cannot start during any of these.
            ListItem(
                headlineContent = { Text("Connected Devices") },
                supportingContent = { Text("Setup Samsung Galaxy CT100, etc") },
                leadingContent = {
                    Icon(
                        Icons.Default.DeviceHub,
                        contentDescription = null,
                    )
                },
                trailingContent = {
                    TextButton(
                        onClick = {
                            viewModel.getDevices()
                        },
                        enabled = !state.isConnected && !state.isConnecting && !state.isScanning,
                        content = {
                            Text(
                                text = when {
                                    // The checks run in order, and the first true flag wins. For
                                    // example, with isConnected and isScanning both true, the
                                    // label reads "Connected".
                                    state.isConnecting -> "Connecting..."
                                    state.isConnected -> "Connected"
                                    state.isScanning -> "Scanning..."
                                    else -> "Scan..."
                                }
                            )
                        },
                    )
                },
            )
            // The ports found by the last scan; tapping one opens it.
            state.availablePorts?.let { ports ->
                if (ports.isEmpty()) {
                    // A null list draws nothing. An empty list draws only this placeholder row,
                    // because forEach below then has nothing to iterate.
                    ListItem(headlineContent = { Text("No serial ports found") })
                }
                // Each port name becomes its own row, and the name string itself is passed to
                // connectDevice when the row is tapped.
                ports.forEach { port ->
                    ListItem(
                        headlineContent = { Text(port) },
                        supportingContent = { Text("Tap to connect", fontSize = 11.sp) },
                        leadingContent = { Icon(Icons.Default.Usb, contentDescription = null) },
                        modifier = Modifier.clickable { viewModel.connectDevice(port) },
                    )
                }
            }
            // The switch handler ignores the value Compose passes in and sends the negation of the
            // current state. The switch moves only after the view model updates
            // autoConnectAtStartup. Tapping the row does the same.
            ListItem(
                headlineContent = {
                    Text(
                        "Auto-connect on startup",
                    )
                },
                supportingContent = {
                    Text(
                        "Automatically connect to your last recognised device when app opens",
                        fontSize = 11.sp,
                    )
                },
                leadingContent = {
                    Icon(
                        Icons.Default.Bluetooth, contentDescription = null
                    )
                },
                trailingContent = {

                    Switch(
                        checked = state.autoConnectAtStartup,
                        onCheckedChange = { viewModel.setAutoConnectAtStartup(!state.autoConnectAtStartup) },
                    )
                },
                modifier = Modifier.clickable { viewModel.setAutoConnectAtStartup(!state.autoConnectAtStartup) },
            )
            // The kiosk and fingerprint switches use the same helper, so each handler receives the
            // negation of the current state flag.
            SettingsSwitchItem(
                stringResource(R.string.kiosk_mode), Icons.Default.Lock, state.kioskModeEnabled,
            ) { viewModel.toggleKioskMode(it) }
            SettingsSwitchItem(
                stringResource(R.string.fingerprint_enabled), Icons.Default.Fingerprint, state.fingerprintEnabled,
            ) { viewModel.toggleFingerprint(it) }

            HorizontalDivider()
            SettingsSectionHeader("Appearance")

            // The same toggle-from-state pattern applies here. The displayed position is always
            // state.darkModeEnabled, never a local value.
            ListItem(
                headlineContent = { Text("Dark Mode") },
                supportingContent = { Text("Automatically dark based on system") },
                leadingContent = { Icon(Icons.Default.DarkMode, contentDescription = null) },
                trailingContent = {
                    Switch(
                        checked = state.darkModeEnabled,
                        onCheckedChange = { viewModel.toggleDarkMode(!state.darkModeEnabled) },
                    )
                },
                modifier = Modifier.clickable { viewModel.toggleDarkMode(!state.darkModeEnabled) },
            )

            HorizontalDivider()
            SettingsSectionHeader("About")

            // This row only calls the navigation callback. With the default no-op callback,
            // tapping it has no effect.
            ListItem(
                headlineContent = { Text("Device Info") },
                supportingContent = { Text("Repair, CT100 status and documentation") },
                leadingContent = { Icon(Icons.Default.Info, contentDescription = null) },
                modifier = Modifier.clickable { onNavigateToDeviceInfo() },
            )

            // The version name and code come from the generated BuildConfig, so they change with
            // the build, not at runtime.
            ListItem(
                headlineContent = { Text("App Version") },
                supportingContent = { Text("${BuildConfig.VERSION_NAME} (Build ${BuildConfig.VERSION_CODE})") },
                leadingContent = { Icon(Icons.Default.Article, contentDescription = null) },
            )

            Spacer(Modifier.height(16.dp))

            // viewModel.logout runs before onLogout, so the sign-out request is made while this
            // screen and its view model are still active. onLogout then hands control to the
            // caller.
            Button(
                onClick = {
                    viewModel.logout()
                    onLogout()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(52.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                ),
            ) {
                Text(
                    "Sign Out",
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(32.dp))
        }
    }

    if (showUrlDialog) {
        // This remember lives only while the dialog is shown. Each opening starts from the current
        // apiBaseUrl, and edits are discarded on dismiss. While the dialog is open, later changes
        // to apiBaseUrl do not reach the field. The field edits apiBaseUrl, which the list item
        // above displays.
        var urlText by remember { mutableStateOf(state.apiBaseUrl) }
        // Save passes urlText exactly as typed to updateApiBaseUrl and closes the dialog. This
        // screen does not trim or check the text. Dismissing by tapping outside and pressing
        // Cancel both just lower the flag.
        AlertDialog(
            onDismissRequest = { showUrlDialog = false },
            title = { Text("CT100 Server URL") },
            text = {
                OutlinedTextField(
                    value = urlText,
                    onValueChange = { newValue -> urlText = newValue },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Server URL") },
                    singleLine = true,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.updateApiBaseUrl(urlText)
                        showUrlDialog = false
                    },
                    content = { Text("Save") },
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { showUrlDialog = false },
                    content = { Text("Cancel") },
                )
            },
        )
    }

    // Tapping a choice stores it and reschedules the periodic sync; Cancel keeps the current one.
    if (showIntervalDialog) {
        // The dialog has no separate confirm action. A choice takes effect the moment its row is
        // tapped, and the only button closes the dialog without changes.
        AlertDialog(
            onDismissRequest = { showIntervalDialog = false },
            title = { Text(stringResource(R.string.sync_interval)) },
            text = {
                Column {
                    // Only these four intervals can be picked here. If the stored interval is
                    // something else, for example 45, the dialog opens with no radio button
                    // selected.
                    listOf(15, 30, 60, 120).forEach { minutes ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    viewModel.updateSyncInterval(minutes)
                                    showIntervalDialog = false
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // onClick is null, so the radio button only displays the selection.
                            // Taps go to the enclosing Row, which updates the interval and closes
                            // the dialog in one step.
                            RadioButton(selected = state.syncIntervalMinutes == minutes, onClick = null)
                            Text("$minutes minutes")
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { showIntervalDialog = false },
                    content = { Text(stringResource(R.string.cancel)) },
                )
            },
        )
    }
}

/**
 * A settings row with a switch; tapping the row or the switch sets the opposite of [checked].
 */
@Composable
private fun SettingsSwitchItem(
    label: String,
    icon: ImageVector,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // The value Compose passes to onCheckedChange is ignored. Both the switch and the row call
    // onToggle with the negation of checked, so with checked false either tap calls
    // onToggle(true). The switch does not move until the caller recomposes it with a new checked
    // value.
    ListItem(
        headlineContent = { Text(label) },
        leadingContent = { Icon(icon, contentDescription = null) },
        trailingContent = { Switch(checked = checked, onCheckedChange = { onToggle(!checked) }) },
        modifier = Modifier.clickable { onToggle(!checked) },
    )
}

/**
 * Draws a section title in the theme's primary colour. Its top padding separates it from the
 * divider or row above it, and its smaller bottom padding keeps it close to the rows it
 * introduces.
 */
@Composable
private fun SettingsSectionHeader(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
    )
}
