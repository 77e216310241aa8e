package com.garrodor.ct100.data.remote

import com.garrodor.ct100.data.remote.api.GarroDorApiService
import com.garrodor.ct100.data.remote.dto.ApiError
import com.garrodor.ct100.data.remote.dto.LoginRequest
import com.garrodor.ct100.testing.AppTest
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's own Retrofit client (NetworkModule with its interceptors) against the lab server stand-in. */
class ApiClientTest : AppTest() {

    private val api by lazy { singleton<GarroDorApiService>("provideGarroDorApiServiceProvider") }

    /** Signs in through the API and stores the session as the login screen does. */
    private fun login() = runBlocking {
        val body = api.login(LoginRequest("tech@northfield.example", "field123")).body()!!
        prefs.saveAuthData(body.accessToken, body.refreshToken, body.user.id, body.user.email, body.user.name!!, body.user.role, body.user.organizationId!!)
        body
    }

    @Test
    fun loginGivesTokensAndTheUserAndCallsCarryTheBearerToTheConfiguredServer() = runBlocking {
        val wrong = api.login(LoginRequest("tech@northfield.example", "wrong"))
        assertEquals(401, wrong.code())
        val error = Moshi.Builder().build().adapter(ApiError::class.java).fromJson(wrong.errorBody()!!.string())!!
        assertEquals("Invalid email or password", error.message)

        val session = login()
        assertEquals(listOf("user-1", "Alex Morgan", "Northfield Calibration Lab"),
            listOf(session.user.id, session.user.name, session.user.organization?.name))
        assertTrue(session.accessToken.isNotBlank() && session.refreshToken.isNotBlank())

        // Retrofit aims at https://lab.example/api/v1/; the request reaches the configured server's /api/v1/.
        assertTrue(api.syncPull(mapOf("lastSyncAt" to null)).isSuccessful)
        assertEquals("/api/v1/sync/pull", server.lastPath())
        assertEquals("Bearer ${session.accessToken}", server.lastAuthorization())

        // Sign-in goes without the stored token.
        api.login(LoginRequest("tech@northfield.example", "field123"))
        assertNull(server.lastAuthorization())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndAFailedRefreshMarksTheSessionExpired() = runBlocking {
        val session = login()
        server.expireAllAccessTokens()

        assertTrue(api.syncPull(mapOf("lastSyncAt" to null)).isSuccessful)
        val refreshed = prefs.getAccessToken()!!
        assertNotEquals(session.accessToken, refreshed)
        assertNotEquals(session.refreshToken, prefs.getRefreshToken())
        assertEquals("Bearer $refreshed", server.lastAuthorization())
        assertEquals("/api/v1/sync/pull", server.lastPath())
        assertEquals(false, prefs.tokenExpired.first())

        // The refresh token used above was rotated away: a second expiry cannot be refreshed with it.
        server.expireAllAccessTokens()
        prefs.updateTokens(refreshed, session.refreshToken)
        assertEquals(401, api.syncPull(mapOf("lastSyncAt" to null)).code())
        assertEquals(true, prefs.tokenExpired.first())
    }
}
