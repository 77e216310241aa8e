package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * The refresh token stored at sign-in.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    val refreshToken: String
)
