/*
 * Room access to an org's reference standards: streaming the ones not yet past their calibration
 * due date, lookup by id, and bulk replace or delete.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.ReferenceStandardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReferenceStandardDao {
    /**
     * Compares against SQLite date('now'), the current UTC date as YYYY-MM-DD text; a standard due
     * today still passes.
     */
    @Query("SELECT * FROM reference_standards WHERE orgId = :orgId AND calibrationDueDate >= date('now') ORDER BY name ASC")
    fun getValidByOrg(orgId: String): Flow<List<ReferenceStandardEntity>>

    @Query("SELECT * FROM reference_standards WHERE id = :id")
    suspend fun getById(id: String): ReferenceStandardEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(standards: List<ReferenceStandardEntity>)

    @Query("DELETE FROM reference_standards WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)
}
