package com.garrodor.ct100.hardware.barcode

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * BarcodeManagerImpl — hooks into [BarcodeBroadcastReceiver] and exposes a hot flow.
 *
 * Usage flow:
 * 1. nlscan sends nlscan.action.SCANNER_RESULT broadcast
 * 2. BarcodeBroadcastReceiver picks it up and calls the registered callback
 * 3. BarcodeManagerImpl emits into scanResults SharedFlow
 */
@Singleton
class BarcodeManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : BarcodeManager {

    /**
     * No replay, so a new collector sees only scans made after it starts. The unlimited buffer lets
     * tryEmit keep each result while a collector still holds the previous one.
     */
    private val _results = MutableSharedFlow<BarcodeResult>(
        extraBufferCapacity = Channel.UNLIMITED
    )

    override val scanResults: SharedFlow<BarcodeResult> = _results.asSharedFlow()
    override val isAvailable: Boolean = true

    /**
     * This overwrites the receiver's static callback. Any other assignment would cut this flow
     * off.
     */
    init {
        // Wire the broadcast receiver callback to emit into our flow
        BarcodeBroadcastReceiver.onBarcodeScanned = { data, type ->
            _results.tryEmit(BarcodeResult(data = data, format = type))
        }
        // The scanner service is another app, so the receiver is exported.
        ContextCompat.registerReceiver(context, BarcodeBroadcastReceiver(),
            IntentFilter(BarcodeBroadcastReceiver.ACTION_SCANNER_RESULT), ContextCompat.RECEIVER_EXPORTED)
    }

    /**
     * Send a software trigger to nlscan via broadcast.
     * The nlscan module starts scanning; BarcodeBroadcastReceiver picks it up.
     */
    override fun triggerScan() {
        // Newland middleware trigger with a scan timeout
        context.sendBroadcast(Intent("nlscan.action.SCANNER_TRIG").apply {
            // The timeout is sent as a String, not an Int.
            putExtra("SCAN_TIMEOUT", "3")
        })
    }
}
