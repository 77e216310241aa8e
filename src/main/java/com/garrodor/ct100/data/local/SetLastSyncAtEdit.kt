/*
 * Stores the Long timestamp under LAST_SYNC_AT exactly as given, with no unit conversion.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setLastSyncAtEdit(preferences: MutablePreferences, timestamp: Long) {
    preferences[PreferencesManager.LAST_SYNC_AT] = timestamp
}
