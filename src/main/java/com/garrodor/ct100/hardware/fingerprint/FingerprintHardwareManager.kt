package com.garrodor.ct100.hardware.fingerprint

import kotlinx.coroutines.flow.Flow

/**
 * Hardware abstraction for the fingerprint scanner.
 */
interface FingerprintHardwareManager {
    /**
     * Reports whether fingerprints can be used for the given user ID.
     */
    suspend fun enroll(userId: String): FingerprintResult

    /**
     * Verifies the user's fingerprint.
     * Returns success, or an error message on failure.
     */
    suspend fun authenticate(): FingerprintResult

    /**
     * Returns true if fingerprint hardware is present and usable.
     * Useful for showing/hiding fingerprint UI elements.
     */
    fun isAvailable(): Boolean

    /**
     * Observes hardware availability state.
     */
    fun observeAvailability(): Flow<Boolean>
}
