package com.garrodor.ct100.core.update

import android.content.Intent
import androidx.compose.ui.test.hasText
import com.garrodor.ct100.testing.AppTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UpdateTest : AppTest() {

    private val updates get() = singleton<UpdateManager>("updateManagerProvider")
    private val seedApk = "STAND-IN APK for com.garrodor.ct100 1.0.5 (versionCode 6). Not a real package.\n".toByteArray()

    @Test
    fun newerVersionIsOfferedDownloadedVerifiedAndHandedToTheInstaller() {
        launch()
        waitForText("Update available: 1.0.5")
        click("Download")
        waitForText("Update ready")
        assertArrayEquals(seedApk, (updates.state.value as UpdateState.ReadyToInstall).apkFile.readBytes())

        click("Install")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.garrodor.ct100.fileprovider/updates/update-6.apk", intent.data.toString())
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun corruptDownloadIsRefusedAndTheSameVersionIsNotOffered() {
        server.setCorruptDownload(true)
        val first = launch()
        waitForText("Update available: 1.0.5")
        click("Download")
        waitForText("Update failed")
        assertTrue(updates.state.value is UpdateState.Error)
        assertEquals(emptyList<String>(), app.cacheDir.resolve("updates").list()!!.toList())
        first.close()

        server.setUpdate(5, "1.0.4", seedApk)
        launch()
        waitFor { updates.state.value == UpdateState.NoUpdate }
        assertTrue(compose.onAllNodes(hasText("Update available", substring = true)).fetchSemanticsNodes().isEmpty())
    }
}
