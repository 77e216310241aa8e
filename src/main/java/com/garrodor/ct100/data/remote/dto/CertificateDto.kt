/*
 * Holds a certificate record for JSON conversion through a Moshi-generated adapter. Properties
 * with a null default may be absent from the JSON, while the rest must be present and non-null.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertificateDto(
    val id: String,
    val certificateNumber: String,
    val calibrationId: String,
    val assetId: String,
    val assetName: String? = null,
    val issuedDate: String,
    val expiryDate: String? = null,
    val issuedById: String,
    val issuedByName: String? = null,
    val approvedById: String? = null,
    val approvedByName: String? = null,
    val status: String,
    val templateId: String? = null,
    val organizationId: String,
    val createdAt: String,
    val updatedAt: String,
)
