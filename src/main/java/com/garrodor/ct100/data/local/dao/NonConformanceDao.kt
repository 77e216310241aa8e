/*
 * Room access to non_conformances: listing by org, asset or calibration, single lookups, a per-org
 * count of open serious items, and the PENDING_UPLOAD upload queue. Org and asset lists come
 * newest detectedAt first. Writes go through REPLACE upserts. syncStatus alone decides whether a
 * row is counted and returned for upload until updateSyncStatus changes it.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.NonConformanceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NonConformanceDao {
    @Query("SELECT * FROM non_conformances WHERE orgId = :orgId ORDER BY detectedAt DESC")
    fun getAllByOrg(orgId: String): Flow<List<NonConformanceEntity>>

    /**
     * Null when no row has that id; observeById streams the same row.
     */
    @Query("SELECT * FROM non_conformances WHERE id = :id")
    suspend fun getById(id: String): NonConformanceEntity?

    @Query("SELECT * FROM non_conformances WHERE id = :id")
    fun observeById(id: String): Flow<NonConformanceEntity?>

    @Query("SELECT * FROM non_conformances WHERE assetId = :assetId ORDER BY detectedAt DESC")
    fun getByAsset(assetId: String): Flow<List<NonConformanceEntity>>

    /**
     * Unlike getByAsset this has no ORDER BY, so SQLite gives no defined order.
     */
    @Query("SELECT * FROM non_conformances WHERE calibrationId = :calibrationId")
    fun getByCalibration(calibrationId: String): Flow<List<NonConformanceEntity>>

    /**
     * Only high and critical items count. Any status other than CLOSED is treated as open, and
     * lower severities are ignored.
     */
    @Query("SELECT COUNT(*) FROM non_conformances WHERE severity IN ('HIGH', 'CRITICAL') AND status != 'CLOSED' AND orgId = :orgId")
    fun countOpen(orgId: String): Flow<Int>

    /**
     * Not scoped by org, unlike countOpen.
     */
    @Query("SELECT COUNT(*) FROM non_conformances WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    @Query("SELECT * FROM non_conformances WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<NonConformanceEntity>

    /**
     * REPLACE overwrites the whole row, including syncStatus.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(ncr: NonConformanceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(ncrs: List<NonConformanceEntity>)

    /**
     * Deletes the org's rows regardless of syncStatus, so rows still waiting in PENDING_UPLOAD are
     * removed too.
     */
    @Query("DELETE FROM non_conformances WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    /**
     * Changes only syncStatus.
     */
    @Query("UPDATE non_conformances SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)
}
