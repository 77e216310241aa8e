package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.CalibrationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CalibrationDao {
    @Query("SELECT * FROM calibrations WHERE orgId = :orgId ORDER BY createdAt DESC")
    fun getAllByOrg(orgId: String): Flow<List<CalibrationEntity>>

    @Query("SELECT * FROM calibrations WHERE assetId = :assetId ORDER BY createdAt DESC")
    fun getByAsset(assetId: String): Flow<List<CalibrationEntity>>

    @Query("SELECT * FROM calibrations WHERE workOrderId = :workOrderId ORDER BY createdAt DESC")
    fun getByWorkOrder(workOrderId: String): Flow<List<CalibrationEntity>>

    @Query("SELECT * FROM calibrations WHERE id = :id")
    fun observeById(id: String): Flow<CalibrationEntity?>

    @Query("SELECT * FROM calibrations WHERE id = :id")
    suspend fun getById(id: String): CalibrationEntity?

    @Query("SELECT * FROM calibrations WHERE technicianId = :techId AND status IN ('SCHEDULED', 'IN_PROGRESS') ORDER BY createdAt DESC")
    fun getActiveForTechnician(techId: String): Flow<List<CalibrationEntity>>

    /**
     * Matches on assetName and technicianName only, ignoring ASCII case. An empty query returns
     * every calibration in the org with either field set.
     */
    @Query("SELECT * FROM calibrations WHERE orgId = :orgId AND (assetName LIKE '%' || :query || '%' OR technicianName LIKE '%' || :query || '%')")
    fun search(orgId: String, query: String): Flow<List<CalibrationEntity>>

    @Query("SELECT COUNT(*) FROM calibrations WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    @Query("SELECT * FROM calibrations WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<CalibrationEntity>

    /**
     * REPLACE overwrites every column of the existing row, including syncStatus.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(calibration: CalibrationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(calibrations: List<CalibrationEntity>)

    @Delete
    suspend fun delete(calibration: CalibrationEntity)

    /**
     * This also deletes calibrations that were never synced.
     */
    @Query("DELETE FROM calibrations WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    /**
     * Leaving PENDING_UPLOAD takes the row out of getUnsynced and countUnsynced.
     */
    @Query("UPDATE calibrations SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)

    /**
     * This does not touch syncStatus.
     */
    @Query("UPDATE calibrations SET status = :status, updatedAt = :now WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, now: Long)

    /**
     * Sets completedAt but leaves updatedAt and syncStatus as they were.
     */
    @Query("UPDATE calibrations SET status = 'COMPLETED', result = :result, completedAt = :now WHERE id = :id")
    suspend fun complete(id: String, result: String, now: Long)
}
