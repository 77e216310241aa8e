package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Both fields are required and sent as the user typed them.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    val email: String,
    val password: String
)
