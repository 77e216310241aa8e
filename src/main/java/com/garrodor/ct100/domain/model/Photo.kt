/*
 * Describes one stored photo file and links it to an entity by entity type and entity ID.
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Unless given, mimeType is image/jpeg, fileSize is zero, caption and GPS are null, and syncStatus
 * is PENDING_UPLOAD.
 */
data class Photo(
    val id: String,
    val entityType: String,
    val entityId: String,
    val filePath: String,
    val fileName: String,
    val mimeType: String = "image/jpeg",
    val fileSize: Long = 0,
    val caption: String? = null,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,
    val takenAt: Instant,
    val syncStatus: SyncStatus = SyncStatus.PENDING_UPLOAD
)
