/*
 * Defines the Room "photos" table, where each row ties an image file on disk to another record
 * named by entityType and entityId.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * New rows default to JPEG, zero size, no caption or GPS, and PENDING_UPLOAD.
 */
@Entity(tableName = "photos")
data class PhotoEntity(
    @PrimaryKey val id: String,
    val entityType: String,
    val entityId: String,
    val filePath: String,
    val fileName: String,
    val mimeType: String = "image/jpeg",
    val fileSize: Long = 0,
    val caption: String? = null,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null,
    val takenAt: Long,
    val syncStatus: String = "PENDING_UPLOAD"
)
