/*
 * Immutable screen state for carrying out one calibration: the loaded entities, the point in
 * progress, typed readings and notes, optional GPS coordinates and progress flags.
 */
package com.garrodor.ct100.ui.calibrations

import com.garrodor.ct100.data.local.entity.CalibrationEntity
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import com.garrodor.ct100.data.local.entity.ReferenceStandardEntity

/**
 * The defaults describe nothing loaded yet: null entities, an empty point list with index zero,
 * blank text fields and every flag false.
 */
data class CalibrationExecuteState(
    val calibration: CalibrationEntity? = null,
    val referenceStandard: ReferenceStandardEntity? = null,
    val referenceStandardExpired: Boolean = false,
    val points: List<CalibrationPointEntity> = emptyList(),
    val currentPointIndex: Int = 0,
    val temperature: String = "",
    val humidity: String = "",
    val pressure: String = "",
    val measuredValue: String = "",
    val notes: String = "",
    val isRecordingEnvironment: Boolean = false,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,
    val isSaving: Boolean = false,
    val lastPointResult: String? = null,
    val sensorsAvailable: Boolean = false,
    val isCompleting: Boolean = false
)
