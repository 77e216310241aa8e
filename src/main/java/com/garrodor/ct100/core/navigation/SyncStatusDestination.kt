/*
 * Hosts the sync status screen; its back action pops the back stack, returning to the screen that
 * opened it.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.sync.SyncStatusScreen

/** Sync status destination. */
@Composable
fun SyncStatusDestination(navController: NavHostController) {
    SyncStatusScreen(onBackClick = { navController.popBackStack() })
}
