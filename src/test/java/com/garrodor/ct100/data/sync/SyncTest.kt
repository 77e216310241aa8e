package com.garrodor.ct100.data.sync

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.garrodor.ct100.data.local.entity.CalibrationPointEntity
import com.garrodor.ct100.data.local.entity.NonConformanceEntity
import com.garrodor.ct100.data.local.entity.PhotoEntity
import com.garrodor.ct100.data.remote.api.GarroDorApiService
import com.garrodor.ct100.data.remote.dto.AssetDto
import com.garrodor.ct100.data.remote.dto.SyncPayload
import com.garrodor.ct100.testing.AppTest
import com.squareup.moshi.Moshi
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SyncTest : AppTest() {

    private fun signedIn() {
        launch()
        signIn()
        waitForText("Alex Morgan")
    }

    private fun pendingNcr(id: String) = runBlocking {
        val now = System.currentTimeMillis()
        database.nonConformanceDao().upsert(
            NonConformanceEntity(
                id = id, ncrNumber = "NCR-$id", calibrationId = "cal-1", type = "OUT_OF_TOLERANCE",
                description = "Reads high", detectedById = "user-1", detectedAt = now, organizationId = "org-1",
                syncStatus = "PENDING_UPLOAD", createdAt = now, updatedAt = now
            )
        )
    }

    private fun serverHas(list: String, id: String) = server.rows(list).any { it["id"] == id }

    @Test
    fun dashboardSyncNowPushesPullsUploadsAndClearsThePendingCount() {
        signedIn()
        val photoBytes = byteArrayOf(1, 2, 3, 4)
        val photoFile = File(app.filesDir, "photos/gauge.jpg").apply { parentFile!!.mkdirs(); writeBytes(photoBytes) }
        pendingNcr("ncr-t1")
        runBlocking {
            database.calibrationPointDao().upsert(
                CalibrationPointEntity(id = "pt-t1", calibrationId = "cal-1", pointNumber = 9, nominalValue = 5.0,
                    unit = "bar", measuredValueUp = 5.02, result = "PASS", syncStatus = "PENDING_UPLOAD")
            )
            database.photoDao().insert(
                PhotoEntity(id = "ph-t1", entityType = "calibration", entityId = "cal-1", filePath = photoFile.path,
                    fileName = "gauge.jpg", takenAt = System.currentTimeMillis())
            )
        }
        compose.onNodeWithText("Last sync: Never").assertExists()

        click("Sync Now (3 pending)")
        waitFor {
            compose.onAllNodes(hasText("Last sync: Never")).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodes(hasText("Sync Now", substring = true)).fetchSemanticsNodes().isEmpty()
        }

        assertTrue(serverHas("nonConformances", "ncr-t1") && serverHas("calibrationPoints", "pt-t1"))
        val photo = server.photos().single()
        assertEquals(listOf("calibration", "cal-1", "gauge.jpg"), listOf(photo["entityType"], photo["entityId"], photo["filename"]))
        assertArrayEquals(photoBytes, photo["bytes"] as ByteArray)
        runBlocking {
            assertEquals(4, database.assetDao().countByOrg("org-1").first())
            assertEquals(0, database.nonConformanceDao().countUnsynced().first())
            assertNotNull(prefs.lastSyncAt.first())
        }
    }

    @Test
    fun refusedPushShowsAsFailedAndRetryFailedSendsItAgain() {
        signedIn()
        pendingNcr("ncr-t2")
        server.setRejectPush(true)
        click("Sync status")
        click("Sync now") // an immediate SyncWorker run through WorkManager
        waitForText("Failed: 1")
        compose.onAllNodesWithText("Push failed: 500").assertCountEquals(2) // the sync's errors and its record
        assertFalse(serverHas("nonConformances", "ncr-t2"))

        server.setRejectPush(false)
        click("Retry failed")
        waitFor { serverHas("nonConformances", "ncr-t2") }
        waitForText("Pending: 0")
        compose.onNodeWithText("Failed: 0").assertExists()
        compose.onAllNodesWithText("Push failed: 500").assertCountEquals(0)
    }

    @Test
    fun aSecondSyncDuringOneStopsAndARefusedPushKeepsLocalEditsFromThePull() {
        signedIn()
        val sync: SyncManager = singleton("syncManagerProvider")
        val results = runBlocking { listOf(async { sync.performFullSync() }, async { sync.performFullSync() }).awaitAll() }
        assertEquals(listOf(false, true), results.sorted())

        // Another session moves asset-2 on the server while its NFC tag is written here.
        val moved = server.rows("assets").first { it["id"] == "asset-2" } + ("location" to "Line 2")
        val api: GarroDorApiService = singleton("provideGarroDorApiServiceProvider")
        runBlocking {
            api.syncPush(SyncPayload(assets = listOf(Moshi.Builder().build().adapter(AssetDto::class.java).fromJsonValue(moved)!!)))
            database.assetDao().updateNfcTag("asset-2", "04AA", System.currentTimeMillis())
        }
        server.setRejectPush(true)
        runBlocking {
            assertFalse(sync.performFullSync())
            assertEquals("04AA", database.assetDao().getById("asset-2")!!.nfcTagId)
        }
    }

    @Test
    fun workerRunsThroughTheAppsFactoryAndAChangedIntervalReplacesThePeriodicWork() {
        signedIn()
        fun runWorker(attempt: Int = 0) = TestListenableWorkerBuilder.from(app, SyncWorker::class.java)
            .setWorkerFactory(app.workerFactory).setRunAttemptCount(attempt).build().startWork().get()
        assertEquals(ListenableWorker.Result.success(), runWorker())
        runBlocking { assertEquals(4, database.assetDao().countByOrg("org-1").first()) }
        pendingNcr("ncr-t3")
        server.setRejectPush(true)
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        assertEquals(ListenableWorker.Result.failure(), runWorker(attempt = 3))

        fun periodicInterval() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("garrodor_periodic_sync").get()
            .filter { !it.state.isFinished }.map { it.periodicityInfo!!.repeatIntervalMillis }
        assertEquals(listOf(TimeUnit.MINUTES.toMillis(15)), periodicInterval())
        compose.onNodeWithContentDescription("Settings").performClick()
        settle()
        compose.onNodeWithText("Sync interval").performScrollTo()
        click("Sync interval")
        click("30 minutes")
        waitFor { periodicInterval() == listOf(TimeUnit.MINUTES.toMillis(30)) }
    }
}
