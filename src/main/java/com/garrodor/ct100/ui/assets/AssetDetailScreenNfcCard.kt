package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.ui.unit.dp

import com.garrodor.ct100.data.local.entity.AssetEntity

/**
 * Both branches call onNavigateToNfc with asset.id, so the destination must handle assets with and
 * without a tag.
 */
class AssetDetailScreenNfcCard(
    private val asset: AssetEntity,
    private val onNavigateToNfc: (String) -> Unit
) {
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        // The 16.dp padding frames the content, and each 8.dp spacer keeps the same gaps between
        // header, text and button in both branches.
        androidx.compose.foundation.layout.Column(
                modifier =
                        androidx.compose.ui.Modifier.padding(
                                16.dp
                        )
        ) {
            androidx.compose.foundation.layout.Row {
                // The icon has no content description; the "NFC Tag" text beside it carries the
                // label.
                androidx.compose.material3.Icon(
                        androidx.compose.material.icons.Icons.Filled.Nfc,
                        contentDescription = null,
                        tint = androidx.compose.material3.MaterialTheme.colorScheme.primary
                )
                androidx.compose.foundation.layout.Spacer(
                        androidx.compose.ui.Modifier.width(
                                8.dp
                        )
                )
                androidx.compose.material3.Text(
                        text = "NFC Tag",
                        style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
            }
            androidx.compose.foundation.layout.Spacer(
                    androidx.compose.ui.Modifier.height(
                            8.dp
                    )
            )

            // Only null counts as unassigned; any other nfcTagId shows the manage option.
            if (asset.nfcTagId != null) {
                androidx.compose.material3.Text(
                        text = "Tag ID: ${asset.nfcTagId}",
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                )
                androidx.compose.foundation.layout.Spacer(
                        androidx.compose.ui.Modifier.height(
                                8.dp
                        )
                )
                androidx.compose.material3.OutlinedButton(
                        onClick = { onNavigateToNfc(asset.id) },
                        content = { androidx.compose.material3.Text("Manage NFC Tag") }
                )
            } else {
                androidx.compose.material3.Text(
                        text = "No NFC tag assigned",
                        color =
                                androidx.compose.material3.MaterialTheme.colorScheme
                                        .onSurfaceVariant,
                        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                )
                androidx.compose.foundation.layout.Spacer(
                        androidx.compose.ui.Modifier.height(
                                8.dp
                        )
                )
                // A filled Button makes writing a tag the main action when none exists; the
                // assigned case uses an OutlinedButton.
                androidx.compose.material3.Button(
                        onClick = { onNavigateToNfc(asset.id) },
                        content = { androidx.compose.material3.Text("Write NFC Tag") }
                )
            }
        }
    }
}
