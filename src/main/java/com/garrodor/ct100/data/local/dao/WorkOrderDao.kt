/*
 * Room access to work_orders: org listing ordered by due date, per-user active lists, lookups by
 * id, and the PENDING_UPLOAD upload queue handled by countUnsynced, getUnsynced and
 * updateSyncStatus. Flow queries re-emit when the table changes.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.WorkOrderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkOrderDao {
    /**
     * dueDate IS NULL is 0 for dated orders and 1 for undated ones, so dated orders come first by
     * earliest due date and undated ones come last, with ties falling back to newest createdAt.
     * For example, orders due at 5 and 9 come first in that order, then two undated orders created
     * at 20 and 10.
     */
    @Query("SELECT * FROM work_orders WHERE orgId = :orgId ORDER BY dueDate IS NULL, dueDate ASC, createdAt DESC")
    fun getAllByOrg(orgId: String): Flow<List<WorkOrderEntity>>

    @Query("SELECT * FROM work_orders WHERE id = :id")
    fun observeById(id: String): Flow<WorkOrderEntity?>

    /**
     * One-shot read; null when no order has that id.
     */
    @Query("SELECT * FROM work_orders WHERE id = :id")
    suspend fun getById(id: String): WorkOrderEntity?

    @Query("SELECT * FROM work_orders WHERE assignedToId = :userId AND status IN ('OPEN', 'IN_PROGRESS') ORDER BY dueDate ASC")
    fun getActiveForUser(userId: String): Flow<List<WorkOrderEntity>>

    /**
     * Counts pending orders across all orgs.
     */
    @Query("SELECT COUNT(*) FROM work_orders WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    @Query("SELECT * FROM work_orders WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<WorkOrderEntity>

    /**
     * REPLACE overwrites the whole row, so syncStatus comes from the entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(workOrder: WorkOrderEntity)

    /**
     * Each element replaces the row with the same key, syncStatus included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(workOrders: List<WorkOrderEntity>)

    /**
     * Deletes the org's orders regardless of syncStatus.
     */
    @Query("DELETE FROM work_orders WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    /**
     * Leaving PENDING_UPLOAD removes the order from getUnsynced.
     */
    @Query("UPDATE work_orders SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)

    /**
     * Updates status and updatedAt only. syncStatus is unchanged.
     */
    @Query("UPDATE work_orders SET status = :status, updatedAt = :now WHERE id = :id")
    suspend fun updateStatus(id: String, status: String, now: Long)
}
