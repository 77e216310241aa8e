package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Sync state
 */
data class SyncState(
    val lastSyncAt: Instant? = null,
    val isSyncing: Boolean = false,
    val pendingUploads: Int = 0,
    val pendingDownloads: Int = 0,
    val conflicts: Int = 0,
    val errors: List<String> = emptyList(),
    val isOnline: Boolean = true
)
