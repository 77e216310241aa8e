/*
 * Room row recording environmental conditions, linked to a calibration through calibrationId.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each of the three measurements may be null, so a partial reading can still be stored.
 */
@Entity(tableName = "environmental_readings")
data class EnvironmentalReadingEntity(
    @PrimaryKey val id: String,
    val calibrationId: String,
    val temperature: Double? = null,
    val humidity: Double? = null,
    val pressure: Double? = null,
    val timestamp: Long,
    val source: String = "sensor",
    val syncStatus: String = "PENDING_UPLOAD"
)
