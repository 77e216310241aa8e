/*
 * Carries one non-conformance record. When a key is absent from the JSON, severity falls back to
 * MEDIUM, status falls back to OPEN and the nullable fields become null, while all other fields
 * must be present.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonConformanceDto(
    val id: String,
    val ncrNumber: String,
    val calibrationId: String? = null,
    val assetId: String? = null,
    val assetName: String? = null,
    val type: String,
    val severity: String = "MEDIUM",
    val description: String,
    val detectedById: String,
    val detectedByName: String? = null,
    val detectedAt: String,
    val status: String = "OPEN",
    val immediateAction: String? = null,
    val rootCause: String? = null,
    val correctiveAction: String? = null,
    val organizationId: String,
    val createdAt: String,
    val updatedAt: String
)
