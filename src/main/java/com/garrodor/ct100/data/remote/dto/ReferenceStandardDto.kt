/*
 * Holds one reference standard record as read from or written to JSON: four required strings,
 * seven optional strings that default to null, and a validity flag that defaults to true.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferenceStandardDto(
    val id: String,
    val assetTag: String,
    val name: String,
    val manufacturer: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
    val certificateNumber: String? = null,
    val calibrationDueDate: String? = null,
    val accuracy: String? = null,
    val range: String? = null,
    val organizationId: String,
    val isValid: Boolean = true
)
