package com.garrodor.ct100.data.local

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

/**
 * Room supplies the implementation of this abstract class, so it is never constructed directly;
 * get an instance through Room's database builder. Room also generates the body of each abstract
 * DAO getter below.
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
    abstract fun calibrationPointDao(): CalibrationPointDao
}
