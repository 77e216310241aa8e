package com.garrodor.ct100.ui.calibrations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ReportProblem
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R
import com.garrodor.ct100.core.theme.statusFail
import com.garrodor.ct100.core.theme.statusInProgress
import com.garrodor.ct100.core.theme.statusPass
import com.garrodor.ct100.core.theme.statusPending
import com.garrodor.ct100.domain.model.CalibrationStatus
import com.garrodor.ct100.ui.assets.formatEpoch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun CalibrationsScreen(
    onCalibrationClick: (String) -> Unit,
    onBack: () -> Unit,
    onOpenNonConformances: () -> Unit,
    viewModel: CalibrationsViewModel = hiltViewModel(),
) {
    val state by viewModel.listState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.calibrations)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = onOpenNonConformances) {
                        Icon(Icons.Default.ReportProblem, contentDescription = "Non-conformances")
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = viewModel::updateSearch,
                label = { Text(stringResource(R.string.search)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // Chip labels are the stored status values, so a chip selects exactly the rows whose
            // status equals its label; All clears the filter.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                FilterChip(
                    selected = state.filterStatus == null,
                    onClick = { viewModel.updateFilter(null) },
                    label = { Text("All") },
                )
                CalibrationStatus.entries.forEach { status ->
                    FilterChip(
                        selected = state.filterStatus == status.name,
                        onClick = { viewModel.updateFilter(status.name) },
                        label = { Text(status.name) },
                    )
                }
            }
            when {
                state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                state.calibrations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.no_results))
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(state.calibrations, key = { it.id }) { cal ->
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                                .clickable { onCalibrationClick(cal.id) },
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(cal.calibrationNumber, style = MaterialTheme.typography.titleMedium,
                                    fontWeight = FontWeight.Bold)
                                Text(cal.assetName ?: "—", style = MaterialTheme.typography.bodyMedium)
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                ) {
                                    Text(
                                        "Status: ${cal.status}",
                                        style = MaterialTheme.typography.bodySmall,
                                        color = when (cal.status) {
                                            "COMPLETED" -> statusPass
                                            "FAILED" -> statusFail
                                            "IN_PROGRESS" -> statusInProgress
                                            "SCHEDULED" -> statusPending
                                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                                        },
                                    )
                                    Text(
                                        cal.scheduledDate?.let { "Scheduled: ${formatEpoch(it)}" } ?: "",
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
