/*
 * Holds one sync payload from the server: nine lists of records, each empty when the JSON omits
 * it, plus a required serverTime string that has no default.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncResponse(
    val assets: List<AssetDto> = emptyList(),
    val calibrations: List<CalibrationDto> = emptyList(),
    val calibrationPoints: List<CalibrationPointDto> = emptyList(),
    val environmentalReadings: List<EnvironmentalReadingDto> = emptyList(),
    val workOrders: List<WorkOrderDto> = emptyList(),
    val certificates: List<CertificateDto> = emptyList(),
    val referenceStandards: List<ReferenceStandardDto> = emptyList(),
    val procedures: List<ProcedureDto> = emptyList(),
    val nonConformances: List<NonConformanceDto> = emptyList(),
    val serverTime: String,
)
