/*
 * Shows one procedure from ProcedureViewerViewModel's state. It shows a spinner while loading and
 * a not-found message when loading ends without a procedure. Otherwise it shows the procedure's
 * details, an optional description, optional warnings and a numbered list of steps. The title bar
 * uses the procedure name when one is present and falls back to "Procedure". Optional fields
 * without a value show a dash, except type, which is left out.
 */
package com.garrodor.ct100.ui.procedures

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.garrodor.ct100.ui.calibrations.DetailRow
import com.garrodor.ct100.ui.calibrations.DetailSection

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProcedureViewerScreen(
    onBack: () -> Unit,
    viewModel: ProcedureViewerViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val procedure = state.procedure

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(procedure?.name ?: "Procedure") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        if (state.isLoading || procedure == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                // Loading wins over a missing procedure, so "Procedure not found" shows only once
                // loading is false and procedure is still null.
                if (state.isLoading) CircularProgressIndicator() else Text("Procedure not found")
            }
            // Returning here means the rest of the content lambda runs only with a non-null
            // procedure, which lets the code below use it without null checks.
            return@Scaffold
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            DetailSection("Procedure") {
                DetailRow("Name", procedure.name)
                DetailRow("Code", procedure.code ?: "—")
                DetailRow("Version", procedure.version ?: "—")
                // Type is the one field that drops its row instead of showing a dash.
                if (procedure.type != null) DetailRow("Type", procedure.type)
                // 45 becomes "45 min"; null becomes a dash.
                DetailRow("Estimated time", procedure.estimatedMinutes?.let { "$it min" } ?: "—")
                DetailRow("Required equipment", procedure.requiredEquipment ?: "—")
            }
            // A null, empty or whitespace-only description skips the whole section and its spacer.
            if (!procedure.description.isNullOrBlank()) {
                Spacer(Modifier.height(16.dp))
                DetailSection("Description") {
                    Text(procedure.description, style = MaterialTheme.typography.bodyMedium)
                }
            }
            if (!procedure.warnings.isNullOrBlank()) {
                Spacer(Modifier.height(16.dp))
                // Warnings get a card tinted with statusFail at 10% opacity and a heading in the
                // full colour, which sets them apart from the plain sections.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = statusFail.copy(alpha = 0.1f)),
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("Warnings", fontWeight = FontWeight.Bold, color = statusFail)
                        Text(procedure.warnings, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // The header carries the count, such as "Steps (3)" for three steps, and "Steps (0)"
            // above an empty body when there are none.
            DetailSection("Steps (${state.steps.size})") {
                // Number and text are separate nodes, so each step's text can be found as it is.
                state.steps.forEachIndexed { index, step ->
                    Row(
                        modifier = Modifier.padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // index is zero-based, so the first step is labelled "1.".
                        Text("${index + 1}.", fontWeight = FontWeight.Bold)
                        Text(step, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
