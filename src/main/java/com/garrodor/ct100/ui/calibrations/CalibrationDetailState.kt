/*
 * Carries one calibration, its points and a loading flag that starts true for the detail screen.
 */
package com.garrodor.ct100.ui.calibrations

import com.garrodor.ct100.data.local.entity.CalibrationEntity
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity

data class CalibrationDetailState(
    val calibration: CalibrationEntity? = null,
    val points: List<CalibrationPointEntity> = emptyList(),
    val isLoading: Boolean = true
)
