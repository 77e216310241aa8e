package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Domain model representing an asset.
 */
data class Asset(
    val id: String,
    val assetTag: String,
    val name: String,
    val description: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
    val category: String? = null,
    val location: String? = null,
    val department: String? = null,
    val status: AssetStatus = AssetStatus.ACTIVE,
    val nfcTagId: String? = null,
    val lastCalibrationDate: Instant? = null,
    val nextCalibrationDate: Instant? = null,
    val calibrationInterval: Int? = null,
    val organizationId: String,
    val createdAt: Instant,
    val updatedAt: Instant,
    val syncStatus: SyncStatus = SyncStatus.SYNCED
)
