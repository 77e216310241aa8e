/*
 * Lists non-conformance reports from NonConformanceListViewModel's state and offers a floating
 * button that hands creation to the caller through onCreate. The body picks one of three views: a
 * spinner while loading, a no-results message for an empty list, or a lazily built column of
 * cards. Each card shows the report's number, status, type and severity, asset and detection time.
 */
package com.garrodor.ct100.ui.nonconformance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import com.garrodor.ct100.ui.assets.formatEpoch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NonConformancesScreen(
    onCreate: () -> Unit,
    onBack: () -> Unit,
    viewModel: NonConformanceListViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Non-conformances") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onCreate) {
                // Shown in every state, including while loading and on an empty list, so a report
                // can be started at any time.
                Icon(Icons.Default.Add, contentDescription = "New NCR")
            }
        },
    ) { padding ->
        when {
            // Loading is checked first, so the spinner replaces the list even when earlier items
            // are still in state; the empty message shows only once loading is false.
            state.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            state.ncrs.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.no_results))
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keying by id keeps each card tied to its report when the list changes. Ids must
                // be unique, since LazyColumn rejects duplicate keys.
                items(state.ncrs, key = { it.id }) { ncr ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // SpaceBetween pushes the NCR number to the left edge and the status
                            // to the right.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                Text(ncr.ncrNumber, style = MaterialTheme.typography.titleMedium,
                                    fontWeight = FontWeight.Bold)
                                Text(ncr.status, style = MaterialTheme.typography.bodySmall)
                            }
                            // Only the exact values "HIGH" and "CRITICAL" get statusFail. "LOW",
                            // "MEDIUM", any other value or a different letter case use the normal
                            // text colour.
                            Text("${ncr.type} · ${ncr.severity}", style = MaterialTheme.typography.bodyMedium,
                                color = if (ncr.severity == "HIGH" || ncr.severity == "CRITICAL") statusFail
                                    else MaterialTheme.colorScheme.onSurface)
                            // Shows the asset name, else its id, else a dash.
                            Text(ncr.assetName ?: ncr.assetId ?: "—", style = MaterialTheme.typography.bodyMedium)
                            // detectedAt goes through formatEpoch from the assets package, so both
                            // screens print times the same way.
                            Text("Detected: ${formatEpoch(ncr.detectedAt)}", style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                    }
                }
            }
        }
    }
}
