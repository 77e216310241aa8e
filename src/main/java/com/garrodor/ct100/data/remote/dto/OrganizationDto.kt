/*
 * Organization record read from JSON; only id is required, and the other fields default to null.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationDto(
  val id: String,
  val name: String? = null,
  val slug: String? = null,
  val logoUrl: String? = null,
)
