/*
 * Forwards one Boolean downstream for each Preferences snapshot received: true when ACCESS_TOKEN
 * has a stored value, false when it is missing.
 */
package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class AccessTokenFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesManager.ACCESS_TOKEN] != null)
    }
}
