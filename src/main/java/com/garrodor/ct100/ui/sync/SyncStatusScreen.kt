/*
 * Shows sync progress and history from SyncStatusViewModel, which exposes four separate state
 * flows: progress, recent records, pending count and failed count. A summary card shows a progress
 * bar while syncing, a status line, the two counts and any progress errors. Below it, buttons ask
 * the view model to sync now or retry failures, and each recent record is drawn as a card coloured
 * by its status. The screen only reads state and forwards taps.
 */
package com.garrodor.ct100.ui.sync

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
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
import com.garrodor.ct100.core.theme.statusPending
import com.garrodor.ct100.data.local.entity.SyncRecordEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyncStatusScreen(
    onBackClick: () -> Unit,
    viewModel: SyncStatusViewModel = hiltViewModel(),
) {
    // Each flow is collected on its own, and a change in any one of them recomposes this function.
    val progress by viewModel.syncProgress.collectAsState()
    val records by viewModel.recentSyncRecords.collectAsState()
    val pendingCount by viewModel.pendingCount.collectAsState()
    val failedCount by viewModel.failedCount.collectAsState()

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.sync_status)) },
            navigationIcon = {
                IconButton(onClick = onBackClick) {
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
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (progress.isSyncing) {
                        // The lambda form reads progress.progress when drawing, and Material
                        // treats the value as a fraction from 0 to 1.
                        LinearProgressIndicator(
                            progress = { progress.progress },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    Text(
                        text = progress.status.ifBlank {
                            if (progress.isSyncing) stringResource(R.string.syncing) else "Idle"
                        },
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text("Pending: $pendingCount", color = statusPending)
                    // Zero failures shows statusPass; any positive count switches to statusFail.
                    Text("Failed: $failedCount", color = if (failedCount > 0) statusFail else statusPass)
                    // Each progress error gets its own line in the error colour.
                    progress.errors.forEach { error ->
                        Text(error, color = MaterialTheme.colorScheme.error)
                    }
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both buttons stay enabled in every state, and what a tap during a running sync
                // does is left to triggerSync and retryFailed.
                Button(onClick = { viewModel.triggerSync() }) {
                    Text(stringResource(R.string.sync_now))
                }
                OutlinedButton(onClick = { viewModel.retryFailed() }) {
                    Text(stringResource(R.string.retry_failed))
                }
            }

            Text(
                "Recent sync records",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // With no records the placeholder shows and the loop below draws nothing.
            if (records.isEmpty()) {
                Text("No sync records yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Records are composed all at once inside the scrolling Column, in the order the flow
            // emits them.
            records.forEach { record -> SyncRecordCard(record) }
        }
    }
}

@Composable
private fun SyncRecordCard(record: SyncRecordEntity) {
    // "SYNCED" maps to statusPass, "ERROR" and "CONFLICT" map to statusFail, and any other status,
    // matched case-sensitively, maps to statusPending.
    val statusColor = when (record.status) {
        "SYNCED" -> statusPass
        "ERROR", "CONFLICT" -> statusFail
        else -> statusPending
    }
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text("${record.entityType} · ${record.action}", fontWeight = FontWeight.SemiBold)
            Text(record.status, color = statusColor)
            record.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // createdAt is read as epoch milliseconds and printed in the device time zone with a
            // fixed US pattern, so 0 on a UTC device prints "1970-01-01 00:00".
            Text(
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(record.createdAt)),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
