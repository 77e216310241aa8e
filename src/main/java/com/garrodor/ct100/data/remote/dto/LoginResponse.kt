/*
 * Holds the tokens and the user returned by login, all three required.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val accessToken: String,
    val refreshToken: String,
    val user: UserDto
)
