/*
 * Offers to turn on fingerprint sign-in after a password sign-in. Both the enable button and the
 * skip button go through finishFingerprintSetup. It uses the activity-scoped AuthViewModel that
 * LoginScreen also uses, so errors from a failed enrollment appear here, and the signed-in flag
 * that setup sets is the one GarroDorNavHost watches.
 */
package com.garrodor.ct100.ui.auth

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun FingerprintSetupScreen(
    onContinue: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Fingerprint sign-in", style = MaterialTheme.typography.headlineSmall)
        Text("Sign in next time with your fingerprint instead of your password.")
        // This shows the enrollment error when the sensor refuses this user; the screen stays put
        // until another tap.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // onContinue runs only if enrollment succeeds, or straight away when skipping.
        Button(onClick = { viewModel.finishFingerprintSetup(true, onContinue) }, modifier = Modifier.fillMaxWidth()) {
            Text("Enable fingerprint")
        }
        // Skipping never touches the sensor or the stored setting, but it still signs the user in.
        TextButton(onClick = { viewModel.finishFingerprintSetup(false, onContinue) }) { Text("Skip") }
    }
}
