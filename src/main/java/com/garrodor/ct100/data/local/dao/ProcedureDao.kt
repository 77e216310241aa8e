package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.ProcedureEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProcedureDao {
    /**
     * Sorted by type first, then by name within each type.
     */
    @Query("SELECT * FROM procedures WHERE orgId = :orgId ORDER BY type ASC, name ASC")
    fun getAllByOrg(orgId: String): Flow<List<ProcedureEntity>>

    @Query("SELECT * FROM procedures WHERE id = :id")
    suspend fun getById(id: String): ProcedureEntity?

    @Query("SELECT * FROM procedures WHERE id = :id")
    fun observeById(id: String): Flow<ProcedureEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(procedure: ProcedureEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(procedures: List<ProcedureEntity>)

    /**
     * Removes every procedure of the org in one statement.
     */
    @Query("DELETE FROM procedures WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    /**
     * Case-insensitive for ASCII. An empty query returns every procedure in the org that has a
     * name or type.
     */
    @Query("SELECT * FROM procedures WHERE orgId = :orgId AND (name LIKE '%' || :query || '%' OR type LIKE '%' || :query || '%')")
    fun search(orgId: String, query: String): Flow<List<ProcedureEntity>>
}
