package com.garrodor.ct100.ui.assets

import com.garrodor.ct100.data.local.entity.AssetEntity

/**
 * Rows keep this fixed order; tag, name and status always appear.
 */
class AssetDetailScreenDetailSection(private val asset: AssetEntity) {
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        com.garrodor.ct100.ui.calibrations.DetailRow("Asset Tag", asset.assetTag)
        com.garrodor.ct100.ui.calibrations.DetailRow("Name", asset.name)
        // A null optional field adds no row at all, so the number of rows varies per asset.
        asset.description?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Description", it) }
        asset.manufacturer?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Manufacturer", it) }
        asset.model?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Model", it) }
        asset.serialNumber?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Serial Number", it) }
        asset.category?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Category", it) }
        com.garrodor.ct100.ui.calibrations.DetailRow("Status", asset.status)
    }
}
