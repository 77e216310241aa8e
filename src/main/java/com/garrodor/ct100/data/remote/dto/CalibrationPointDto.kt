/*
 * Holds one measured point of a calibration. @JsonClass asks Moshi to build its adapter, and
 * properties with defaults may be absent from JSON.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalibrationPointDto(
    val id: String,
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
    val timestamp: String? = null,
)
