package com.garrodor.ct100.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.data.local.entity.CalibrationEntity
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import com.garrodor.ct100.data.local.entity.PhotoEntity
import com.garrodor.ct100.data.local.entity.SyncRecordEntity
import com.garrodor.ct100.data.local.entity.WorkOrderEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The DAO queries the screens and the sync run, on Room's real database (in memory). */
@RunWith(RobolectricTestRunner::class)
class DaoTest {

    private val db by lazy {
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GarroDorDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    private fun asset(id: String, name: String, serial: String, org: String = "org-1", created: Long = 1, sync: String = "SYNCED") =
        AssetEntity(id, "AST-$id", name, serialNumber = serial, organizationId = org, createdAt = created, updatedAt = created, syncStatus = sync)

    private fun calibration(id: String, status: String, tech: String = "user-1", sync: String = "SYNCED") =
        CalibrationEntity(id, "CAL-$id", "a1", type = "ROUTINE", status = status, technicianId = tech,
            organizationId = "org-1", createdAt = 1, updatedAt = 1, syncStatus = sync)

    private fun workOrder(id: String, status: String, user: String = "user-1", sync: String = "SYNCED") =
        WorkOrderEntity(id, "WO-$id", "Order $id", status = status, assignedToId = user, organizationId = "org-1",
            createdAt = 1, updatedAt = 1, syncStatus = sync)

    @Test
    fun assetsAreListedPerOrganisationAndSearchedByNameSerialOrTag() = runBlocking {
        val assets = db.assetDao()
        assets.upsertAll(listOf(
            asset("1", "Digital Multimeter", "FL87V-20431", created = 1),
            asset("2", "Pressure Gauge", "WK-77812", created = 2),
            asset("3", "Digital Multimeter", "OTHER-1", org = "org-2"),
        ))
        assertEquals(listOf("2", "1"), assets.getAllByOrg("org-1").first().map { it.id })
        assertEquals(listOf("1"), assets.search("org-1", "multimeter").first().map { it.id })
        assertEquals(listOf("2"), assets.search("org-1", "wk-778").first().map { it.id })
        assertEquals(listOf("1"), assets.search("org-1", "AST-1").first().map { it.id })
    }

    @Test
    fun dashboardCountsActiveCalibrationsAndWorkOrdersOfTheUser() = runBlocking {
        val calibrations = db.calibrationDao()
        calibrations.upsertAll(listOf(
            calibration("c1", "SCHEDULED"), calibration("c2", "IN_PROGRESS"), calibration("c3", "COMPLETED"),
            calibration("c4", "IN_PROGRESS", tech = "user-2"),
        ))
        assertEquals(setOf("c1", "c2"), calibrations.getActiveForTechnician("user-1").first().map { it.id }.toSet())
        calibrations.complete("c2", "PASS", 99)
        assertEquals(listOf("c1"), calibrations.getActiveForTechnician("user-1").first().map { it.id })
        calibrations.getById("c2")!!.let { assertEquals(listOf("COMPLETED", "PASS", 99L), listOf(it.status, it.result, it.completedAt)) }

        val orders = db.workOrderDao()
        orders.upsertAll(listOf(
            workOrder("w1", "OPEN"), workOrder("w2", "IN_PROGRESS"), workOrder("w3", "COMPLETED"), workOrder("w4", "OPEN", user = "user-2"),
        ))
        assertEquals(setOf("w1", "w2"), orders.getActiveForUser("user-1").first().map { it.id }.toSet())
    }

    @Test
    fun unsyncedRowsAreCountedUntilMarkedSynced() = runBlocking {
        val assets = db.assetDao()
        val calibrations = db.calibrationDao()
        val points = db.calibrationPointDao()
        val orders = db.workOrderDao()
        assets.upsertAll(listOf(asset("1", "Meter", "S1", sync = "PENDING_UPLOAD"), asset("2", "Gauge", "S2")))
        calibrations.upsertAll(listOf(calibration("c1", "IN_PROGRESS", sync = "PENDING_UPLOAD"), calibration("c2", "SCHEDULED")))
        points.upsertAll(listOf(CalibrationPointEntity("p1", "c1", 1, 10.0, "V", syncStatus = "PENDING_UPLOAD")))
        orders.upsertAll(listOf(workOrder("w1", "OPEN", sync = "PENDING_UPLOAD"), workOrder("w2", "OPEN")))

        assertEquals(listOf("1"), assets.getUnsynced().map { it.id })
        assertEquals(listOf("c1"), calibrations.getUnsynced().map { it.id })
        assertEquals(listOf("p1"), points.getUnsynced().map { it.id })
        assertEquals(listOf("w1"), orders.getUnsynced().map { it.id })
        assertEquals(listOf(1, 1, 1, 1), listOf(assets.countUnsynced().first(), calibrations.countUnsynced().first(),
            points.countUnsynced().first(), orders.countUnsynced().first()))

        assets.updateSyncStatus("1", "SYNCED")
        calibrations.updateSyncStatus("c1", "SYNCED")
        points.updateSyncStatus("p1", "SYNCED")
        orders.updateSyncStatus("w1", "SYNCED")
        assertEquals(listOf(0, 0, 0, 0), listOf(assets.countUnsynced().first(), calibrations.countUnsynced().first(),
            points.countUnsynced().first(), orders.countUnsynced().first()))

        // A tag written to an asset queues it for the next push.
        assets.updateNfcTag("2", "04AA", 5)
        assertEquals(listOf("04AA"), assets.getUnsynced().map { it.nfcTagId })
    }

    @Test
    fun photosWaitForUploadAndFailedSyncRecordsCanBeRetried() = runBlocking {
        val photos = db.photoDao()
        photos.insert(PhotoEntity("ph1", "calibration", "c1", "/p/1.jpg", "1.jpg", takenAt = 1))
        photos.insert(PhotoEntity("ph2", "calibration", "c1", "/p/2.jpg", "2.jpg", takenAt = 2, syncStatus = "SYNCED"))
        assertEquals(listOf("ph1"), photos.getPendingUpload().map { it.id })
        assertEquals(1, photos.countPendingUpload().first())
        photos.updateSyncStatus("ph1", "SYNCED")
        assertEquals(0, photos.countPendingUpload().first())
        assertEquals(listOf("ph2", "ph1"), photos.getByEntity("calibration", "c1").first().map { it.id })

        val records = db.syncRecordDao()
        fun record(id: String, status: String, at: Long) =
            SyncRecordEntity(id, "push", "", "SYNC", status, errorMessage = "Push failed: 500", createdAt = at)
        listOf(record("r1", "ERROR", 1), record("r2", "CONFLICT", 2), record("r3", "PENDING_UPLOAD", 3), record("r4", "SYNCED", 4))
            .forEach { records.insert(it) }
        assertEquals(2, records.getFailedCount().first())
        assertEquals(3, records.getPendingCount().first())

        records.retryFailed()
        assertEquals(0, records.getFailedCount().first())
        assertEquals(3, records.getPendingCount().first())
        assertEquals(listOf("r1", "r2", "r3"), records.getPending().first().map { it.id })
        assertEquals(listOf(null, null, "Push failed: 500"), records.getPending().first().map { it.errorMessage })

        // Two entities' records made in the same millisecond: each entity gets its own.
        records.insert(SyncRecordEntity("r5", "calibration", "c1", "UPDATE", "SYNCED", createdAt = 9))
        records.insert(SyncRecordEntity("r6", "asset", "a1", "UPDATE", "SYNCED", createdAt = 9))
        assertEquals(listOf("r5", "r6"), listOf(records.getLatest("calibration", "c1"), records.getLatest("asset", "a1")).map { it?.id })
    }
}
