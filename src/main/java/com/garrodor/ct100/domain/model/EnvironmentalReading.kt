/*
 * Holds one timestamped environmental reading linked to a calibration ID.
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Temperature, humidity and pressure are each nullable, so any of them may be absent.
 */
data class EnvironmentalReading(
    val id: String,
    val calibrationId: String,
    val temperature: Double?,
    val humidity: Double?,
    val pressure: Double?,
    val timestamp: Instant,
    val source: String = "sensor"
)
