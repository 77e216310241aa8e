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
    @Query("SELECT * FROM assets WHERE orgId = :orgId ORDER BY createdAt DESC")
    fun getAllByOrg(orgId: String): Flow<List<AssetEntity>>

    /**
     * SQLite LIKE ignores case for ASCII letters. An empty query matches every asset in the org
     * that has a non-null tag, serial or name.
     */
    @Query("SELECT * FROM assets WHERE orgId = :orgId AND (assetTag LIKE '%' || :query || '%' OR serialNumber LIKE '%' || :query || '%' OR name LIKE '%' || :query || '%')")
    fun search(orgId: String, query: String): Flow<List<AssetEntity>>

    @Query("SELECT * FROM assets WHERE id = :id")
    fun observeById(id: String): Flow<AssetEntity?>

    @Query("SELECT * FROM assets WHERE id = :id")
    suspend fun getById(id: String): AssetEntity?

    @Query("SELECT * FROM assets WHERE nfcTagId = :nfcTagId LIMIT 1")
    suspend fun getByNfcTag(nfcTagId: String): AssetEntity?

    @Query("SELECT * FROM assets WHERE assetTag = :assetTag LIMIT 1")
    suspend fun getByAssetTag(assetTag: String): AssetEntity?

    @Query("SELECT * FROM assets WHERE orgId = :orgId AND nextCalibrationDue IS NOT NULL AND nextCalibrationDue <= :deadline ORDER BY nextCalibrationDue ASC")
    fun getDueForCalibration(orgId: String, deadline: Long): Flow<List<AssetEntity>>

    @Query("SELECT COUNT(*) FROM assets WHERE orgId = :orgId")
    fun countByOrg(orgId: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM assets WHERE pendingSync = 1")
    fun countUnsynced(): Flow<Int>

    /**
     * Rows stay here until updateSyncStatus clears pendingSync.
     */
    @Query("SELECT * FROM assets WHERE pendingSync = 1")
    suspend fun getUnsynced(): List<AssetEntity>

    /**
     * REPLACE swaps the whole row with the same key, so pendingSync and syncStatus take the passed
     * entity's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(asset: AssetEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(assets: List<AssetEntity>)

    @Delete
    suspend fun delete(asset: AssetEntity)

    /**
     * This removes unsynced rows as well.
     */
    @Query("DELETE FROM assets WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    @Query("UPDATE assets SET pendingSync = 0, syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)

    /**
     * Setting pendingSync queues the changed tag for the next getUnsynced pass.
     */
    @Query("UPDATE assets SET nfcTagId = :nfcTagId, nfcAssignedAt = :now, pendingSync = 1 WHERE id = :assetId")
    suspend fun updateNfcTag(assetId: String, nfcTagId: String, now: Long)
}
