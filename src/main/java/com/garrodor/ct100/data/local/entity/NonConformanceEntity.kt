/*
 * Room row for a non-conformance record, which may be tied to a calibration and an asset, with its
 * severity, status and action fields kept as plain strings.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The property organizationId is stored in a column named orgId, so any raw query must use orgId.
 */
@Entity(tableName = "non_conformances")
data class NonConformanceEntity(
    @PrimaryKey val id: String,
    val ncrNumber: String,
    val calibrationId: String? = null,
    val assetId: String? = null,
    val assetName: String? = null,
    val type: String,
    val severity: String = "MEDIUM",
    val description: String,
    val detectedById: String,
    val detectedByName: String? = null,
    val detectedAt: Long,
    val status: String = "OPEN",
    val immediateAction: String? = null,
    val rootCause: String? = null,
    val correctiveAction: String? = null,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val syncStatus: String = "PENDING_UPLOAD",
    val createdAt: Long,
    val updatedAt: Long
)
