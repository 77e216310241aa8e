/*
 * Lists assets with a search field and a barcode-scan action, and reports the chosen asset's id
 * through onAssetClick. The search text lives in AssetsViewModel's list state: typing calls
 * updateSearch, and the field always shows state.searchQuery, so the ViewModel decides what text
 * appears. The body shows a spinner while loading, a no-results message when the list is empty,
 * and otherwise a lazy list of cards. AssetRow draws each card with the asset tag, a status
 * coloured by its value, the name and, when present, the location.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.garrodor.ct100.data.local.entity.AssetEntity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssetsScreen(
    onAssetClick: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: AssetsViewModel = hiltViewModel(),
) {
    // The state is collected as Compose state, so each new list state from the ViewModel
    // recomposes the screen.
    val state by viewModel.listState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.assets)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    // A scan result arrives through the ViewModel and replaces the search text.
                    IconButton(onClick = { viewModel.triggerBarcodeScan() }) {
                        Icon(Icons.Default.QrCodeScanner, contentDescription = stringResource(R.string.scan_barcode))
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The field is controlled: it shows only what state.searchQuery holds, so typed text
            // appears only after updateSearch puts it into the state.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = viewModel::updateSearch,
                label = { Text(stringResource(R.string.search)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            // Loading is checked first, so an empty list during a load shows the spinner rather
            // than "no results".
            when {
                state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                // An empty list after loading shows the no-results message, whether the search
                // matched nothing or there are no assets at all.
                state.assets.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(stringResource(R.string.no_results), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keying by id ties each row to its asset rather than its position while the
                    // list filters. LazyColumn rejects duplicate keys, so ids must be unique
                    // within the list.
                    items(state.assets, key = { it.id }) { asset ->
                        AssetRow(asset, onClick = { onAssetClick(asset.id) })
                    }
                }
            }
        }
    }
}

@Composable
private fun AssetRow(asset: AssetEntity, onClick: () -> Unit) {
    // The whole card is the click target, not just the text.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(asset.assetTag, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                // The raw status string is shown as stored. Only three exact values get a status
                // colour; for example, "IN_CALIBRATION" uses statusInProgress, and any other value
                // uses the neutral variant colour.
                Text(
                    asset.status,
                    style = MaterialTheme.typography.labelMedium,
                    color = when (asset.status) {
                        "ACTIVE" -> statusPass
                        "IN_CALIBRATION" -> statusInProgress
                        "OUT_OF_SERVICE" -> statusFail
                        else -> MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
            }
            Text(asset.name, style = MaterialTheme.typography.bodyMedium)
            // The location line is left out entirely when location is null.
            asset.location?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
