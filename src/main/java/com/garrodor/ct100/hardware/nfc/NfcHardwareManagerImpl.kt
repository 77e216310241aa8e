/*
 * Connects the platform NFC adapter to the app. Tag intents passed to handleIntent are read into
 * NfcTagData and published on a replaying shared flow, and the platform Tag is kept so that a
 * later write can target it. Availability starts from the adapter's enabled state and is refreshed
 * by a receiver for adapter state broadcasts. writeAssetTag writes one MIME record to the
 * remembered tag only when its hex id matches the requested id, using NDEF if the tag has it and
 * formatting the tag otherwise. Foreground dispatch needs the activity from ActivityHolder.
 */
package com.garrodor.ct100.hardware.nfc

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import androidx.core.content.ContextCompat
import com.garrodor.ct100.core.di.ActivityHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class NfcHardwareManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val activityHolder: ActivityHolder
) : NfcHardwareManager {

    /**
     * Null on devices without NFC, and each use of it handles that null.
     */
    private val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context)
    /**
     * Available means present and switched on, so a present but disabled adapter counts as
     * unavailable.
     */
    private val _isAvailable = MutableStateFlow(nfcAdapter != null && nfcAdapter.isEnabled)
    /**
     * replay = 1 keeps the latest scan, so a collector that subscribes after a tap still receives
     * it, and readTag reads it from the replay cache.
     */
    private val _tagDiscovered = MutableSharedFlow<NfcTagData>(replay = 1)

    override val tagDiscovered: SharedFlow<NfcTagData> = _tagDiscovered.asSharedFlow()
    override val isAvailable: Boolean get() = _isAvailable.value

    override fun observeAvailability(): Flow<Boolean> = _isAvailable.asStateFlow()

    init {
        // NFC switched on or off in the system settings updates availability.
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Availability is recomputed from the adapter itself rather than read from the
                // broadcast's extras.
                _isAvailable.value = nfcAdapter != null && nfcAdapter.isEnabled
            }
        }, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun handleIntent(intent: Intent) {
        // Any other action is ignored, and so is a tag intent without a Tag extra, so nothing is
        // emitted for them.
        when (intent.action) {
            NfcAdapter.ACTION_TAG_DISCOVERED,
            NfcAdapter.ACTION_TECH_DISCOVERED,
            NfcAdapter.ACTION_NDEF_DISCOVERED -> {
                val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                if (tag != null) {
                    processTag(tag)
                }
            }
        }
    }

    private fun processTag(tag: Tag) {
        // Stored before reading so that writeAssetTag can later target this tag even if reading
        // its NDEF content fails.
        lastTag = tag
        val id = tag.id
        val techList = tag.techList.toList()
        // Null for tags without NDEF support; such tags are still published, with isNdef false and
        // no payload.
        val ndef = Ndef.get(tag)
        var payload: String? = null
        val isNdef = ndef != null

        if (ndef != null) {
            // Any read error, such as the tag leaving the field, is swallowed, so the scan is
            // still published with its id and tech list but a null payload.
            try {
                ndef.connect()
                val message = ndef.ndefMessage
                ndef.close()
                // Only the first record is decoded, and an empty message leaves the payload null.
                message?.records?.firstOrNull()?.let { record ->
                    payload = decodeNdefPayload(record)
                }
            } catch (_: Exception) { }
        }

        // The id bytes become uppercase hex with two digits per byte, so bytes 0x04 and 0xA1 give
        // 04A1, the same form writeAssetTag compares against.
        val nfcTagData = NfcTagData(
            tagId = id.toHexString(),
            techList = techList,
            payload = payload,
            isNdef = isNdef
        )

        // tryEmit does not suspend, so the intent handler can publish without a coroutine.
        _tagDiscovered.tryEmit(nfcTagData)
    }

    /**
     * Only the most recently scanned tag is kept, and each new scan replaces it.
     */
    private var lastTag: Tag? = null

    override suspend fun writeAssetTag(
        tagId: String,
        assetId: String,
        assetTag: String
    ): NfcWriteResult {
        // Only the tag asked for is written: a different tag held last is not.
        val tag = lastTag?.takeIf { it.id.toHexString() == tagId } ?: return NfcWriteResult(
            false,
            "No NFC tag detected. Hold tag near device."
        )

        // For assetId 42 and assetTag T-7 the payload is the UTF-8 bytes of garrodor:asset:42:T-7.
        val payload = "garrodor:asset:$assetId:$assetTag".toByteArray(Charsets.UTF_8)
        // When the tag is scanned again, decodeNdefPayload reads this MIME record back as plain
        // UTF-8.
        val record = NdefRecord.createMime("application/vnd.garrodor.asset", payload)
        val ndefMessage = NdefMessage(arrayOf(record))

        // Any exception from connecting, writing or formatting, such as the tag being moved away,
        // becomes a failed result that carries the exception message.
        return try {
            val ndef = Ndef.get(tag)
            if (ndef != null) {
                ndef.connect()
                // Each early return closes the connection it opened before reporting why the write
                // cannot go ahead.
                if (!ndef.isWritable) {
                    ndef.close()
                    return NfcWriteResult(false, "NFC tag is read-only")
                }
                // The tag's capacity in bytes is compared with the encoded message size, so an
                // oversized record is refused before anything is written.
                if (ndef.maxSize < ndefMessage.toByteArray().size) {
                    ndef.close()
                    return NfcWriteResult(false, "NFC tag capacity insufficient")
                }
                ndef.writeNdefMessage(ndefMessage)
                ndef.close()
                NfcWriteResult(true)
            } else {
                // A tag without NDEF that can be formatted gets the message written as part of
                // formatting.
                val formatable = NdefFormatable.get(tag)
                if (formatable != null) {
                    formatable.connect()
                    formatable.format(ndefMessage)
                    formatable.close()
                    NfcWriteResult(true)
                } else {
                    NfcWriteResult(false, "Tag does not support NDEF")
                }
            }
        } catch (e: Exception) {
            NfcWriteResult(false, "Write failed: ${e.message}")
        }
    }

    override suspend fun readTag(): NfcTagData? {
        // Returns the last published scan, or null if none has been published yet; it does not
        // wait for a new tap.
        return _tagDiscovered.replayCache.lastOrNull()
    }

    override fun enableForegroundDispatch() {
        // Without a current activity or an NFC adapter this does nothing.
        val activity = activityHolder.get() ?: return
        val adapter = nfcAdapter ?: return
        // Targets the current activity's own class, and FLAG_ACTIVITY_SINGLE_TOP lets an instance
        // already on top receive the scan as a new intent instead of a fresh instance being
        // started.
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_MUTABLE is needed because the system adds the tag extras to this intent when it
        // dispatches.
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, intent,
            PendingIntent.FLAG_MUTABLE
        )
        // These match the same three actions that handleIntent accepts.
        val intentFilters = arrayOf(
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        )
        // Failures, such as calling while the activity is not resumed, are ignored and leave
        // dispatch off.
        try {
            adapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, null)
        } catch (_: Exception) { }
    }

    override fun disableForegroundDispatch() {
        val activity = activityHolder.get() ?: return
        try {
            // Any exception from the adapter is ignored.
            nfcAdapter?.disableForegroundDispatch(activity)
        } catch (_: Exception) { }
    }

    /**
     * A negative byte is printed as unsigned by %X, so -95 gives A1, and %02 keeps a leading zero,
     * so 4 gives 04.
     */
    private fun ByteArray.toHexString(): String =
        joinToString("") { "%02X".format(it) }

    /**
     * Text records drop their status byte and language code, and any other record's payload is
     * read whole as UTF-8.
     */
    private fun decodeNdefPayload(record: NdefRecord): String {
        return when (record.tnf) {
            NdefRecord.TNF_WELL_KNOWN -> {
                if (record.type.contentEquals(NdefRecord.RTD_TEXT)) {
                    val payload = record.payload
                    // An empty text payload has no status byte, so an empty string is returned.
                    if (payload.isEmpty()) return ""
                    // Low six bits of the status byte give the language code length
                    val langCodeLen = payload[0].toInt() and 0x3F
                    // For example, status byte 0x02 means a two-letter language code, so the text
                    // starts at index 3.
                    val text = payload.copyOfRange(1 + langCodeLen, payload.size)
                    // Bit 7 of the status byte marks UTF-16 text.
                    String(text, if (payload[0].toInt() and 0x80 != 0) Charsets.UTF_16 else Charsets.UTF_8)
                } else {
                    // Other well-known types, such as URI records, get no special decoding, so
                    // their prefix byte stays in the string.
                    String(record.payload, Charsets.UTF_8)
                }
            }
            // MIME records, including the asset records written by writeAssetTag, are read as
            // UTF-8 like every remaining type.
            NdefRecord.TNF_MIME_MEDIA -> String(record.payload, Charsets.UTF_8)
            else -> String(record.payload, Charsets.UTF_8)
        }
    }
}
