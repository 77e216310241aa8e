/*
 * Hosts the work order list: a tapped order's id is built into the detail route with withId and
 * pushed, while back pops the list.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.workorders.WorkOrdersScreen

/** Work order list destination. */
@Composable
fun WorkOrdersDestination(navController: NavHostController) {
    WorkOrdersScreen(
        onWorkOrderClick = { navController.navigate(Screen.WorkOrderDetail.withId(it)) },
        onBackClick = { navController.popBackStack() },
    )
}
