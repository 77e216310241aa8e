package com.garrodor.ct100.ui.assets

import com.garrodor.ct100.data.local.entity.AssetEntity

class AssetDetailScreenLocationSection(private val asset: AssetEntity) {
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        // Each row is left out when its field is null, so this section may render nothing.
        asset.location?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Location", it) }
        asset.department?.let { com.garrodor.ct100.ui.calibrations.DetailRow("Department", it) }
    }
}
