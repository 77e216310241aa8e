/*
 * Binds the assets screen to the navigation controller: tapping an asset pushes its detail route,
 * and back pops the stack.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.assets.AssetsScreen

@Composable
fun AssetsDestination(navController: NavHostController) {
    AssetsScreen(
        onAssetClick = { id -> navController.navigate(Screen.AssetDetail.withId(id)) },
        onBack = { navController.popBackStack() },
    )
}
