/*
 * Defines one Room row of the work_orders table, holding a work order's details, assignee,
 * timestamps, calibration progress and sync state.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The calibration counts are separate columns that nothing here ties to the calibrationIds text.
 * organizationId is stored under the column name orgId. New rows default to MEDIUM priority and
 * SYNCED status.
 */
@Entity(tableName = "work_orders")
data class WorkOrderEntity(
    @PrimaryKey val id: String,
    val workOrderNumber: String,
    val title: String,
    val description: String? = null,
    val status: String,
    val priority: String = "MEDIUM",
    val assignedToId: String? = null,
    val assignedToName: String? = null,
    val dueDate: Long? = null,
    val completedAt: Long? = null,
    val location: String? = null,
    val calibrationIds: String = "[]",   // JSON array
    val totalCalibrations: Int = 0,
    val completedCalibrations: Int = 0,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val createdAt: Long,
    val updatedAt: Long,
    val syncStatus: String = "SYNCED"
)
