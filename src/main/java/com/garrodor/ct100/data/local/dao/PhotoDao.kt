package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.PhotoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PhotoDao {
    /**
     * Photos attach to any record through the pair entityType and entityId. Both must match.
     */
    @Query("SELECT * FROM photos WHERE entityType = :entityType AND entityId = :entityId ORDER BY capturedAt ASC")
    fun getByEntity(entityType: String, entityId: String): Flow<List<PhotoEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photo: PhotoEntity)

    /**
     * Photos use pendingUpload rather than pendingSync.
     */
    @Query("SELECT * FROM photos WHERE pendingUpload = 1")
    suspend fun getPendingUpload(): List<PhotoEntity>

    @Delete
    suspend fun delete(photo: PhotoEntity)

    /**
     * Clears pendingUpload, so the photo leaves getPendingUpload and countPendingUpload.
     */
    @Query("UPDATE photos SET pendingUpload = 0, syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)

    @Query("SELECT COUNT(*) FROM photos WHERE pendingUpload = 1")
    fun countPendingUpload(): Flow<Int>
}
