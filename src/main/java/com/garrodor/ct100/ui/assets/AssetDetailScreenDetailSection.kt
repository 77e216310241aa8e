/*
 * Lists the asset's identifying fields as detail rows within a column. Tag, name and status always
 * appear, while each optional field appears only when it is not null, in a fixed order.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.ui.calibrations.DetailRow

class AssetDetailScreenDetailSection(private val asset: AssetEntity) {
    @Composable
    operator fun ColumnScope.invoke() {
        DetailRow("Asset Tag", asset.assetTag)
        DetailRow("Name", asset.name)
        asset.description?.let { DetailRow("Description", it) }
        asset.manufacturer?.let { DetailRow("Manufacturer", it) }
        asset.model?.let { DetailRow("Model", it) }
        asset.serialNumber?.let { DetailRow("Serial Number", it) }
        asset.category?.let { DetailRow("Category", it) }
        // Status comes after all the optional fields, so it is always the last row.
        DetailRow("Status", asset.status)
    }
}
