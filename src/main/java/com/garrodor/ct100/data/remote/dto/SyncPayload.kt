/*
 * Models a JSON object holding seven optional lists of record DTOs and an optional lastSyncAt
 * string; every property defaults to null, so any subset may be omitted.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncPayload(
    val assets: List<AssetDto>? = null,
    val calibrations: List<CalibrationDto>? = null,
    val calibrationPoints: List<CalibrationPointDto>? = null,
    val environmentalReadings: List<EnvironmentalReadingDto>? = null,
    val workOrders: List<WorkOrderDto>? = null,
    val certificates: List<CertificateDto>? = null,
    val nonConformances: List<NonConformanceDto>? = null,
    val lastSyncAt: String? = null
)
