/*
 * Room access to calibration_points, the per-point rows of a calibration keyed by calibrationId.
 * getByCalibration streams them for display and upserts write them. Pending rows are tracked
 * through syncStatus: countUnsynced and getUnsynced see PENDING_UPLOAD rows until updateSyncStatus
 * changes them.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CalibrationPointDao {
    /**
     * Points are returned in pointNumber order, not insertion or creation order.
     */
    @Query("SELECT * FROM calibration_points WHERE calibrationId = :calibrationId ORDER BY pointNumber ASC")
    fun getByCalibration(calibrationId: String): Flow<List<CalibrationPointEntity>>

    @Query("SELECT * FROM calibration_points WHERE id = :id")
    suspend fun getById(id: String): CalibrationPointEntity?

    @Query("SELECT COUNT(*) FROM calibration_points WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    /**
     * Rows leave this list only through updateSyncStatus, or through upsert with another syncStatus
     * than PENDING_UPLOAD.
     */
    @Query("SELECT * FROM calibration_points WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<CalibrationPointEntity>

    /**
     * REPLACE overwrites the whole row with the same key, syncStatus included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(point: CalibrationPointEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(points: List<CalibrationPointEntity>)

    /**
     * Removes all points of one calibration at once regardless of syncStatus, so any still in
     * PENDING_UPLOAD also leave getUnsynced.
     */
    @Query("DELETE FROM calibration_points WHERE calibrationId = :calibrationId")
    suspend fun deleteByCalibration(calibrationId: String)

    @Query("UPDATE calibration_points SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)
}
