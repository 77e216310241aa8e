/*
 * Room table row for a certificate issued for one calibration and asset, holding issuer, optional
 * approver, expiry date, PDF path and signature data, with optional names stored beside their ids.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The organizationId property maps to the orgId column, so SQL in queries must name orgId;
 * syncStatus defaults to SYNCED.
 */
@Entity(tableName = "certificates")
data class CertificateEntity(
    @PrimaryKey val id: String,
    val certificateNumber: String,
    val calibrationId: String,
    val assetId: String,
    val assetName: String? = null,
    val issuedDate: Long,
    val expiryDate: Long? = null,
    val issuedById: String,
    val issuedByName: String? = null,
    val approvedById: String? = null,
    val approvedByName: String? = null,
    val status: String,
    val templateId: String? = null,
    val pdfPath: String? = null,
    val signatureData: String? = null,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val createdAt: Long,
    val updatedAt: Long,
    val syncStatus: String = "SYNCED"
)
