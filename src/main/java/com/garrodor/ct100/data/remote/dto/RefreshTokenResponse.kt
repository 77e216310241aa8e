package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Both tokens are required; the refresh token is rotated.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    val accessToken: String,
    val refreshToken: String
)
