/*
 * Room access to sync_records, which track sync work per entityType and entityId with a status and
 * resolvedAt. Records enter through insert and wait as PENDING_UPLOAD, and updateStatus sets their
 * later status. retryFailed requeues failed ones (ERROR, CONFLICT), and cleanOld prunes old
 * finished ones.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.SyncRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: SyncRecordEntity)

    /**
     * Oldest first, so the queue streams in creation order.
     */
    @Query("SELECT * FROM sync_records WHERE status = 'PENDING_UPLOAD' ORDER BY createdAt ASC")
    fun getPending(): Flow<List<SyncRecordEntity>>

    /**
     * Returns the row with the greatest createdAt for that entity. If several rows share that
     * createdAt, Room returns the first one SQLite yields.
     */
    @Query("SELECT * FROM sync_records WHERE entityType = :entityType AND entityId = :entityId AND createdAt = (SELECT MAX(createdAt) FROM sync_records WHERE entityType = :entityType AND entityId = :entityId)")
    suspend fun getLatest(entityType: String, entityId: String): SyncRecordEntity?

    @Query("UPDATE sync_records SET status = :status, resolvedAt = :resolvedAt WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, resolvedAt: Long)

    /**
     * Removes rows created strictly before the cutoff with status 'resolved' or 'discarded';
     * PENDING_UPLOAD, ERROR and CONFLICT rows stay.
     */
    @Query("DELETE FROM sync_records WHERE createdAt < :before AND status IN ('resolved', 'discarded')")
    suspend fun cleanOld(before: Long)

    /**
     * Counts only PENDING_UPLOAD, without failed records.
     */
    @Query("SELECT COUNT(*) FROM sync_records WHERE status = 'PENDING_UPLOAD'")
    fun countPending(): Flow<Int>

    /**
     * Counts failed records (ERROR or CONFLICT), which retryFailed moves back to PENDING_UPLOAD.
     */
    @Query("SELECT COUNT(*) FROM sync_records WHERE status IN ('ERROR', 'CONFLICT')")
    fun getFailedCount(): Flow<Int>

    /**
     * Unlike countPending, this count also includes failed records.
     */
    @Query("SELECT COUNT(*) FROM sync_records WHERE status IN ('PENDING_UPLOAD', 'ERROR', 'CONFLICT')")
    fun getPendingCount(): Flow<Int>

    /**
     * Newest first, capped at limit rows.
     */
    @Query("SELECT * FROM sync_records ORDER BY createdAt DESC LIMIT :limit")
    fun getRecentRecords(limit: Int): Flow<List<SyncRecordEntity>>

    /**
     * Requeues every failed record at once and clears its error text.
     */
    @Query("UPDATE sync_records SET status = 'PENDING_UPLOAD', errorMessage = NULL WHERE status IN ('ERROR', 'CONFLICT')")
    suspend fun retryFailed()
}
