/*
 * Holds one row of the sync_records Room table, keyed by the string id.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAt is required, while payload, errorMessage and resolvedAt default to null.
 */
@Entity(tableName = "sync_records")
data class SyncRecordEntity(
    @PrimaryKey val id: String,
    val entityType: String,
    val entityId: String,
    val action: String,
    val status: String,
    val payload: String? = null,
    val errorMessage: String? = null,
    val createdAt: Long,
    val resolvedAt: Long? = null
)
