/*
 * Writes all seven auth fields into the given MutablePreferences, replacing earlier values, and
 * clears the TOKEN_EXPIRED flag.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveAuthDataEdit(
    preferences: MutablePreferences,
    accessToken: String,
    refreshToken: String,
    userId: String,
    email: String,
    name: String,
    role: String,
    organizationId: String,
) {
    preferences[PreferencesManager.ACCESS_TOKEN] = accessToken
    preferences[PreferencesManager.REFRESH_TOKEN] = refreshToken
    preferences[PreferencesManager.USER_ID] = userId
    preferences[PreferencesManager.USER_EMAIL] = email
    preferences[PreferencesManager.USER_NAME] = name
    preferences[PreferencesManager.USER_ROLE] = role
    preferences[PreferencesManager.ORGANIZATION_ID] = organizationId
    // Reset to false so a freshly saved login no longer reads as expired, even if
    // setTokenExpiredEdit set it earlier.
    preferences[PreferencesManager.TOKEN_EXPIRED] = false
}
