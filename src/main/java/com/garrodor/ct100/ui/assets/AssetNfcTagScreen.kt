/*
 * Lets the user write an NFC tag for one asset. It shows the asset's tag, name and stored tag id,
 * whether NFC is available, the last tag the reader saw, and a write button. Everything comes from
 * AssetNfcViewModel's single state flow; the screen only calls writeTag() and the two navigation
 * callbacks. The button is usable only when the asset has loaded, a tag is present and no write is
 * running. After a successful write, a Done button hands the asset id to onAssetSelected.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
fun AssetNfcTagScreen(
    onAssetSelected: (String) -> Unit,
    onBackClick: () -> Unit,
    viewModel: AssetNfcViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Copying to a local val lets the null checks below smart-cast it, because state is a
    // delegated property.
    val asset = state.asset

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("NFC Tag") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The header is left out until the asset loads, since asset starts as null.
            if (asset != null) {
                Text(asset.assetTag, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(asset.name, style = MaterialTheme.typography.bodyMedium)
                // An asset with no stored tag id shows "none".
                Text("Current tag: ${asset.nfcTagId ?: "none"}", style = MaterialTheme.typography.bodyMedium)
            }

            Text(
                if (state.nfcAvailable) "NFC available" else "NFC not available",
                color = if (state.nfcAvailable) statusPass else statusFail,
            )
            Text(stringResource(R.string.nfc_tap_prompt), style = MaterialTheme.typography.bodyLarge)
            if (state.tagDetected) {
                // When a tag is detected but its id is null, the line ends after "Tag detected: ".
                Text("Tag detected: ${state.tagId ?: ""}", fontWeight = FontWeight.Medium)
            }

            Button(
                onClick = { viewModel.writeTag() },
                enabled = asset != null && state.tagDetected && !state.isWriting,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.write_nfc_tag))
            }

            if (state.isWriting) CircularProgressIndicator()
            // The error is shown regardless of writeSuccess, so both messages can appear at once
            // if the state holds both.
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Done needs the loaded asset as well as success, because its callback passes
            // asset.id.
            if (state.writeSuccess && asset != null) {
                Text(stringResource(R.string.nfc_write_success), color = statusPass, fontWeight = FontWeight.Bold)
                OutlinedButton(onClick = { onAssetSelected(asset.id) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Done")
                }
            }
        }
    }
}
