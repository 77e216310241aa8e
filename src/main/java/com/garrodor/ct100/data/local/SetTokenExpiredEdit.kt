/*
 * Sets TOKEN_EXPIRED directly; saveAuthDataEdit also resets this key to false.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setTokenExpiredEdit(preferences: MutablePreferences, expired: Boolean) {
    preferences[PreferencesManager.TOKEN_EXPIRED] = expired
}
