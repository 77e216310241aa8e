/*
 * Outcome of a fingerprint call: enroll sets userId on success, and failures carry errorMessage.
 */
package com.garrodor.ct100.hardware.fingerprint

data class FingerprintResult(
    val success: Boolean,
    val userId: String? = null,
    val errorMessage: String? = null
)
