package com.garrodor.ct100.ui.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.Science
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material.icons.outlined.Verified
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garrodor.ct100.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val lastSyncFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault())

/** The header card: who is signed in, for which organisation, and the last sync. */
@Composable
internal fun DashboardCardContent(uiState: State<DashboardUiState>) {
    val state = uiState.value
    Column(Modifier.padding(16.dp)) {
        Text(state.userName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(state.organizationName, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(8.dp))
        Text(
            "${stringResource(R.string.last_sync)}: " + (state.lastSyncAt?.let { lastSyncFormat.format(it) } ?: "Never"),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
internal fun StatCard(modifier: Modifier, value: Int, label: String, icon: ImageVector, color: Color) {
    Card(modifier = modifier) {
        Column(Modifier.padding(12.dp)) {
            Icon(icon, contentDescription = null, tint = color)
            Text(value.toString(), style = MaterialTheme.typography.headlineSmall, color = color)
            Text(label, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun QuickAction(label: String, icon: ImageVector, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Icon(icon, contentDescription = null)
            Text(label, style = MaterialTheme.typography.titleSmall)
        }
    }
}

@Composable
internal fun calibrationsQuickAction(onClick: () -> Unit) =
    QuickAction(stringResource(R.string.calibrations), Icons.Outlined.Science, onClick)

@Composable
internal fun assetsQuickAction(onClick: () -> Unit) =
    QuickAction(stringResource(R.string.assets), Icons.Outlined.Inventory2, onClick)

@Composable
internal fun workOrdersQuickAction(onClick: () -> Unit) =
    QuickAction(stringResource(R.string.work_orders), Icons.Outlined.Assignment, onClick)

@Composable
internal fun certificatesQuickAction(onClick: () -> Unit) =
    QuickAction(stringResource(R.string.certificates), Icons.Outlined.Verified, onClick)

@Composable
internal fun syncQuickAction(onClick: () -> Unit, uiState: State<DashboardUiState>) =
    QuickAction(
        if (uiState.value.isSyncing) stringResource(R.string.syncing) else stringResource(R.string.sync_status),
        Icons.Outlined.Sync, onClick,
    )

@Composable
internal fun settingsQuickAction(onClick: () -> Unit) =
    QuickAction(stringResource(R.string.settings), Icons.Outlined.Settings, onClick)
