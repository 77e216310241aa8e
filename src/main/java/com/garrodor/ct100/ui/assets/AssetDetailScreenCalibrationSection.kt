package com.garrodor.ct100.ui.assets

import com.garrodor.ct100.data.local.entity.AssetEntity

class AssetDetailScreenCalibrationSection(private val asset: AssetEntity) {
    @androidx.compose.runtime.Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        // A null date drops its row entirely; stored values go to formatEpoch unchanged.
        asset.lastCalibrationDate?.let {
            com.garrodor.ct100.ui.calibrations.DetailRow(
                    "Last Calibration",
                    formatEpoch(it)
            )
        }
        asset.nextCalibrationDate?.let {
            com.garrodor.ct100.ui.calibrations.DetailRow("Next Due", formatEpoch(it))
        }
        // The stored value is labelled with "days" as is, e.g. 30 shows as "30 days".
        asset.calibrationInterval?.let {
            com.garrodor.ct100.ui.calibrations.DetailRow("Interval", "$it days")
        }
    }
}
