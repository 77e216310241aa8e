package com.garrodor.ct100.ui.auth

/**
 * fingerprintLoginAvailable: a stored session waits for the fingerprint before it opens.
 */
data class AuthState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val fingerprintLoginAvailable: Boolean = false,
)
