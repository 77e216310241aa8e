package com.garrodor.ct100.ui.calibrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.ReportProblem
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R
import com.garrodor.ct100.core.theme.statusFail
import com.garrodor.ct100.core.theme.statusPass

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalibrationExecuteScreen(
    onComplete: () -> Unit,
    onBack: () -> Unit,
    onViewProcedure: (String) -> Unit,
    onCreateNcr: (String?, String?, String?) -> Unit,
    onTakePhoto: () -> Unit,
    viewModel: CalibrationExecuteViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val cal = state.calibration
    val point = state.points.getOrNull(state.currentPointIndex)
    var showConfirm by remember { mutableStateOf(false) }

    // Opening execution marks the calibration IN_PROGRESS.
    LaunchedEffect(Unit) { viewModel.startCalibration() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(cal?.calibrationNumber ?: "Calibration") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    val procedureId = cal?.procedureId
                    if (procedureId != null) {
                        IconButton(onClick = { onViewProcedure(procedureId) }) {
                            Icon(Icons.Default.MenuBook, contentDescription = "Procedure")
                        }
                    }
                    IconButton(onClick = { onCreateNcr(cal?.id, cal?.assetId, cal?.assetName) }, enabled = cal != null) {
                        Icon(Icons.Default.ReportProblem, contentDescription = "Raise NCR")
                    }
                    IconButton(onClick = onTakePhoto) {
                        Icon(Icons.Default.PhotoCamera, contentDescription = "Photo")
                    }
                },
            )
        },
        // Both actions stay on screen while the form above scrolls.
        bottomBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Button(
                    onClick = viewModel::recordPoint,
                    enabled = point != null && state.measuredValue.toDoubleOrNull() != null,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(stringResource(R.string.record_point))
                }
                Button(
                    onClick = { showConfirm = true },
                    // isCompleting is true while completeCalibration stores the result.
                    enabled = cal != null && !state.isCompleting,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(stringResource(R.string.complete_calibration))
                }
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            // Header
            Text(cal?.calibrationNumber ?: "", style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold)
            Text(cal?.assetName ?: "—", style = MaterialTheme.typography.bodyMedium)

            // Reference standard
            val ref = state.referenceStandard
            if (ref != null) {
                Spacer(Modifier.height(8.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = if (state.referenceStandardExpired)
                        CardDefaults.cardColors(containerColor = statusFail.copy(alpha = 0.1f))
                    else CardDefaults.cardColors(),
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("Reference standard: ${ref.name}", style = MaterialTheme.typography.bodyMedium)
                        if (state.referenceStandardExpired) {
                            Text(
                                "Reference standard expired or invalid",
                                color = statusFail,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            // Current point
            Spacer(Modifier.height(16.dp))
            if (point == null) {
                Text("No calibration points")
            } else {
                DetailSection("Point ${state.currentPointIndex + 1} of ${state.points.size}") {
                    DetailRow("Point #", point.pointNumber.toString())
                    DetailRow("Nominal", "${point.nominalValue} ${point.unit}")
                    DetailRow("Tolerance", point.tolerance?.let { "± $it ${point.unit}" } ?: "—")
                    OutlinedTextField(
                        value = state.measuredValue,
                        onValueChange = viewModel::updateMeasuredValue,
                        label = { Text("Measured value") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = state.notes,
                        onValueChange = viewModel::updateNotes,
                        label = { Text("Notes") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            val last = state.lastPointResult
            if (last != null) {
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Last point:")
                    Text(last, fontWeight = FontWeight.Bold, color = if (last == "PASS") statusPass else statusFail)
                }
            }

            // Environment and GPS
            Spacer(Modifier.height(16.dp))
            DetailSection(stringResource(R.string.environmental_conditions)) {
                if (!state.sensorsAvailable) Text("No sensor readings", style = MaterialTheme.typography.bodySmall)
                DetailRow(stringResource(R.string.temperature), withUnit(state.temperature, "°C"))
                DetailRow(stringResource(R.string.humidity), withUnit(state.humidity, "%"))
                DetailRow(stringResource(R.string.pressure), withUnit(state.pressure, "kPa"))
                val lat = state.gpsLatitude
                val lng = state.gpsLongitude
                DetailRow("GPS", if (lat != null && lng != null) "$lat, $lng" else "—")
            }

            // Recorded points
            Spacer(Modifier.height(16.dp))
            DetailSection("${stringResource(R.string.calibration_points)} (${state.points.size})") {
                state.points.forEach { p ->
                    DetailRow(
                        "Point ${p.pointNumber}",
                        "${p.nominalValue} ${p.unit} → ${p.measuredValueUp ?: "—"} (${p.result ?: "not recorded"})",
                    )
                }
            }
        }
    }

    if (showConfirm) {
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            title = { Text(stringResource(R.string.complete_calibration)) },
            text = { Text("Store the final result and finish this calibration?") },
            confirmButton = {
                TextButton(onClick = {
                    showConfirm = false
                    viewModel.completeCalibration(onComplete)
                }) { Text("Confirm") }
            },
            dismissButton = {
                TextButton(onClick = { showConfirm = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}

private fun withUnit(value: String, unit: String): String = if (value.isBlank()) "—" else "$value $unit"
