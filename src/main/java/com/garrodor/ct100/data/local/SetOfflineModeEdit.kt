/*
 * Writes the enabled flag under OFFLINE_MODE, replacing any earlier stored value.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setOfflineModeEdit(preferences: MutablePreferences, enabled: Boolean) {
    preferences[PreferencesManager.OFFLINE_MODE] = enabled
}
