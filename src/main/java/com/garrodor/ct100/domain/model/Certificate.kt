package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Domain model for Certificate
 */
data class Certificate(
    val id: String,
    val certificateNumber: String,
    val calibrationId: String,
    val assetId: String,
    val assetName: String? = null,
    val issuedDate: Instant,
    val expiryDate: Instant? = null,
    val issuedById: String,
    val issuedByName: String? = null,
    val approvedById: String? = null,
    val approvedByName: String? = null,
    val status: CertificateStatus,
    val templateId: String? = null,
    val pdfPath: String? = null,
    val signatureData: String? = null,
    val organizationId: String,
    val createdAt: Instant,
    val updatedAt: Instant,
    val syncStatus: SyncStatus = SyncStatus.SYNCED
)
