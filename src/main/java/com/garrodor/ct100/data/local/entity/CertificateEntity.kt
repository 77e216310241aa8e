package com.garrodor.ct100.data.local.entity

/**
 * Refers to its calibration and asset by id; expiry, approval, template, PDF and signature fields
 * may be null, and syncStatus defaults to "SYNCED".
 */
data class CertificateEntity(
    val id: String,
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
    val organizationId: String,
    val createdAt: Long,
    val updatedAt: Long,
    val syncStatus: String = "SYNCED"
)
