package com.garrodor.ct100.core.navigation

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTest {

    @Test
    fun idsStayOneSegmentAndOnlyNullContextIsDropped() {
        assertEquals("assets/A%2F1/nfc", Screen.AssetNfcTag.withId("A/1"))
        assertEquals("non_conformances/create", Screen.NonConformanceCreate.withContext())
        assertEquals(
            "non_conformances/create?calibrationId=cal-1&assetName=Gauge%201",
            Screen.NonConformanceCreate.withContext(calibrationId = "cal-1", assetName = "Gauge 1")
        )
    }
}
