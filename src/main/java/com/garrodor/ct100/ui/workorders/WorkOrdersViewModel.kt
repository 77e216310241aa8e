/*
 * Lists work orders for the organization stored in preferences. Init reads the organization id,
 * then collects the DAO's per-organization flow into workOrders. isLoading starts true and turns
 * false either on an emission or when no id is stored. updateStatus writes a caller-chosen status
 * and the current time for any work order id.
 */
package com.garrodor.ct100.ui.workorders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.local.entity.WorkOrderEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WorkOrdersViewModel @Inject constructor(
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _workOrders = MutableStateFlow<List<WorkOrderEntity>>(emptyList())
    val workOrders: StateFlow<List<WorkOrderEntity>> = _workOrders.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch {
            // With no organization id the coroutine ends here: loading ends and the list stays
            // empty.
            val orgId = preferencesManager.getOrganizationId() ?: run { _isLoading.value = false; return@launch }
            // Each emission replaces the whole list, so the screen always shows the DAO's latest
            // result.
            database.workOrderDao().getAllByOrg(orgId).collect { orders ->
                _workOrders.value = orders
                // This runs on every emission, not only the first, which is harmless because the
                // value is already false after the first.
                _isLoading.value = false
            }
        }
    }

    /**
     * The status string is passed through unchecked, and the write is fire-and-forget in
     * viewModelScope.
     */
    fun updateStatus(workOrderId: String, status: String) {
        viewModelScope.launch {
            database.workOrderDao().updateStatus(
                workOrderId,
                status,
                System.currentTimeMillis()
            )
        }
    }
}
