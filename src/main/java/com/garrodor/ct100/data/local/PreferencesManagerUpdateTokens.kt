/*
 * Serves as a DataStore edit transform that stores a new access and refresh token pair and resets
 * the expired flag to false in one write.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class PreferencesManagerUpdateTokens(
    private val accessToken: String,
    private val refreshToken: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesManager.ACCESS_TOKEN] = accessToken
        preferences[PreferencesManager.REFRESH_TOKEN] = refreshToken
        preferences[PreferencesManager.TOKEN_EXPIRED] = false
    }
}
