/*
 * Room entity for one row of the "assets" table, storing organizationId under the column name
 * orgId, with status and syncStatus kept as plain strings that default to ACTIVE and SYNCED.
 */
package com.garrodor.ct100.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key is the String id, so each id holds at most one row, and the calibration fields
 * stay null until they are set.
 */
@Entity(tableName = "assets")
data class AssetEntity(
    @PrimaryKey val id: String,
    val assetTag: String,
    val name: String,
    val description: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val serialNumber: String? = null,
    val category: String? = null,
    val location: String? = null,
    val department: String? = null,
    val status: String = "ACTIVE",
    val nfcTagId: String? = null,
    val lastCalibrationDate: Long? = null,
    val nextCalibrationDate: Long? = null,
    val calibrationInterval: Int? = null,
    @ColumnInfo(name = "orgId") val organizationId: String,
    val createdAt: Long,
    val updatedAt: Long,
    val syncStatus: String = "SYNCED"
)
