/*
 * Shows the asset NFC tag screen; choosing an asset and pressing back both just pop the back stack
 * to the previous screen.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.assets.AssetNfcTagScreen

/** Asset NFC Tag Screen destination. */
@Composable
fun AssetNfcTagDestination(navController: NavHostController) {
    AssetNfcTagScreen(
        onAssetSelected = { navController.popBackStack() },
        onBackClick = { navController.popBackStack() },
    )
}
