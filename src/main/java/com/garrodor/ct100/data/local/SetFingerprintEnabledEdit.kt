/*
 * Writes the enabled flag under FINGERPRINT_ENABLED, overwriting whatever value was stored before.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setFingerprintEnabledEdit(preferences: MutablePreferences, enabled: Boolean) {
    preferences[PreferencesManager.FINGERPRINT_ENABLED] = enabled
}
