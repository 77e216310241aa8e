package com.garrodor.ct100.hardware.fingerprint

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garrodor.ct100.core.di.ActivityHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * FingerprintHardwareManagerImpl — Biometric API wrapper for Newland CT100 fingerprint scanner.
 *
 * Hardware must support STRONG biometrics level.
 */
@Singleton
class FingerprintHardwareManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val activityHolder: ActivityHolder
) : FingerprintHardwareManager {

    private val biometricManager = BiometricManager.from(context)

    /**
     * Availability is read at construction and again on each isAvailable() call, so fingerprints
     * enrolled later are reflected there and in observeAvailability().
     */
    private val _isAvailable = MutableStateFlow(checkAvailability())

    override fun isAvailable(): Boolean = checkAvailability().also { _isAvailable.value = it }

    override fun observeAvailability(): Flow<Boolean> = _isAvailable.asStateFlow()

    /**
     * Authenticates using Android's Biometric API with Strong biometric level.
     *
     * Uses a Channel to bridge Android's async callback system to coroutines;
     * the first callback result is returned.
     * Note: Android's BiometricPrompt only supports authentication (not enrollment).
     *
     * @return FingerprintResult with success on a match, error message on failure
     */
    override suspend fun authenticate(): FingerprintResult {
        // Capacity 1 lets trySend from the callback never block the main thread. Results sent
        // after the first are not returned.
        val channel = Channel<FingerprintResult>(1)

        // Without a current activity the prompt cannot be shown, so the call fails before any
        // hardware access.
        val activity = getActivity() ?: return FingerprintResult(
            success = false,
            errorMessage = "No activity available for biometric prompt"
        )

        // Callbacks run on the main thread.
        val executor = ContextCompat.getMainExecutor(context)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                channel.trySend(FingerprintResult(success = true))
            }

            // This fires for a non-matching finger while the prompt stays open for another try, so
            // it ends nothing; too many bad reads end in onAuthenticationError (lockout).
            override fun onAuthenticationFailed() {
            }

            // This also covers user cancel and the "Use PIN" negative button; errString becomes
            // the message.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                channel.trySend(FingerprintResult(success = false, errorMessage = errString.toString()))
            }
        }

        val biometricPrompt = BiometricPrompt(activity, executor, callback)

        // With only BIOMETRIC_STRONG allowed, the builder requires negative button text, or
        // build() throws.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("GarroDor Authentication")
            .setSubtitle("Verify your identity")
            .setDescription("Place your finger on the scanner")
            .setNegativeButtonText("Use PIN")
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()

        biometricPrompt.authenticate(promptInfo)
        // Suspends until some callback fires. Cancelling the coroutine does not dismiss the prompt
        // here.
        return channel.receive()
    }

    /**
     * Enrollment informational handler: does not enroll, only reports
     * whether biometric hardware is usable.
     */
    override suspend fun enroll(userId: String): FingerprintResult {
        // Nothing is enrolled; userId is only echoed back on success.
        return if (isAvailable()) {
            FingerprintResult(
                success = true, 
                userId = userId
            )
        } else {
            FingerprintResult(
                success = false, 
                errorMessage = "Biometric hardware not available. Please enroll fingerprints in device Settings."
            )
        }
    }

    /**
     * Checks if biometric hardware is available and at least one fingerprint is enrolled.
     *
     * Uses BIOMETRIC_STRONG level.
     */
    private fun checkAvailability(): Boolean {
        // Any result other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, counts
        // as unavailable.
        return biometricManager.canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    private fun getActivity(): FragmentActivity? = activityHolder.get()
}
