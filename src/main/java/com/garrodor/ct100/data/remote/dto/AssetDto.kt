/*
 * Mirrors an asset record from the remote API, with dates kept as strings. Status defaults to
 * ACTIVE when absent, and only id, assetTag, name, organizationId and both timestamps are
 * required.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetDto(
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
    val status: String = "ACTIVE",
    val nfcTagId: String? = null,
    val lastCalibrationDate: String? = null,
    val nextCalibrationDate: String? = null,
    val calibrationInterval: Int? = null,
    val organizationId: String,
    val createdAt: String,
    val updatedAt: String
)
