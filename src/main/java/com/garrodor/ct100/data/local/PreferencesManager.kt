/*
 * Stores the signed-in session and the app settings in one preferences DataStore, and reads them
 * back. Each setting is exposed as a Flow that maps every new snapshot of the store, with a fixed
 * default when the key is unset. One-shot suspend getters read only the current snapshot. Each
 * write is its own edit transaction, and the auth writes also reset the expired-token flag.
 */
package com.garrodor.ct100.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.garrodor.ct100.BuildConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this file name, and every member reads and
 * writes through it via the application context.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "garrodor_prefs")

@Singleton
class PreferencesManager @Inject constructor(@ApplicationContext private val context: Context) {

    companion object {
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val TOKEN_EXPIRED = booleanPreferencesKey("token_expired")
        val USER_ID = stringPreferencesKey("user_id")
        val USER_EMAIL = stringPreferencesKey("user_email")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_ROLE = stringPreferencesKey("user_role")
        val ORGANIZATION_ID = stringPreferencesKey("organization_id")
        val ORGANIZATION_NAME = stringPreferencesKey("organization_name")
        val LAST_SYNC_AT = longPreferencesKey("last_sync_at")
        val API_BASE_URL = stringPreferencesKey("api_base_url")
        val KIOSK_MODE = booleanPreferencesKey("kiosk_mode")
        val AUTO_SYNC_INTERVAL = intPreferencesKey("auto_sync_interval_minutes")
        val FINGERPRINT_ENABLED = booleanPreferencesKey("fingerprint_enabled")
        val DARK_MODE = booleanPreferencesKey("dark_mode")
        val OFFLINE_MODE = booleanPreferencesKey("offline_mode")
        val AUTO_CONNECT_SERIAL = booleanPreferencesKey("auto_connect_serial")
    }

    // Login state depends only on whether an access token is stored; the refresh token and the
    // expired flag are not checked, so an expired session still reads as logged in.
    val isLoggedIn: Flow<Boolean> = context.dataStore.data.map { it[ACCESS_TOKEN] != null }
    val tokenExpired: Flow<Boolean> = context.dataStore.data.map { it[TOKEN_EXPIRED] ?: false }
    val userId: Flow<String?> = context.dataStore.data.map { it[USER_ID] }
    val userEmail: Flow<String?> = context.dataStore.data.map { it[USER_EMAIL] }
    val userName: Flow<String?> = context.dataStore.data.map { it[USER_NAME] }
    val userRole: Flow<String?> = context.dataStore.data.map { it[USER_ROLE] }
    val organizationId: Flow<String?> = context.dataStore.data.map { it[ORGANIZATION_ID] }
    val organizationName: Flow<String?> = context.dataStore.data.map { it[ORGANIZATION_NAME] }
    val lastSyncAt: Flow<Long?> = context.dataStore.data.map { it[LAST_SYNC_AT] }
    val kioskMode: Flow<Boolean> = context.dataStore.data.map { it[KIOSK_MODE] ?: false }
    // With no stored value the interval is 60 minutes; setAutoSyncInterval stores any Int without
    // a range check.
    val autoSyncInterval: Flow<Int> = context.dataStore.data.map { it[AUTO_SYNC_INTERVAL] ?: 60 }
    val fingerprintEnabled: Flow<Boolean> = context.dataStore.data.map { it[FINGERPRINT_ENABLED] ?: false }
    val darkMode: Flow<Boolean> = context.dataStore.data.map { it[DARK_MODE] ?: false }
    // Offline mode is the one toggle that defaults to true, so it reads as on until something
    // writes false.
    val offlineMode: Flow<Boolean> = context.dataStore.data.map { it[OFFLINE_MODE] ?: true }
    val autoConnectSerial: Flow<Boolean> = context.dataStore.data.map { it[AUTO_CONNECT_SERIAL] ?: false }

    // Normalisation runs on every read, so the stored raw value keeps whatever setApiBaseUrl
    // wrote, and a change to BuildConfig takes effect without any migration.
    val apiBaseUrl: Flow<String> = context.dataStore.data.map { prefs ->
        normalizeApiBaseUrl(prefs[API_BASE_URL])
    }

    // firstOrNull takes the current snapshot and completes, so these getters do not follow later
    // changes; each returns null when its key is unset.
    suspend fun getAccessToken(): String? = context.dataStore.data.firstOrNull()?.get(ACCESS_TOKEN)
    suspend fun getRefreshToken(): String? = context.dataStore.data.firstOrNull()?.get(REFRESH_TOKEN)
    suspend fun getOrganizationId(): String? = context.dataStore.data.firstOrNull()?.get(ORGANIZATION_ID)
    suspend fun getUserId(): String? = context.dataStore.data.firstOrNull()?.get(USER_ID)

    suspend fun setTokenExpired(expired: Boolean) {
        context.dataStore.edit { it[TOKEN_EXPIRED] = expired }
    }

    // Falls back to the default endpoint for blank, legacy-address or plain-http values
    private fun normalizeApiBaseUrl(value: String?): String {
        val configured = value?.trim().orEmpty()
        return when {
            configured.isBlank() -> BuildConfig.API_BASE_URL
            // Any stored value containing this host and port, in any scheme or path, is replaced
            // by the build default.
            configured.contains("203.0.113.10:4000") -> BuildConfig.API_BASE_URL
            configured.startsWith("http://", ignoreCase = true) -> BuildConfig.API_BASE_URL
            else -> configured
        }
    }

    // Convenience: bulk save auth
    suspend fun saveAuthData(
        accessToken: String, refreshToken: String,
        userId: String, email: String, name: String,
        role: String, organizationId: String,
    ) {
        // All keys are written in one edit, so a reader never sees the new token paired with the
        // old user or organization. The organization name is not touched here.
        context.dataStore.edit {
            it[ACCESS_TOKEN] = accessToken
            it[REFRESH_TOKEN] = refreshToken
            it[USER_ID] = userId
            it[USER_EMAIL] = email
            it[USER_NAME] = name
            it[USER_ROLE] = role
            it[ORGANIZATION_ID] = organizationId
            it[TOKEN_EXPIRED] = false
        }
    }

    // Only the tokens change; the user and organization fields from the last saveAuthData stay as
    // they were.
    suspend fun updateTokens(accessToken: String, refreshToken: String) {
        context.dataStore.edit {
            it[ACCESS_TOKEN] = accessToken
            it[REFRESH_TOKEN] = refreshToken
            it[TOKEN_EXPIRED] = false
        }
    }

    suspend fun setLastSyncAt(timestamp: Long) {
        context.dataStore.edit { it[LAST_SYNC_AT] = timestamp }
    }

    suspend fun setKioskMode(enabled: Boolean) {
        context.dataStore.edit { it[KIOSK_MODE] = enabled }
    }

    suspend fun setAutoSyncInterval(minutes: Int) {
        context.dataStore.edit { it[AUTO_SYNC_INTERVAL] = minutes }
    }

    suspend fun setFingerprintEnabled(enabled: Boolean) {
        context.dataStore.edit { it[FINGERPRINT_ENABLED] = enabled }
    }

    suspend fun setDarkMode(enabled: Boolean) {
        context.dataStore.edit { it[DARK_MODE] = enabled }
    }

    // The URL is stored without checks; normalizeApiBaseUrl filters it only when apiBaseUrl is
    // read.
    suspend fun setApiBaseUrl(url: String) {
        context.dataStore.edit { it[API_BASE_URL] = url }
    }

    suspend fun setOfflineMode(enabled: Boolean) {
        context.dataStore.edit { it[OFFLINE_MODE] = enabled }
    }

    suspend fun setAutoConnectSerial(enabled: Boolean) {
        context.dataStore.edit { it[AUTO_CONNECT_SERIAL] = enabled }
    }

    suspend fun setOrganizationName(name: String) {
        context.dataStore.edit { it[ORGANIZATION_NAME] = name }
    }

    // This also wipes device settings such as kiosk mode, dark mode and the API URL, so every flow
    // returns to its default and offline mode reads true again.
    suspend fun clearAll() {
        context.dataStore.edit { it.clear() }
    }
}
