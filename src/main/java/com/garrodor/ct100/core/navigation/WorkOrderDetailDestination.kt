/*
 * Hosts the work-order detail screen, whose only outgoing action, back, pops the back stack to
 * whichever screen opened it.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.workorders.WorkOrderDetailScreen

/** Work-order detail destination. */
@Composable
fun WorkOrderDetailDestination(navController: NavHostController) {
    WorkOrderDetailScreen(onBackClick = { navController.popBackStack() })
}
