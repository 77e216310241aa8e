/*
 * Exposes one certificate, picked by the "certificateId" saved-state argument, as a read-only
 * StateFlow that mirrors the matching database row for as long as the ViewModel lives.
 */
package com.garrodor.ct100.ui.certificates

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.entity.CertificateEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CertificateDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, and that id is still passed to the query.
     */
    private val certId: String = savedStateHandle.get<String>("certificateId") ?: ""

    /**
     * Starts as null until the first database emission arrives, so observers must handle an absent
     * certificate.
     */
    private val _certificate = MutableStateFlow<CertificateEntity?>(null)
    val certificate: StateFlow<CertificateEntity?> = _certificate.asStateFlow()

    init {
        viewModelScope.launch {
            database.certificateDao().observeById(certId).collect {
                _certificate.value = it
            }
        }
    }
}
