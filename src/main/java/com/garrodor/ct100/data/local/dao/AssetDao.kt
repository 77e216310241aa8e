/*
 * Room data access for the assets table, scoped by orgId for listing, search, counts and bulk
 * delete. Flow-returning queries re-emit whenever the table changes, while suspend ones read once.
 * Local edits are queued for upload by leaving rows in PENDING_UPLOAD, where getUnsynced collects
 * them until updateSyncStatus takes them out.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.AssetEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AssetDao {
    /**
     * Newest first by createdAt.
     */
    @Query("SELECT * FROM assets WHERE orgId = :orgId ORDER BY createdAt DESC")
    fun getAllByOrg(orgId: String): Flow<List<AssetEntity>>

    /**
     * Substring match on assetTag, serialNumber or name, and SQLite LIKE ignores ASCII case. An
     * empty query matches every row of the org where one of those fields is non-null.
     */
    @Query("SELECT * FROM assets WHERE orgId = :orgId AND (assetTag LIKE '%' || :query || '%' OR serialNumber LIKE '%' || :query || '%' OR name LIKE '%' || :query || '%')")
    fun search(orgId: String, query: String): Flow<List<AssetEntity>>

    @Query("SELECT * FROM assets WHERE id = :id")
    fun observeById(id: String): Flow<AssetEntity?>

    /**
     * One-shot read of the same row that observeById streams; null when no asset has that id.
     */
    @Query("SELECT * FROM assets WHERE id = :id")
    suspend fun getById(id: String): AssetEntity?

    @Query("SELECT * FROM assets WHERE nfcTagId = :nfcTagId LIMIT 1")
    suspend fun getByNfcTag(nfcTagId: String): AssetEntity?

    @Query("SELECT * FROM assets WHERE assetTag = :assetTag LIMIT 1")
    suspend fun getByAssetTag(assetTag: String): AssetEntity?

    @Query("SELECT * FROM assets WHERE orgId = :orgId AND nextCalibrationDate IS NOT NULL AND nextCalibrationDate <= :deadline ORDER BY nextCalibrationDate ASC")
    fun getDueForCalibration(orgId: String, deadline: Long): Flow<List<AssetEntity>>

    /**
     * Scoped to one org, unlike countUnsynced.
     */
    @Query("SELECT COUNT(*) FROM assets WHERE orgId = :orgId")
    fun countByOrg(orgId: String): Flow<Int>

    /**
     * Counts pending assets across all orgs.
     */
    @Query("SELECT COUNT(*) FROM assets WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    /**
     * Rows stay here until updateSyncStatus moves them out of PENDING_UPLOAD.
     */
    @Query("SELECT * FROM assets WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<AssetEntity>

    /**
     * REPLACE swaps the whole row with the same key, so syncStatus takes the passed
     * entity's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(asset: AssetEntity)

    /**
     * Each element replaces any row with the same primary key, whole row included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(assets: List<AssetEntity>)

    @Delete
    suspend fun delete(asset: AssetEntity)

    @Query("DELETE FROM assets WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    /**
     * Changes only syncStatus; updatedAt and the other columns stay as they are.
     */
    @Query("UPDATE assets SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)

    /**
     * Setting syncStatus to PENDING_UPLOAD queues the changed tag for the next getUnsynced pass.
     */
    @Query("UPDATE assets SET nfcTagId = :nfcTagId, updatedAt = :now, syncStatus = 'PENDING_UPLOAD' WHERE id = :assetId")
    suspend fun updateNfcTag(assetId: String, nfcTagId: String, now: Long)
}
