/*
 * Holds sign-in state for the activity: a flag saying whether the app counts as signed in, plus
 * loading, error and fingerprint availability for the sign-in screens. Password sign-in calls the
 * API and saves tokens and user details through PreferencesManager. It then either hands over to
 * fingerprint setup or sets the flag; fingerprint sign-in and finishing setup end by setting the
 * same flag. A long-lived collector clears the flag whenever stored preferences report the token
 * as expired, and logout clears stored data and the flag.
 */
package com.garrodor.ct100.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.remote.api.GarroDorApiService
import com.garrodor.ct100.data.remote.dto.ApiError
import com.garrodor.ct100.data.remote.dto.LoginRequest
import com.garrodor.ct100.hardware.fingerprint.FingerprintHardwareManager
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val apiService: GarroDorApiService,
    private val preferencesManager: PreferencesManager,
    private val fingerprintManager: FingerprintHardwareManager,
) : ViewModel() {

    /**
     * Read once at start: a stored, unexpired session opens the app, unless fingerprint sign-in is
     * on, which opens it only after the fingerprint. Later it changes only on sign-in, sign-out and
     * token expiry, as each change restarts the NavHost on its start route.
     */
    private val _isLoggedIn = MutableStateFlow(
        runBlocking {
            // runBlocking holds the constructing thread until the three preference reads finish.
            // For example, a signed-in, unexpired session with fingerprint on gives false here, so
            // the login screen appears and offers the fingerprint instead.
            preferencesManager.isLoggedIn.first() && !preferencesManager.tokenExpired.first() &&
                !preferencesManager.fingerprintEnabled.first()
        }
    )
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val _state = MutableStateFlow(AuthState())
    val state: StateFlow<AuthState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // This repeats the session check from the constructor, then also requires the sensor
            // to be available and the setting to be on before offering fingerprint sign-in.
            val storedSession = preferencesManager.isLoggedIn.first() && !preferencesManager.tokenExpired.first()
            _state.update {
                it.copy(
                    fingerprintLoginAvailable = storedSession && fingerprintManager.isAvailable() &&
                        preferencesManager.fingerprintEnabled.first()
                )
            }
        }
        viewModelScope.launch {
            // Only a true emission acts. A false one never sets the flag back on, so expiry can
            // end a session but never start one.
            preferencesManager.tokenExpired.collect { expired -> if (expired) _isLoggedIn.value = false }
        }
    }

    /**
     * After a sign-in, fingerprint setup is offered when the sensor is there and fingerprint sign-in
     * is off; the session opens when setup ends.
     */
    fun login(email: String, password: String, onLoginSuccess: () -> Unit, onNavigateToFingerprintSetup: () -> Unit) {
        // Blank fields are rejected before any network call, and the error is set without a
        // loading phase.
        if (email.isBlank() || password.isBlank()) {
            _state.update { it.copy(error = "Enter your email and password") }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                // The email is trimmed, but the password is sent exactly as typed.
                val response = apiService.login(LoginRequest(email.trim(), password))
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    // The error body is parsed as ApiError with a fresh Moshi, and any parse
                    // failure becomes null. With no readable message, the fallback shows the HTTP
                    // code, such as "Sign-in failed (401)". A successful response with no body
                    // also falls back, with its success code.
                    val message = response.errorBody()?.string()?.let { errorBody ->
                        runCatching { Moshi.Builder().build().adapter(ApiError::class.java).fromJson(errorBody)?.message }.getOrNull()
                    }
                    _state.update { it.copy(isLoading = false, error = message ?: "Sign-in failed (${response.code()})") }
                    return@launch
                }
                val user = body.user
                // The name is user.name or, failing that, first and last name joined with a space.
                // listOfNotNull drops a missing part, so a first name alone has no trailing space.
                // The organization id falls back from organizationId to the nested organization's
                // id.
                preferencesManager.saveAuthData(
                    body.accessToken, body.refreshToken, user.id, user.email,
                    user.name ?: listOfNotNull(user.firstName, user.lastName).joinToString(" "),
                    user.role, user.organizationId ?: user.organization?.id ?: "",
                )
                user.organization?.name?.let { preferencesManager.setOrganizationName(it) }
                _state.update { it.copy(isLoading = false) }
                // A user who already has fingerprint sign-in on, or whose device has no sensor,
                // skips setup and goes straight in.
                if (fingerprintManager.isAvailable() && !preferencesManager.fingerprintEnabled.first()) {
                    onNavigateToFingerprintSetup()
                } else {
                    // The flag is set before the callback runs.
                    _isLoggedIn.value = true
                    onLoginSuccess()
                }
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, error = e.message ?: "Sign-in failed") }
            }
        }
    }

    /** Resumes the stored session once the fingerprint matches. */
    fun loginWithFingerprint(onLoginSuccess: () -> Unit) {
        viewModelScope.launch {
            // authenticate() suspends until the sensor gives a result, so the flag changes only
            // after a match.
            val result = fingerprintManager.authenticate()
            if (result.success) {
                _isLoggedIn.value = true
                onLoginSuccess()
            } else {
                // On failure the flag stays false, and the error replaces any earlier one.
                _state.update { it.copy(error = result.errorMessage ?: "Fingerprint not recognised") }
            }
        }
    }

    /** Ends fingerprint setup: enabling needs the sensor to accept this user. */
    fun finishFingerprintSetup(enable: Boolean, onContinue: () -> Unit) {
        viewModelScope.launch {
            if (enable) {
                // Enrollment is tied to the stored user id saved during password sign-in.
                val result = fingerprintManager.enroll(preferencesManager.getUserId() ?: "")
                if (!result.success) {
                    // On a failed enrollment nothing is saved and onContinue is not called, so the
                    // user stays on setup and can retry or skip.
                    _state.update { it.copy(error = result.errorMessage) }
                    return@launch
                }
                preferencesManager.setFingerprintEnabled(true)
            }
            // The navigation callback runs first, and only then does the flag flip to signed in.
            onContinue()
            _isLoggedIn.value = true
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Stored data is cleared before the flag drops. Any error already in state is left as
            // it is.
            preferencesManager.clearAll()
            _state.update { it.copy(fingerprintLoginAvailable = false) }
            _isLoggedIn.value = false
        }
    }
}
