/*
 * Writes the minutes under AUTO_SYNC_INTERVAL unchecked, so zero or negative values are stored
 * too.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setAutoSyncIntervalEdit(preferences: MutablePreferences, minutes: Int) {
    preferences[PreferencesManager.AUTO_SYNC_INTERVAL] = minutes
}
