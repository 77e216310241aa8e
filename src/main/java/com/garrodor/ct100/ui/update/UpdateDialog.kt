package com.garrodor.ct100.ui.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.garrodor.ct100.core.update.UpdateManager
import com.garrodor.ct100.core.update.UpdateState
import kotlinx.coroutines.launch

/** Shows the update's progress; nothing while idle, checking or up to date. */
@Composable
fun UpdateDialog(updateManager: UpdateManager) {
    val state by updateManager.state.collectAsState()
    val scope = rememberCoroutineScope()
    when (val s = state) {
        is UpdateState.Available -> {
            val mandatory = s.response.mandatory == true
            AlertDialog(
                onDismissRequest = { if (!mandatory) updateManager.dismiss() },
                title = { Text("Update available: ${s.response.versionName ?: s.response.versionCode}") },
                text = { Text(s.response.releaseNotes ?: "A new version is available.") },
                confirmButton = { TextButton(onClick = { scope.launch { updateManager.download(s.response) } }) { Text("Download") } },
                dismissButton = if (mandatory) null else ({ TextButton(onClick = { updateManager.dismiss() }) { Text("Later") } }),
            )
        }
        is UpdateState.Downloading -> AlertDialog(
            onDismissRequest = {},
            title = { Text("Downloading update") },
            text = {
                Column {
                    LinearProgressIndicator(progress = { s.progress / 100f }, modifier = Modifier.fillMaxWidth())
                    Text("${s.progress}%")
                }
            },
            confirmButton = {},
        )
        is UpdateState.ReadyToInstall -> AlertDialog(
            onDismissRequest = { if (s.response.mandatory != true) updateManager.dismiss() },
            title = { Text("Update ready") },
            text = { Text("Version ${s.response.versionName ?: s.response.versionCode} is downloaded and verified.") },
            confirmButton = { TextButton(onClick = { updateManager.install(s.apkFile) }) { Text("Install") } },
        )
        is UpdateState.Error -> AlertDialog(
            onDismissRequest = { updateManager.dismiss() },
            title = { Text("Update failed") },
            text = { Text(s.message) },
            confirmButton = { TextButton(onClick = { updateManager.dismiss() }) { Text("OK") } },
        )
        else -> Unit
    }
}
