/*
 * Builds the outlined Settings icon, with a "Settings" content description, once inside nested
 * objects, so every caller shares the same composable lambda instance.
 */
package com.garrodor.ct100.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletons {

    object DashboardScreenKt {
        // Settings icon shown in the dashboard top bar
        internal val settingsIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Outlined.Settings,
                contentDescription = "Settings"
            )
        }
    }
}
