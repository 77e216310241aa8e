/*
 * Takes one photo with the system camera for the entity named in PhotoCaptureViewModel's state. A
 * tap creates a file under filesDir/photos, remembers its path and launches the camera with a
 * FileProvider URI for that file. The result callback then either hands the URI and path to
 * savePhoto, or deletes the file and reports an error. Saving progress, errors and a Done button
 * come from the view model's state.
 */
package com.garrodor.ct100.ui.photo

import android.content.ActivityNotFoundException
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.core.theme.statusPass
import java.io.File

/**
 * Must match the authority of the app's declared FileProvider, and that provider's paths must
 * cover the photos folder, or getUriForFile throws.
 */
private const val FILE_PROVIDER_AUTHORITY = "com.garrodor.ct100.fileprovider"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotoCaptureScreen(
    onBack: () -> Unit,
    onDone: () -> Unit,
    viewModel: PhotoCaptureViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The path of the file handed to the camera, kept across recreation until its result arrives.
    var pendingPath by rememberSaveable { mutableStateOf<String?>(null) }

    // saved is true only when the camera reports that it wrote the image into the given URI.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = pendingPath?.let(::File)
        // Cleared before branching so a later result cannot reuse the same file. A null path, as
        // for a result this screen did not start, ends the callback.
        pendingPath = null
        if (file == null) return@rememberLauncherForActivityResult
        if (saved) {
            viewModel.savePhoto(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file), file.absolutePath)
        } else {
            // The camera was handed an empty file, and deleting it keeps failed attempts from
            // piling up in the photos folder.
            file.delete()
            viewModel.onError("No photo was taken")
        }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Photo") },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                }
            },
        )
    }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (state.entityType.isNotEmpty()) {
                Text("${state.entityType} ${state.entityId}", style = MaterialTheme.typography.bodyMedium)
            }
            // Each tap creates the photos folder if it is missing and names the file from the
            // current time in milliseconds, such as photo_1700000000000.jpg. The path is stored
            // before launch so the callback can find it, even after recreation.
            Button(
                onClick = {
                    val dir = File(context.filesDir, "photos").apply { mkdirs() }
                    val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
                    pendingPath = file.absolutePath
                    try {
                        takePicture.launch(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file))
                    } catch (e: ActivityNotFoundException) {
                        // The launch failed, so no result will come, and clearing the path keeps a
                        // later result from claiming this file.
                        pendingPath = null
                        viewModel.onError("No camera app available")
                    } catch (e: SecurityException) {
                        pendingPath = null
                        viewModel.onError("Camera permission not granted")
                    }
                },
                enabled = !state.isSaving,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Take photo")
            }
            if (state.isSaving) {
                Text("Saving…")
            }
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The screen never leaves on its own after saving; only the Done button calls onDone.
            if (state.isCaptured) {
                Text("Photo saved", color = statusPass)
                OutlinedButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
                    Text("Done")
                }
            }
        }
    }
}
