/*
 * Draws an NFC section for an asset: a header row with an icon and a title, then either the
 * assigned tag ID with a manage button or a notice with a write button. Both buttons call the
 * supplied callback with the asset's id, so the caller decides where navigation leads, and the
 * card only picks the label and button style.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nfc
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.garrodor.ct100.data.local.entity.AssetEntity

/**
 * Holds the asset and the navigation callback. Because invoke is an extension on ColumnScope, it
 * can only be called from inside a Column's content.
 */
class AssetDetailScreenNfcCard(
    private val asset: AssetEntity,
    private val onNavigateToNfc: (String) -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Row {
                // The icon has no content description, so screen readers skip it, and the title
                // text beside it carries the meaning.
                Icon(
                        Icons.Filled.Nfc,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                        text = "NFC Tag",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(8.dp))

            // The branch depends only on whether nfcTagId is null, and both branches pass the same
            // asset id to the callback.
            if (asset.nfcTagId != null) {
                Text(
                        text = "Tag ID: ${asset.nfcTagId}",
                        style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(8.dp))
                OutlinedButton(
                        onClick = { onNavigateToNfc(asset.id) },
                        content = { Text("Manage NFC Tag") }
                )
            } else {
                Text(
                        text = "No NFC tag assigned",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(8.dp))
                Button(
                        onClick = { onNavigateToNfc(asset.id) },
                        content = { Text("Write NFC Tag") }
                )
            }
        }
    }
}
