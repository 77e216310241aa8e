/*
 * Collects an email and password and starts sign-in, showing the ViewModel's error and a spinner
 * while a request runs. Where the user goes next is decided by the ViewModel, which calls
 * onLoginSuccess or onNavigateToFingerprintSetup. A second button appears for fingerprint sign-in
 * only when the ViewModel has found a stored, unexpired session with the fingerprint setting on
 * and a sensor available.
 */
package com.garrodor.ct100.ui.auth

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.garrodor.ct100.R

/**
 * The AuthViewModel is the activity's, the one GarroDorNavHost reads isLoggedIn from.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToFingerprintSetup: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
) {
    val state by viewModel.state.collectAsState()
    // The typed values live only in this composable's remembered state and are passed to login()
    // on each tap.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.login_title), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.login_subtitle), style = MaterialTheme.typography.bodyMedium)
        OutlinedTextField(
            value = email, onValueChange = { email = it }, singleLine = true,
            label = { Text(stringResource(R.string.email_label)) }, modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it }, singleLine = true,
            label = { Text(stringResource(R.string.password_label)) },
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth(),
        )
        // An error stays on screen until the next attempt clears it. A blank-field error appears
        // at once, with no spinner.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The spinner replaces the button while a request runs, so a second tap cannot start a
        // parallel sign-in.
        if (state.isLoading) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = { viewModel.login(email, password, onLoginSuccess, onNavigateToFingerprintSetup) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.login_button)) }
        }
        // fingerprintLoginAvailable is computed in a coroutine when the ViewModel starts, so this
        // button can appear a moment after the first frame.
        if (state.fingerprintLoginAvailable) {
            // Only onLoginSuccess is passed here, so the fingerprint path never leads to setup.
            OutlinedButton(onClick = { viewModel.loginWithFingerprint(onLoginSuccess) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.fingerprint_login))
            }
        }
    }
}
