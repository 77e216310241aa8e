/*
 * Collects a new non-conformance report: a type, one severity chip, a description and an immediate
 * action, below a read-only header naming the calibration and asset held by the view model. Every
 * field shows the view model's state and sends edits back through its update functions, so the
 * displayed text is whatever the state echoes. Saving goes through the bottom-bar button, which
 * stays disabled while isSaving is true, and any error message from the state appears under the
 * form.
 */
package com.garrodor.ct100.ui.nonconformance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R

/**
 * Chip order follows this list. Selection is exact string equality, so a severity value outside
 * the list leaves every chip unselected.
 */
private val severities = listOf("LOW", "MEDIUM", "HIGH", "CRITICAL")

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun NonConformanceCreateScreen(
    onBack: () -> Unit,
    onDone: () -> Unit,
    viewModel: NonConformanceCreateViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()

    // Placing the button in bottomBar keeps it on screen while the form scrolls behind it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("New NCR") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
        // save pops through onDone once the row is written; the screen does not pop on saved.
        bottomBar = {
            Button(
                onClick = { viewModel.save(onDone) },
                enabled = !state.isSaving,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Text(stringResource(R.string.save))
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
            // What the NCR belongs to, from the navigation arguments.
            Text("Calibration: ${viewModel.calibrationId ?: "—"}", style = MaterialTheme.typography.bodyMedium)
            // Falls back from name to id to a dash: with assetName null and assetId "A1" it reads
            // "Asset: A1".
            Text("Asset: ${viewModel.assetName ?: viewModel.assetId ?: "—"}", style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = state.type,
                onValueChange = viewModel::updateType,
                label = { Text("Type") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            Text("Severity", style = MaterialTheme.typography.bodyMedium)
            // FlowRow wraps the chips onto a new line when all four do not fit the width.
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                severities.forEach { sev ->
                    FilterChip(
                        selected = state.severity == sev,
                        onClick = { viewModel.updateSeverity(sev) },
                        label = { Text(sev) },
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // The error outline needs both an error and a blank description. After a failed save
            // with "  " it shows, and it clears once any non-blank text is typed, even while the
            // message below remains.
            OutlinedTextField(
                value = state.description,
                onValueChange = viewModel::updateDescription,
                label = { Text("Description") },
                isError = state.error != null && state.description.isBlank(),
                minLines = 3,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            // Unlike description, this field never shows an error state.
            OutlinedTextField(
                value = state.immediateAction,
                onValueChange = viewModel::updateImmediateAction,
                label = { Text("Immediate action") },
                minLines = 2,
                modifier = Modifier.fillMaxWidth(),
            )
            // Copied to a local so the null check smart-casts it to String for Text.
            val error = state.error
            if (error != null) {
                Spacer(Modifier.height(8.dp))
                Text(error, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
