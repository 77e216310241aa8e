/*
 * Room access to the certificates table: org-wide listing, lookup by id or by calibration, and the
 * PENDING_UPLOAD queue shared by countUnsynced, getUnsynced and updateSyncStatus. Flow queries
 * re-emit on table changes, while suspend ones read once.
 */
package com.garrodor.ct100.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garrodor.ct100.data.local.entity.CertificateEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CertificateDao {
    /**
     * Ordered by issuedDate, newest first, rather than by createdAt.
     */
    @Query("SELECT * FROM certificates WHERE orgId = :orgId ORDER BY issuedDate DESC")
    fun getAllByOrg(orgId: String): Flow<List<CertificateEntity>>

    @Query("SELECT * FROM certificates WHERE id = :id")
    fun observeById(id: String): Flow<CertificateEntity?>

    /**
     * Null when no certificate has that id.
     */
    @Query("SELECT * FROM certificates WHERE id = :id")
    suspend fun getById(id: String): CertificateEntity?

    @Query("SELECT * FROM certificates WHERE calibrationId = :calibrationId LIMIT 1")
    suspend fun getByCalibration(calibrationId: String): CertificateEntity?

    @Query("SELECT COUNT(*) FROM certificates WHERE syncStatus = 'PENDING_UPLOAD'")
    fun countUnsynced(): Flow<Int>

    @Query("SELECT * FROM certificates WHERE syncStatus = 'PENDING_UPLOAD'")
    suspend fun getUnsynced(): List<CertificateEntity>

    /**
     * REPLACE takes syncStatus from the passed entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(certificate: CertificateEntity)

    /**
     * Replaces each row by key; an empty list writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(certificates: List<CertificateEntity>)

    /**
     * Deletes the org's certificates whatever their syncStatus, so pending ones also leave
     * getUnsynced.
     */
    @Query("DELETE FROM certificates WHERE orgId = :orgId")
    suspend fun deleteAllByOrg(orgId: String)

    /**
     * Any status but PENDING_UPLOAD means the certificate is no longer picked up for sync.
     */
    @Query("UPDATE certificates SET syncStatus = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: String, status: String)
}
