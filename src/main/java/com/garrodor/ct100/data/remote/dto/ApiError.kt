/*
 * Carries an error message and an optional status code for Moshi JSON parsing.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val message: String,
    val statusCode: Int? = null
)
