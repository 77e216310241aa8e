/*
 * Defines every navigation route as a sealed hierarchy, where each object carries a route pattern
 * with brace placeholders for registering its destination. Objects that take arguments also offer
 * builders that fill those placeholders with Uri-encoded values to produce a concrete path. Each
 * builder must repeat its pattern's literal segments exactly, or the built path will not match the
 * registered route.
 */
package com.garrodor.ct100.core.navigation

import android.net.Uri

sealed class Screen(val route: String) {
    data object Login : Screen("login")
    data object Dashboard : Screen("dashboard")
    data object Settings : Screen("settings")

    // Calibration flows
    data object Calibrations : Screen("calibrations")
    data object CalibrationDetail : Screen("calibrations/{calibrationId}") {
        /**
         * Encoding keeps an id containing a slash inside one segment, so "a/b" becomes "a%2Fb" and
         * still fills the single calibrationId placeholder.
         */
        fun withId(id: String) = "calibrations/${Uri.encode(id)}"
    }
    data object CalibrationExecute : Screen("calibrations/{calibrationId}/execute") {
        fun withId(id: String) = "calibrations/${Uri.encode(id)}/execute"
    }

    // Asset flows
    data object Assets : Screen("assets")
    data object AssetDetail : Screen("assets/{assetId}") {
        fun withId(id: String) = "assets/${Uri.encode(id)}"
    }
    data object AssetNfcTag : Screen("assets/{assetId}/nfc") {
        fun withId(id: String) = "assets/${Uri.encode(id)}/nfc"
    }

    // Barcode scanner
    data object BarcodeScan : Screen("barcode_scan")

    // Work orders
    data object WorkOrders : Screen("work_orders")
    data object WorkOrderDetail : Screen("work_orders/{workOrderId}") {
        fun withId(id: String) = "work_orders/${Uri.encode(id)}"
    }

    // Sync
    data object SyncStatus : Screen("sync")

    // Procedure viewer
    data object ProcedureViewer : Screen("procedures/{procedureId}") {
        fun withId(id: String) = "procedures/${Uri.encode(id)}"
    }

    // Non-conformances
    data object NonConformances : Screen("non_conformances")
    data object NonConformanceCreate : Screen("non_conformances/create?calibrationId={calibrationId}&assetId={assetId}&assetName={assetName}") {
        /**
         * Only non-null arguments become query parameters, in the fixed order calibrationId,
         * assetId, assetName. For example, assetId "7" alone yields
         * "non_conformances/create?assetId=7", and no arguments yields the bare path.
         */
        fun withContext(calibrationId: String? = null, assetId: String? = null, assetName: String? = null): String {
            val params = mutableListOf<String>()
            if (calibrationId != null) params.add("calibrationId=${Uri.encode(calibrationId)}")
            if (assetId != null) params.add("assetId=${Uri.encode(assetId)}")
            // Encoding stops an "&" or "=" inside an asset name from splitting it into extra query
            // parameters.
            if (assetName != null) params.add("assetName=${Uri.encode(assetName)}")
            val query = params.joinToString("&")
            return if (query.isBlank()) "non_conformances/create" else "non_conformances/create?$query"
        }
    }

    // Certificates
    data object Certificates : Screen("certificates")
    data object CertificateDetail : Screen("certificates/{certificateId}") {
        fun withId(id: String) = "certificates/${Uri.encode(id)}"
    }

    // Photo capture
    data object PhotoCapture : Screen("photo_capture/{entityType}/{entityId}") {
        /**
         * Type and id are encoded separately, so a slash in either cannot shift the other into the
         * wrong placeholder.
         */
        fun withEntity(type: String, id: String) = "photo_capture/${Uri.encode(type)}/${Uri.encode(id)}"
    }

    // Fingerprint setup
    data object FingerprintSetup : Screen("fingerprint_setup")

    // Device info
    data object DeviceInfo : Screen("device_info")
}
