package com.garrodor.ct100.ui.assets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.entity.AssetEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AssetDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    database: GarroDorDatabase
) : ViewModel() {

    private val assetId: String = savedStateHandle["assetId"] ?: ""

    /**
     * Null until the row loads, and again if it is deleted; a written NFC tag shows at once.
     */
    val asset: StateFlow<AssetEntity?> = database.assetDao().observeById(assetId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
