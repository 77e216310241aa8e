/*
 * Shows one calibration record as a read-only detail screen driven by the view model's state flow.
 * CalibrationDetailScreen reads `state.calibration` and `state.points`. While loading, or while
 * the calibration is null, it shows only a spinner. Otherwise it shows a status card, then info,
 * environmental and points sections. Those sections are built from DetailSection and DetailRow: a
 * bold title over a card whose column stacks label/value rows. The floating button passes the
 * calibration id to `onNavigateToExecute`, but only for SCHEDULED or IN_PROGRESS records.
 */
package com.garrodor.ct100.ui.calibrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.core.theme.statusFail
import com.garrodor.ct100.core.theme.statusInProgress
import com.garrodor.ct100.core.theme.statusPass
import com.garrodor.ct100.ui.assets.formatEpoch

/**
 * Navigation is left to the caller through the two lambdas. The view model defaults to the one
 * Hilt supplies, and a test or preview can pass its own instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalibrationDetailScreen(
    onNavigateToExecute: (String) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: CalibrationDetailViewModel = hiltViewModel(),
) {
    // `collectAsState` recomposes the screen on every new state. Copying the calibration into the
    // local `cal` lets the compiler smart-cast it to non-null after the null check below.
    val state by viewModel.state.collectAsState()
    val cal = state.calibration

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(cal?.calibrationNumber ?: "Calibration") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        floatingActionButton = {
            if (cal?.status == "SCHEDULED" || cal?.status == "IN_PROGRESS") {
                // The label depends on status: an IN_PROGRESS record shows "Resume", while a
                // SCHEDULED one shows "Execute". A null id makes the click do nothing.
                ExtendedFloatingActionButton(
                    text = { Text(if (cal?.status == "IN_PROGRESS") "Resume" else "Execute") },
                    icon = { Icon(Icons.Default.PlayArrow, contentDescription = if (cal?.status == "IN_PROGRESS") "Resume" else "Execute") },
                    onClick = { cal?.id?.let { onNavigateToExecute(it) } },
                )
            }
        },
    ) { padding ->
        if (state.isLoading || cal == null) {
            // Applying the scaffold padding keeps the spinner clear of the top bar.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // Leaving the content lambda here skips the detail column entirely. Past this point
            // `cal` is known to be non-null, so no safe calls are needed.
            return@Scaffold
        }

        // The scaffold padding is applied before the scroll, so the scroll area sits inside the
        // bars. The 16dp applied after the scroll becomes part of the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Status headline card
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = when (cal.status) {
                        "COMPLETED" -> statusPass.copy(alpha = 0.1f)
                        "FAILED"    -> statusFail.copy(alpha = 0.1f)
                        "IN_PROGRESS" -> statusInProgress.copy(alpha = 0.1f)
                        else        -> MaterialTheme.colorScheme.surfaceVariant
                    },
                ),
            ) {
                // The enclosing card tints itself at 10% alpha with the pass, fail or in-progress
                // colour for COMPLETED, FAILED and IN_PROGRESS, and uses surfaceVariant for any
                // other status. `SpaceBetween` pushes the result text to the far right of this
                // row.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column {
                        // Underscores become spaces, so "IN_PROGRESS" reads as "IN PROGRESS".
                        Text(
                            cal.status.replace("_", " "),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                        )
                        // Each timestamp line appears only when that value is present.
                        if (cal.scheduledDate != null) {
                            Text(
                                "Scheduled: ${formatEpoch(cal.scheduledDate)}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        if (cal.completedAt != null) {
                            Text(
                                "Completed: ${formatEpoch(cal.completedAt)}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                    // Only the exact value "PASS" is coloured as a pass. Any other non-null
                    // result, for example "FAIL", gets the fail colour.
                    if (cal.result != null) {
                        Text(
                            cal.result,
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                            color = if (cal.result == "PASS") statusPass else statusFail,
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // Calibration info
            DetailSection("Calibration Info") {
                DetailRow("Calibration #", cal.calibrationNumber)
                DetailRow("Type", cal.type)
                // A missing technician shows a dash, so the row keeps its place.
                DetailRow("Technician", cal.technicianName ?: "—")
            }

            Spacer(Modifier.height(16.dp))

            // Environmental conditions
            if (cal.temperature != null || cal.humidity != null || cal.pressure != null) {
                // The whole section appears if at least one reading exists, and each row is also
                // guarded on its own. Units are appended as fixed text, so a temperature of 23.5
                // shows as "23.5 °C".
                DetailSection("Environmental Conditions") {
                    if (cal.temperature != null) DetailRow("Temperature", "${cal.temperature} °C")
                    if (cal.humidity != null) DetailRow("Humidity", "${cal.humidity} %")
                    if (cal.pressure != null) DetailRow("Pressure", "${cal.pressure} kPa")
                }
                // This spacer sits inside the condition, so leaving the section out does not leave
                // a double gap.
                Spacer(Modifier.height(16.dp))
            }

            // Points summary
            if (state.points.isNotEmpty()) {
                // The title carries the point count, for example "Calibration Points (3)".
                DetailSection("Calibration Points (${state.points.size})") {
                    // Labels are one-based, so index 0 shows as "Point 1". Each value is whatever
                    // the point's `toString()` returns.
                    state.points.forEachIndexed { index, point ->
                        DetailRow("Point ${index + 1}", point.toString())
                    }
                }
            }
        }
    }
}

/**
 * Draws a bold title, an 8dp gap, then a full-width card. The caller's content runs inside a
 * padded column, with ColumnScope as its receiver, so successive rows stack vertically.
 */
@Composable
fun DetailSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            content()
        }
    }
}

/**
 * Puts the label at the left in the muted onSurfaceVariant colour and the value at the far right
 * in medium weight. Top alignment keeps both texts level at their first line when one of them
 * wraps.
 */
@Composable
fun DetailRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(label, style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Medium)
    }
}
