package com.garrodor.ct100.ui.assets

import com.garrodor.ct100.data.local.entity.AssetEntity

/**
 * The asset loads after construction, so asset is null at first; tagId is the last tag the reader saw.
 */
data class AssetNfcState(
    val nfcAvailable: Boolean = false,
    val asset: AssetEntity? = null,
    val tagDetected: Boolean = false,
    val tagId: String? = null,
    val isWriting: Boolean = false,
    val writeSuccess: Boolean = false,
    val error: String? = null,
)
