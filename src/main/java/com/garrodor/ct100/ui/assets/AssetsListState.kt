/*
 * Holds the asset list screen's data, loading flag and search text.
 */
package com.garrodor.ct100.ui.assets

import com.garrodor.ct100.data.local.entity.AssetEntity

data class AssetsListState(
    val assets: List<AssetEntity> = emptyList(),
    val isLoading: Boolean = true,
    val searchQuery: String = "",
)
