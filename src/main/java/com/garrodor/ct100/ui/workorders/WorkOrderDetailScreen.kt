package com.garrodor.ct100.ui.workorders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R
import com.garrodor.ct100.ui.assets.formatEpoch
import com.garrodor.ct100.ui.calibrations.DetailRow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkOrderDetailScreen(
    onBackClick: () -> Unit,
    viewModel: WorkOrderDetailViewModel = hiltViewModel(),
) {
    val workOrder by viewModel.workOrder.collectAsState()
    val wo = workOrder

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(wo?.workOrderNumber ?: "Work order") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        if (wo == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            return@Scaffold
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    DetailRow("Number", wo.workOrderNumber)
                    DetailRow("Title", wo.title)
                    wo.description?.let { DetailRow("Description", it) }
                    DetailRow("Status", wo.status)
                    DetailRow("Priority", wo.priority)
                    DetailRow("Assigned to", wo.assignedToName ?: wo.assignedToId ?: "—")
                    DetailRow("Due date", wo.dueDate?.let { formatEpoch(it) } ?: "—")
                    wo.completedAt?.let { DetailRow("Completed", formatEpoch(it)) }
                    wo.location?.let { DetailRow("Location", it) }
                    DetailRow("Progress", "${wo.completedCalibrations}/${wo.totalCalibrations} calibrations")
                    DetailRow("Calibrations", wo.calibrationIds)
                    DetailRow("Created", formatEpoch(wo.createdAt))
                    DetailRow("Updated", formatEpoch(wo.updatedAt))
                    DetailRow("Sync status", wo.syncStatus)
                }
            }

            Spacer(Modifier.height(16.dp))
            when (wo.status) {
                "OPEN" -> Button(onClick = { viewModel.startWorkOrder() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.start_work_order))
                }
                "IN_PROGRESS" -> Button(onClick = { viewModel.completeWorkOrder() }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.complete_work_order))
                }
            }
        }
    }
}
