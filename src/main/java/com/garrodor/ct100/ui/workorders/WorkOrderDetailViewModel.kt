/*
 * Shows one work order whose id comes from SavedStateHandle. Init collects the DAO's observeById
 * flow into a StateFlow for the life of viewModelScope. Both actions write a status string and the
 * current time through the DAO's updateStatus for that same id.
 */
package com.garrodor.ct100.ui.workorders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.entity.WorkOrderEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WorkOrderDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase
) : ViewModel() {

    /**
     * A missing "workOrderId" key does not throw. The fallback id is used for both the observation
     * and the updates.
     */
    private val workOrderId: String = savedStateHandle["workOrderId"] ?: ""

    private val _workOrder = MutableStateFlow<WorkOrderEntity?>(null)
    /**
     * This is null before the first emission and whenever the DAO emits null.
     */
    val workOrder: StateFlow<WorkOrderEntity?> = _workOrder.asStateFlow()

    init {
        viewModelScope.launch {
            // collect does not return while the flow stays open, so this coroutine runs until
            // viewModelScope is cancelled.
            database.workOrderDao().observeById(workOrderId).collect { wo ->
                _workOrder.value = wo
            }
        }
    }

    fun startWorkOrder() {
        viewModelScope.launch {
            // The timestamp is the wall-clock time in milliseconds when the coroutine runs this
            // call.
            database.workOrderDao().updateStatus(
                workOrderId,
                "IN_PROGRESS",
                System.currentTimeMillis()
            )
        }
    }

    fun completeWorkOrder() {
        viewModelScope.launch {
            database.workOrderDao().updateStatus(
                workOrderId,
                "COMPLETED",
                System.currentTimeMillis()
            )
        }
    }
}
