/*
 * Immutable user record; unless given, fingerprint enrollment is false and lastSyncAt null.
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

data class User(
    val id: String,
    val email: String,
    val name: String,
    val role: UserRole,
    val organizationId: String,
    val fingerprintEnrolled: Boolean = false,
    val lastSyncAt: Instant? = null
)
