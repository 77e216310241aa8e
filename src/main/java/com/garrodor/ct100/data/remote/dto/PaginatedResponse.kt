/*
 * One page of items of type T, together with the total, page and limit numbers.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginatedResponse<T>(
  val data: List<T>,
  val total: Int,
  val page: Int,
  val limit: Int,
)
