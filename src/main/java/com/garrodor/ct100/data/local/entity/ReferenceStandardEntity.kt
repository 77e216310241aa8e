/*
 * Holds one row of the reference_standards Room table, keyed by the string id; the optional fields
 * default to null and isValid defaults to true.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the orgId column name, not organizationId.
 */
@Entity(tableName = "reference_standards")
data class ReferenceStandardEntity(
    @PrimaryKey val id: String,
    val assetTag: String,
    val name: String,
    val manufacturer: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
    val certificateNumber: String? = null,
    val calibrationDueDate: Long? = null,
    val accuracy: String? = null,
    val range: String? = null,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val isValid: Boolean = true
)
