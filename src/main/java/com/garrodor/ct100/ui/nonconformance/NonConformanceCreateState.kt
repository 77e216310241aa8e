/*
 * Holds the form input and save progress for creating a non-conformance record, defaulting to an
 * out-of-tolerance, medium-severity entry.
 */
package com.garrodor.ct100.ui.nonconformance

data class NonConformanceCreateState(
    val type: String = "OUT_OF_TOLERANCE",
    val severity: String = "MEDIUM",
    val description: String = "",
    val immediateAction: String = "",
    val isSaving: Boolean = false,
    val error: String? = null,
    val saved: Boolean = false
)
