/*
 * Holds one scan: the hex id, technology names, first-record text and NDEF support.
 */
package com.garrodor.ct100.hardware.nfc

data class NfcTagData(
    val tagId: String,
    val techList: List<String> = emptyList(),
    val payload: String? = null,
    val isNdef: Boolean = false
)
