/*
 * Builds the app's single Room database and hands each DAO out from it to Hilt. Every DAO provider
 * takes the singleton GarroDorDatabase as its parameter, so all DAOs share one database file and
 * connection pool. The DAO providers carry no scope, so Hilt calls the matching accessor on the
 * database each time a DAO is injected.
 */
package com.garrodor.ct100.core.di

import android.content.Context
import androidx.room.Room
import com.garrodor.ct100.data.local.GarroDorDatabase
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * With fallbackToDestructiveMigration, opening the database at a schema version that has no
     * registered migration makes Room drop and recreate all tables. Any locally stored records,
     * including data not yet synced, are lost in that case.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): GarroDorDatabase =
        Room.databaseBuilder(context, GarroDorDatabase::class.java, "garrodor_ct100.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Each DAO provider below simply delegates to the abstract accessor Room generates on
     * GarroDorDatabase.
     */
    @Provides
    fun provideAssetDao(db: GarroDorDatabase): AssetDao = db.assetDao()

    @Provides
    fun provideReferenceStandardDao(db: GarroDorDatabase): ReferenceStandardDao = db.referenceStandardDao()

    @Provides
    fun provideCalibrationDao(db: GarroDorDatabase): CalibrationDao = db.calibrationDao()

    @Provides
    fun provideCalibrationPointDao(db: GarroDorDatabase): CalibrationPointDao = db.calibrationPointDao()

    @Provides
    fun provideEnvironmentalReadingDao(db: GarroDorDatabase): EnvironmentalReadingDao = db.environmentalReadingDao()

    @Provides
    fun provideWorkOrderDao(db: GarroDorDatabase): WorkOrderDao = db.workOrderDao()

    @Provides
    fun provideCertificateDao(db: GarroDorDatabase): CertificateDao = db.certificateDao()

    @Provides
    fun providePhotoDao(db: GarroDorDatabase): PhotoDao = db.photoDao()

    @Provides
    fun provideSyncRecordDao(db: GarroDorDatabase): SyncRecordDao = db.syncRecordDao()

    @Provides
    fun provideProcedureDao(db: GarroDorDatabase): ProcedureDao = db.procedureDao()

    @Provides
    fun provideNonConformanceDao(db: GarroDorDatabase): NonConformanceDao = db.nonConformanceDao()
}
