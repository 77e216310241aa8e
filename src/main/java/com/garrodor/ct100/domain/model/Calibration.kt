/*
 * Holds one calibration of an asset as an immutable value: its technician, reference standard,
 * procedure and schedule times, the environmental readings taken, the result and its sync state.
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Every nullable field defaults to null, and syncStatus defaults to SYNCED, so a record built
 * without passing syncStatus is marked as synced.
 */
data class Calibration(
    val id: String,
    val calibrationNumber: String,
    val assetId: String,
    val assetName: String? = null,
    val type: CalibrationType,
    val status: CalibrationStatus,
    val technicianId: String,
    val technicianName: String? = null,
    val referenceStandardId: String? = null,
    val referenceStandardName: String? = null,
    val procedureId: String? = null,
    val workOrderId: String? = null,
    val scheduledDate: Instant? = null,
    val startedAt: Instant? = null,
    val completedAt: Instant? = null,

    // Environmental conditions
    val temperature: Double? = null,
    val humidity: Double? = null,
    val pressure: Double? = null,
    val location: String? = null,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,

    val notes: String? = null,
    val result: CalibrationResult? = null,
    val organizationId: String,
    val createdAt: Instant,
    val updatedAt: Instant,
    val syncStatus: SyncStatus = SyncStatus.SYNCED
)
