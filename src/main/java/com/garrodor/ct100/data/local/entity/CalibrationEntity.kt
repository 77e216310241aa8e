/*
 * Describes one row of the Room "calibrations" table: a calibration record with asset, technician
 * and reference-standard ids (some with names beside them), scheduling and completion times,
 * environmental readings, GPS position, notes and result.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The string id is the primary key. organizationId is stored in the column "orgId". Most optional
 * fields default to null, so callers may omit them. syncStatus is "SYNCED" unless set.
 */
@Entity(tableName = "calibrations")
data class CalibrationEntity(
    @PrimaryKey val id: String,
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
    val scheduledDate: Long? = null,
    val startedAt: Long? = null,
    val completedAt: Long? = null,
    val temperature: Double? = null,
    val humidity: Double? = null,
    val pressure: Double? = null,
    val location: String? = null,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,
    val notes: String? = null,
    val result: String? = null,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val createdAt: Long,
    val updatedAt: Long,
    val syncStatus: String = "SYNCED"
)
