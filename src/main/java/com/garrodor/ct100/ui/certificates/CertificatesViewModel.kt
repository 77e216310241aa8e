/*
 * Publishes the certificate list for the organization stored in preferences, along with a loading
 * flag. The init coroutine reads the organization id once and then collects that organization's
 * database query. Each emission replaces the whole list, and collection runs until viewModelScope
 * is cancelled.
 */
package com.garrodor.ct100.ui.certificates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.local.entity.CertificateEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CertificatesViewModel @Inject constructor(
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _certificates = MutableStateFlow<List<CertificateEntity>>(emptyList())
    val certificates: StateFlow<List<CertificateEntity>> = _certificates.asStateFlow()

    /**
     * Starts true so the UI can show loading before any result arrives. It becomes false on the
     * first emission, or at once when no organization id is stored.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch {
            // Without a stored organization id the coroutine ends here: certificates stays empty
            // and loading ends.
            val orgId = preferencesManager.getOrganizationId() ?: run { _isLoading.value = false; return@launch }
            // Loading is cleared on every emission, which is harmless after the first because the
            // value just stays false.
            database.certificateDao().getAllByOrg(orgId).collect {
                _certificates.value = it
                _isLoading.value = false
            }
        }
    }
}
