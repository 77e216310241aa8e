/*
 * Declares a Room database over eleven entity tables, with one abstract accessor for each of the
 * eleven data access objects. Room's annotation processor generates the concrete subclass at
 * compile time, and that subclass implements every accessor below.
 */
package com.garrodor.ct100.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garrodor.ct100.data.local.dao.AssetDao
import com.garrodor.ct100.data.local.dao.CalibrationDao
import com.garrodor.ct100.data.local.dao.CalibrationPointDao
import com.garrodor.ct100.data.local.dao.CertificateDao
import com.garrodor.ct100.data.local.dao.EnvironmentalReadingDao
import com.garrodor.ct100.data.local.dao.NonConformanceDao
import com.garrodor.ct100.data.local.dao.PhotoDao
import com.garrodor.ct100.data.local.dao.ProcedureDao
import com.garrodor.ct100.data.local.dao.ReferenceStandardDao
import com.garrodor.ct100.data.local.dao.SyncRecordDao
import com.garrodor.ct100.data.local.dao.WorkOrderDao
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.data.local.entity.CalibrationEntity
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import com.garrodor.ct100.data.local.entity.CertificateEntity
import com.garrodor.ct100.data.local.entity.EnvironmentalReadingEntity
import com.garrodor.ct100.data.local.entity.NonConformanceEntity
import com.garrodor.ct100.data.local.entity.PhotoEntity
import com.garrodor.ct100.data.local.entity.ProcedureEntity
import com.garrodor.ct100.data.local.entity.ReferenceStandardEntity
import com.garrodor.ct100.data.local.entity.SyncRecordEntity
import com.garrodor.ct100.data.local.entity.WorkOrderEntity

/**
 * The schema is at version 1 and exportSchema is false, so no schema file is written. Any change
 * to these entity classes needs a higher version and a migration or fallback set where the
 * database is built. Without that, opening an existing install fails.
 */
@Database(
    entities = [
        AssetEntity::class, CalibrationEntity::class, CalibrationPointEntity::class, CertificateEntity::class,
        EnvironmentalReadingEntity::class, NonConformanceEntity::class, PhotoEntity::class, ProcedureEntity::class,
        ReferenceStandardEntity::class, SyncRecordEntity::class, WorkOrderEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * The class is abstract because Room's generated subclass supplies the DAO bodies. Each DAO it
 * returns works against this database instance.
 */
abstract class GarroDorDatabase : RoomDatabase() {
    abstract fun assetDao(): AssetDao
    abstract fun calibrationDao(): CalibrationDao
    abstract fun referenceStandardDao(): ReferenceStandardDao
    abstract fun procedureDao(): ProcedureDao
    abstract fun environmentalReadingDao(): EnvironmentalReadingDao
    abstract fun nonConformanceDao(): NonConformanceDao
    abstract fun photoDao(): PhotoDao
    abstract fun certificateDao(): CertificateDao
    abstract fun syncRecordDao(): SyncRecordDao
    abstract fun workOrderDao(): WorkOrderDao
    /**
     * Accessor order is independent of the entities array above, so adding a DAO here does not
     * require reordering that list.
     */
    abstract fun calibrationPointDao(): CalibrationPointDao
}
