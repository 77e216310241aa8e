package com.garrodor.ct100.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps stored preferences to whether an access token is present.
internal class AccessTokenFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Subscribes upstream anew per collect and emits one Boolean per Preferences value, repeats
     * included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AccessTokenFlowCollector(collector))
    }
}
