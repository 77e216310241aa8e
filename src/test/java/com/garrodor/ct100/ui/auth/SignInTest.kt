/*
 * Covers sign-in from the login screen against the lab server. It checks that a session persists
 * across relaunch, that bad input is refused, and that fingerprint resume and sign-out work. Each
 * relaunch closes the first scenario, so the second launch starts from stored prefs alone. This is
 * how both the kept session and the fingerprint offer are checked.
 */
package com.garrodor.ct100.ui.auth

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.garrodor.ct100.testing.AppTest
import org.junit.Test
import org.robolectric.shadows.ShadowBiometricPrompt

class SignInTest : AppTest() {

    @Test
    fun freshInstallSignsInToTheDashboardAndStaysSignedIn() {
        val first = launch()
        waitForText("Sign in to your lab account")
        signIn()
        waitForText("Alex Morgan")
        compose.onNodeWithText("Northfield Calibration Lab").assertExists()
        // Closing the first activity before relaunching means the dashboard can appear only from
        // the stored session.
        first.close()

        launch()
        waitForText("Alex Morgan")
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        launch()
        // With the password empty, the form shows its own prompt. Typing a wrong password then
        // brings the server's invalid-credentials message.
        signIn(password = "")
        waitForText("Enter your email and password")
        click("Sign in")
        type("Password", "wrong")
        click("Sign in")
        waitForText("Invalid email or password")
    }

    @Test
    fun fingerprintIsOfferedAfterSignInResumesTheSessionAndSignOutEndsIt() {
        val first = launch()
        setFingerprintSensor(true) // a fingerprint enrolled while the app runs
        signIn()
        waitForText("Enable fingerprint")
        // Accepting the offer stores fingerprint sign-in for the next launch.
        click("Enable fingerprint")
        waitForText("Alex Morgan")
        first.close()

        launch()
        waitForText("Sign in with fingerprint")
        click("Sign in with fingerprint")
        ShadowBiometricPrompt.failCurrentSessionOnce() // a finger not recognised; the prompt stays
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitForText("Alex Morgan")

        compose.onNodeWithContentDescription("Settings").performClick()
        settle()
        compose.onNodeWithText("Sign Out").performScrollTo()
        click("Sign Out")
        waitForText("Sign in to your lab account")
        // After sign-out the fingerprint button must be gone, so signing out also ends fingerprint
        // resume.
        compose.onNodeWithText("Sign in with fingerprint").assertDoesNotExist()
    }
}
