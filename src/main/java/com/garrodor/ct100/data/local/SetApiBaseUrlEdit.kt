/*
 * Stores the URL string under API_BASE_URL exactly as given, replacing any previous value.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setApiBaseUrlEdit(preferences: MutablePreferences, url: String) {
    preferences[PreferencesManager.API_BASE_URL] = url
}
