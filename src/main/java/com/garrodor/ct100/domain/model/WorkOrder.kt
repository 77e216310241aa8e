/*
 * Immutable work order record; since every field is val, changes are made by copy().
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Defaults: MEDIUM priority, no assignee, no calibrations, zero counts, SYNCED. The two counts are
 * stored apart from calibrationIds, not derived from its size.
 */
data class WorkOrder(
    val id: String,
    val workOrderNumber: String,
    val title: String,
    val description: String? = null,
    val status: WorkOrderStatus,
    val priority: WorkOrderPriority = WorkOrderPriority.MEDIUM,
    val assignedToId: String? = null,
    val assignedToName: String? = null,
    val dueDate: Instant? = null,
    val completedAt: Instant? = null,
    val location: String? = null,
    val calibrationIds: List<String> = emptyList(),
    val totalCalibrations: Int = 0,
    val completedCalibrations: Int = 0,
    val organizationId: String,
    val createdAt: Instant,
    val updatedAt: Instant,
    val syncStatus: SyncStatus = SyncStatus.SYNCED
)
