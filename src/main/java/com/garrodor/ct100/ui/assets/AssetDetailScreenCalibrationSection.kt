/*
 * Shows the asset's calibration dates and interval as detail rows inside the caller's column, and
 * skips each row whose value is null.
 */
package com.garrodor.ct100.ui.assets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.ui.calibrations.DetailRow

class AssetDetailScreenCalibrationSection(private val asset: AssetEntity) {
    @Composable
    operator fun ColumnScope.invoke() {
        asset.lastCalibrationDate?.let {
            DetailRow("Last Calibration", formatEpoch(it))
        }
        asset.nextCalibrationDate?.let {
            DetailRow("Next Due", formatEpoch(it))
        }
        // The interval is shown raw with a days suffix, so a value of 30 reads as "30 days".
        asset.calibrationInterval?.let {
            DetailRow("Interval", "$it days")
        }
    }
}
