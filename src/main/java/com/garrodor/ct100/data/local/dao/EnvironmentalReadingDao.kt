/*
 * Room access to environmental readings recorded against a calibration. getByCalibration streams
 * them in time order and upserts store them. The sync queue works through syncStatus: rows in
 * PENDING_UPLOAD are counted and returned for upload until updateSyncStatus moves them.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.EnvironmentalReadingEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EnvironmentalReadingDao {
    /**
     * Readings come back oldest first, by timestamp.
     */
    @Query("SELECT * FROM environmental_readings WHERE calibrationId = :calibrationId ORDER BY timestamp ASC")
    fun getByCalibration(calibrationId: String): Flow<List<EnvironmentalReadingEntity>>

    /**
     * Counts pending readings across all calibrations, not per calibration.
     */
    @Query("SELECT COUNT(*) FROM environmental_readings WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    @Query("SELECT * FROM environmental_readings WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<EnvironmentalReadingEntity>

    /**
     * Like upsertAll, replaces a row with the same key entirely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(reading: EnvironmentalReadingEntity)

    /**
     * REPLACE replaces whole rows by key, syncStatus included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(readings: List<EnvironmentalReadingEntity>)

    /**
     * Drops every reading of the calibration, pending or not.
     */
    @Query("DELETE FROM environmental_readings WHERE calibrationId = :calibrationId")
    suspend fun deleteByCalibration(calibrationId: String)

    /**
     * Leaving PENDING_UPLOAD drops the reading from getUnsynced.
     */
    @Query("UPDATE environmental_readings SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)
}
