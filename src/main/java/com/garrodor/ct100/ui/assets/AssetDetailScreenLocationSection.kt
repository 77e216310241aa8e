/*
 * Shows the asset's location and department as detail rows in a column, and adds nothing when both
 * are null.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.ui.calibrations.DetailRow

class AssetDetailScreenLocationSection(private val asset: AssetEntity) {
    @Composable
    operator fun ColumnScope.invoke() {
        asset.location?.let { DetailRow("Location", it) }
        asset.department?.let { DetailRow("Department", it) }
    }
}
