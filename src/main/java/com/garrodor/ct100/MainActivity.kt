/*
 * Hosts the Compose UI and ties it to app services for the activity's lifetime. It registers
 * itself in activityHolder from onCreate until onDestroy and asks for any missing runtime
 * permissions. It saves the messaging token under the "fcm" preferences, checks for updates and
 * queues an immediate sync whenever the network reports online. NFC foreground dispatch is active
 * only between onResume and onPause. Both the launch intent and later intents go to nfcManager.
 */
package com.garrodor.ct100

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import com.garrodor.ct100.core.navigation.GarroDorNavHost
import com.garrodor.ct100.core.theme.GarroDorTheme
import com.garrodor.ct100.core.di.ActivityHolder
import com.garrodor.ct100.core.network.NetworkMonitor
import com.garrodor.ct100.core.update.UpdateManager
import com.garrodor.ct100.data.sync.SyncWorker
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager
import com.garrodor.ct100.ui.update.UpdateDialog
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var activityHolder: ActivityHolder
    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var nfcManager: NfcHardwareManager
    @Inject lateinit var updateManager: UpdateManager

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires; the empty callback ignores grant results.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHolder.set(this)
        enableEdgeToEdge()
        requestRuntimePermissions()
        try {
            // The token is stored asynchronously on success, and the try swallows anything thrown
            // while getting the instance or the token task.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                getSharedPreferences("fcm", MODE_PRIVATE).edit().putString("token", token).apply()
            }
        } catch (_: Exception) { }

        setContent {
            GarroDorTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    GarroDorNavHost()

                    // Keyed on Unit, so the check runs once when this composition is first
                    // entered.
                    LaunchedEffect(Unit) { updateManager.checkForUpdate() }

                    LaunchedEffect(networkMonitor) {
                        // Each emitted true value queues another immediate sync, so repeated
                        // online reports queue repeated syncs.
                        networkMonitor.isOnline.collect { online ->
                            if (online) {
                                SyncWorker.enqueueImmediateSync(applicationContext)
                            }
                        }
                    }

                    UpdateDialog(updateManager = updateManager)
                }
            }
        }

        // Passes the intent that launched the activity to the NFC handler, which covers a cold
        // start from a tag.
        intent?.let { handleNfcIntent(it) }
    }

    override fun onResume() {
        super.onResume()
        nfcManager.enableForegroundDispatch()
    }

    override fun onPause() {
        // Dispatch is turned off before super.onPause(), while the activity is still in the
        // foreground.
        nfcManager.disableForegroundDispatch()
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent() calls return this newest intent instead of the launch
        // one.
        setIntent(intent)
        handleNfcIntent(intent)
    }

    override fun onDestroy() {
        activityHolder.clear()
        super.onDestroy()
    }

    private fun handleNfcIntent(intent: Intent) {
        nfcManager.handleIntent(intent)
    }

    private fun requestRuntimePermissions() {
        val perms = mutableListOf<String>()
        // Only missing permissions are collected; for example, on API 33 with only the camera
        // granted, four are requested: fine location, coarse location, BLUETOOTH_CONNECT and
        // POST_NOTIFICATIONS.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) perms.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (!hasPermission(Manifest.permission.CAMERA)) perms.add(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) perms.add(Manifest.permission.BLUETOOTH_CONNECT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermission(Manifest.permission.POST_NOTIFICATIONS)) perms.add(Manifest.permission.POST_NOTIFICATIONS)
        // When every permission is already granted, the list is empty and no prompt is shown.
        if (perms.isNotEmpty()) {
            permissionLauncher.launch(perms.toTypedArray())
        }
    }

    private fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}
