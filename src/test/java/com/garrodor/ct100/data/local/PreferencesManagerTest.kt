package com.garrodor.ct100.data.local

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login data and server URL the app keeps in DataStore, through PreferencesManager. */
@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {

    private val prefs by lazy { PreferencesManager(ApplicationProvider.getApplicationContext()) }

    @Test
    fun loginDataIsKeptUntilClearAllSignsOut() = runBlocking {
        prefs.clearAll()
        prefs.setTokenExpired(true)
        prefs.saveAuthData("access-1", "refresh-1", "user-1", "tech@northfield.example", "Alex Morgan", "TECHNICIAN", "org-1")
        prefs.setApiBaseUrl("https://lab.northfield.example/api/v1/")

        assertEquals(listOf(true, false), listOf(prefs.isLoggedIn.first(), prefs.tokenExpired.first()))
        assertEquals(listOf("access-1", "refresh-1", "user-1", "org-1"),
            listOf(prefs.getAccessToken(), prefs.getRefreshToken(), prefs.getUserId(), prefs.getOrganizationId()))
        assertEquals(listOf("tech@northfield.example", "Alex Morgan", "TECHNICIAN"),
            listOf(prefs.userEmail.first(), prefs.userName.first(), prefs.userRole.first()))

        prefs.updateTokens("access-2", "refresh-2")
        assertEquals(listOf("access-2", "refresh-2", "user-1"), listOf(prefs.getAccessToken(), prefs.getRefreshToken(), prefs.getUserId()))

        prefs.clearAll()
        assertEquals(false, prefs.isLoggedIn.first())
        assertEquals(listOf(null, null), listOf(prefs.getAccessToken(), prefs.getUserId()))
        assertEquals("https://lab.example/api/v1/", prefs.apiBaseUrl.first())
    }

    @Test
    fun apiBaseUrlFallsBackToTheDefaultUnlessItIsHttps() = runBlocking {
        for (stored in listOf("  ", "http://lab.northfield.example/api/v1/", "https://203.0.113.10:4000/api/v1/")) {
            prefs.setApiBaseUrl(stored)
            assertEquals(stored, "https://lab.example/api/v1/", prefs.apiBaseUrl.first())
        }
        prefs.setApiBaseUrl("https://lab.northfield.example/api/v1/")
        assertEquals("https://lab.northfield.example/api/v1/", prefs.apiBaseUrl.first())
    }
}
