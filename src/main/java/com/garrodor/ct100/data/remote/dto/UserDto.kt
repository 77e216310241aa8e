/*
 * Moshi-decoded user record: id, email and role are required, while name fields and organization
 * data default to null when absent.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    val id: String,
    val email: String,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val role: String,
    val organizationId: String? = null,
    val organization: OrganizationDto? = null
)
