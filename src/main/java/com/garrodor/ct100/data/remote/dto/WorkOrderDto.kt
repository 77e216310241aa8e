/*
 * Holds one work order for JSON conversion through a Moshi-generated adapter. Properties with
 * defaults may be absent from the JSON, while non-null properties without defaults, such as id,
 * status and organizationId, must be present.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkOrderDto(
    val id: String,
    val workOrderNumber: String,
    val title: String,
    val description: String? = null,
    val status: String,
    val priority: String = "MEDIUM",
    val assignedToId: String? = null,
    val assignedToName: String? = null,
    val dueDate: String? = null,
    val completedAt: String? = null,
    val location: String? = null,
    val totalCalibrations: Int = 0,
    val completedCalibrations: Int = 0,
    val organizationId: String,
    val createdAt: String,
    val updatedAt: String
)
