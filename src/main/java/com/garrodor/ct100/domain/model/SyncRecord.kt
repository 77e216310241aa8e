package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Sync status tracking
 */
data class SyncRecord(
    val id: String,
    val entityType: String,
    val entityId: String,
    val action: SyncAction,
    val status: SyncStatus,
    val payload: String? = null,
    val errorMessage: String? = null,
    val createdAt: Instant,
    val resolvedAt: Instant? = null
)
