/*
 * Describes one environmental reading tied to a calibration. Its temperature, humidity, pressure
 * and source have defaults, and its Moshi adapter is generated.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnvironmentalReadingDto(
    val id: String,
    val calibrationId: String,
    val temperature: Double? = null,
    val humidity: Double? = null,
    val pressure: Double? = null,
    val timestamp: String,
    val source: String = "sensor",
)
