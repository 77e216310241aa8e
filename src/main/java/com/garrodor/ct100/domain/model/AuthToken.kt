package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Domain model for authentication tokens.
 */
data class AuthToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: Instant
)
