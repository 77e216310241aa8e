/*
 * Stores the name under ORGANIZATION_NAME, a key separate from the ORGANIZATION_ID that
 * saveAuthDataEdit writes.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun setOrganizationNameEdit(preferences: MutablePreferences, name: String) {
    preferences[PreferencesManager.ORGANIZATION_NAME] = name
}
