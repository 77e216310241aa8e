/*
 * Holds one procedure record read from JSON. id, name, organizationId and updatedAt must be
 * present, and every other field defaults to null except isActive, which defaults to true.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProcedureDto(
  public val id: String,
  public val name: String,
  public val code: String? = null,
  public val description: String? = null,
  public val version: String? = null,
  public val type: String? = null,
  public val stepsJson: String? = null,
  public val estimatedMinutes: Int? = null,
  public val requiredEquipment: String? = null,
  public val warnings: String? = null,
  public val organizationId: String,
  public val isActive: Boolean = true,
  public val updatedAt: String,
)
