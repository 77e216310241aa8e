/*
 * Lays out the dashboard as one column: a header card fed by the UI state, a row of three
 * equal-width counters, a two-column grid of six navigation tiles, and a sync button pinned to the
 * bottom. Every value is read from uiState.value during composition, so a new DashboardUiState
 * updates the counters and decides whether the button shows. Navigation goes through the caller's
 * lambdas. Only the button calls the view model directly, through triggerSync.
 */
package com.garrodor.ct100.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload as FilledCloudUpload
import androidx.compose.material.icons.outlined.Assignment
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Science
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.garrodor.ct100.core.theme.fieldSynced
import com.garrodor.ct100.core.theme.fieldSyncing
import com.garrodor.ct100.core.theme.statusInProgress
import com.garrodor.ct100.core.theme.statusPending

@Composable
internal fun DashboardScreenContent(
    padding: PaddingValues,
    onNavigateToCalibrations: () -> Unit,
    onNavigateToAssets: () -> Unit,
    onNavigateToWorkOrders: () -> Unit,
    onNavigateToCertificates: () -> Unit,
    uiState: State<DashboardUiState>,
    onNavigateToSync: () -> Unit,
    onNavigateToSettings: () -> Unit,
    viewModel: DashboardViewModel
) {
    // The caller's padding is applied first and the 16 dp margin second, so the content clears
    // whatever the caller reserved before the gutter is added.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header card
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer
            )
        ) {
            DashboardCardContent(uiState)
        }

        Spacer(Modifier.height(16.dp))

        // Stats row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each weight(1f) gives the three cards equal shares of the row width left after the
            // two 8 dp gaps.
            StatCard(
                modifier = Modifier.weight(1f),
                value = uiState.value.activeCalibrations,
                label = "Active\nCalibrations",
                icon = Icons.Outlined.Science,
                color = statusInProgress
            )
            StatCard(
                modifier = Modifier.weight(1f),
                value = uiState.value.pendingWorkOrders,
                label = "Pending\nWork Orders",
                icon = Icons.Outlined.Assignment,
                color = statusPending
            )
            // The color depends on the pending count: 0 uses fieldSynced, and any positive count,
            // such as 2, uses fieldSyncing.
            StatCard(
                modifier = Modifier.weight(1f),
                value = uiState.value.pendingSyncCount,
                label = "Pending\nSync",
                icon = Icons.Outlined.CloudUpload,
                color = if (uiState.value.pendingSyncCount > 0) fieldSyncing else fieldSynced
            )
        }

        Spacer(Modifier.height(24.dp))

        // Quick actions
        Text(
            text = "Quick Actions",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )

        Spacer(Modifier.height(12.dp))

        // Fixed(2) places the six items in three rows of two, in the order they are listed below.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { calibrationsQuickAction(onNavigateToCalibrations) }
            item { assetsQuickAction(onNavigateToAssets) }
            item { workOrdersQuickAction(onNavigateToWorkOrders) }
            item { certificatesQuickAction(onNavigateToCertificates) }
            // Only the sync tile receives the state holder; the other tiles take just their
            // navigation lambda.
            item { syncQuickAction(onNavigateToSync, uiState) }
            item { settingsQuickAction(onNavigateToSettings) }
        }

        // This spacer takes the column's leftover height, which pushes the sync button to the
        // bottom edge instead of leaving it directly under the grid.
        Spacer(Modifier.weight(1f))

        // Manual sync button at bottom
        if (uiState.value.pendingSyncCount > 0 && !uiState.value.isSyncing) {
            // The button is shown only while work is queued and no sync is running. For example, a
            // count of 3 with isSyncing false renders "Sync Now (3 pending)". A count of 0 or a
            // running sync removes the button, so it cannot be tapped again mid-sync.
            Button(
                onClick = { viewModel.triggerSync() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
            ) {
                // The icon is decorative because the label text carries the meaning, so it has a
                // null content description.
                Icon(Icons.Filled.FilledCloudUpload, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Sync Now (${uiState.value.pendingSyncCount} pending)")
            }
        }
    }
}
