package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Reference standards for calibration accuracy
 */
data class ReferenceStandard(
    val id: String,
    val assetTag: String,
    val name: String,
    val manufacturer: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
    val certificateNumber: String? = null,
    val calibrationDueDate: Instant? = null,
    val accuracy: String? = null,
    val range: String? = null,
    val organizationId: String,
    val isValid: Boolean = true
)
