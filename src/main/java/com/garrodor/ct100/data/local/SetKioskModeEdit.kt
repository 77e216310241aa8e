/*
 * Writes the enabled flag under KIOSK_MODE, replacing any earlier stored value.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setKioskModeEdit(preferences: MutablePreferences, enabled: Boolean) {
    preferences[PreferencesManager.KIOSK_MODE] = enabled
}
