/*
 * Defines the Room "procedures" table, with one row per procedure holding optional metadata, its
 * steps stored as JSON text, and its owning organization.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Raw SQL must name the organization column orgId, not organizationId; new rows are active by
 * default.
 */
@Entity(tableName = "procedures")
data class ProcedureEntity(
    @PrimaryKey val id: String,
    val name: String,
    val code: String? = null,
    val description: String? = null,
    val version: String? = null,
    val type: String? = null,
    val stepsJson: String? = null,
    val estimatedMinutes: Int? = null,
    val requiredEquipment: String? = null,
    val warnings: String? = null,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val isActive: Boolean = true,
    val updatedAt: Long
)
