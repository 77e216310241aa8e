/*
 * Holds one numbered point of a calibration: its nominal value and unit, plus optional readings
 * and outcome.
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Every reading, outcome, note and timestamp field defaults to null, and syncStatus defaults to
 * SYNCED.
 */
data class CalibrationPoint(
    val id: String,
    val calibrationId: String,
    val pointNumber: Int,
    val nominalValue: Double,
    val unit: String,
    val measuredValueUp: Double? = null,
    val measuredValueDown: Double? = null,
    val deviation: Double? = null,
    val tolerance: Double? = null,
    val result: CalibrationResult? = null,
    val notes: String? = null,
    val timestamp: Instant? = null,
    val syncStatus: SyncStatus = SyncStatus.SYNCED
)
