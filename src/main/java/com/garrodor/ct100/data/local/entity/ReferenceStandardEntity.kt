package com.garrodor.ct100.data.local.entity

/**
 * Only id, assetTag, name and organizationId are required; isValid defaults to true unless set.
 */
data class ReferenceStandardEntity(
    val id: String,
    val assetTag: String,
    val name: String,
    val manufacturer: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
    val certificateNumber: String? = null,
    val calibrationDueDate: Long? = null,
    val accuracy: String? = null,
    val range: String? = null,
    val organizationId: String,
    val isValid: Boolean = true
)
