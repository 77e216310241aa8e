package com.garrodor.ct100.data.local.entity

/**
 * createdAt is required; payload, errorMessage and resolvedAt default to null.
 */
data class SyncRecordEntity(
    val id: String,
    val entityType: String,
    val entityId: String,
    val action: String,
    val status: String,
    val payload: String? = null,
    val errorMessage: String? = null,
    val createdAt: Long,
    val resolvedAt: Long? = null
)
