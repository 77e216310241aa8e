/*
 * Sets the DARK_MODE flag in the given preferences to the passed value.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setDarkModeEdit(preferences: MutablePreferences, enabled: Boolean) {
    preferences[PreferencesManager.DARK_MODE] = enabled
}
