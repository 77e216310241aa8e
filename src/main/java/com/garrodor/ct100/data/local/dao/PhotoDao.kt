/*
 * Room access to photos attached to other records by entityType and entityId. insert stores a
 * photo, and getPendingUpload and countPendingUpload see it while its syncStatus is
 * PENDING_UPLOAD. updateSyncStatus moves it out of that state.
 */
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
     * Both entityType and entityId must match; newest takenAt first.
     */
    @Query("SELECT * FROM photos WHERE entityType = :entityType AND entityId = :entityId ORDER BY takenAt DESC")
    fun getByEntity(entityType: String, entityId: String): Flow<List<PhotoEntity>>

    /**
     * REPLACE overwrites a photo with the same key, syncStatus included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photo: PhotoEntity)

    /**
     * A photo is pending while its syncStatus is PENDING_UPLOAD.
     */
    @Query("SELECT * FROM photos WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getPendingUpload(): List<PhotoEntity>

    @Delete
    suspend fun delete(photo: PhotoEntity)

    /**
     * Any status but PENDING_UPLOAD takes the photo out of getPendingUpload and countPendingUpload.
     */
    @Query("UPDATE photos SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)

    @Query("SELECT COUNT(*) FROM photos WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countPendingUpload(): Flow<Int>
}
