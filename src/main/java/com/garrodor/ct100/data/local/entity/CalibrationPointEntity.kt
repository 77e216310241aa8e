/*
 * Room table row for one point of a calibration: a nominal value with optional up and down
 * readings, deviation, tolerance and result, each null until set.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unless one is given, syncStatus is stored as SYNCED.
 */
@Entity(tableName = "calibration_points")
data class CalibrationPointEntity(
    @PrimaryKey val id: String,
    val calibrationId: String,
    val pointNumber: Int,
    val nominalValue: Double,
    val unit: String,
    val measuredValueUp: Double? = null,
    val measuredValueDown: Double? = null,
    val deviation: Double? = null,
    val tolerance: Double? = null,
    val result: String? = null,
    val notes: String? = null,
    val timestamp: Long? = null,
    val syncStatus: String = "SYNCED"
)
