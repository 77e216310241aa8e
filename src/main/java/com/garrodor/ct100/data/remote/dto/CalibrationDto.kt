/*
 * Carries one calibration record as JSON text for Moshi to read and write, keeping dates, statuses
 * and types as raw strings that the class itself never parses or checks.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws if a field without a default, such as id or organizationId, is
 * missing or null in the JSON; nullable fields that are absent take their null default.
 */
@JsonClass(generateAdapter = true)
data class CalibrationDto(
    val id: String,
    val calibrationNumber: String,
    val assetId: String,
    val assetName: String? = null,
    val type: String,
    val status: String,
    val technicianId: String,
    val technicianName: String? = null,
    val referenceStandardId: String? = null,
    val referenceStandardName: String? = null,
    val procedureId: String? = null,
    val workOrderId: String? = null,
    val scheduledDate: String? = null,
    val startedAt: String? = null,
    val completedAt: String? = null,
    val temperature: Double? = null,
    val humidity: Double? = null,
    val pressure: Double? = null,
    val location: String? = null,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,
    val notes: String? = null,
    val result: String? = null,
    val organizationId: String,
    val createdAt: String,
    val updatedAt: String
)
