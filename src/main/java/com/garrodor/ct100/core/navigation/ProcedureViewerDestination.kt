/*
 * Hosts the procedure viewer. Its single back callback is remembered per controller so
 * recomposition reuses it, and it pops this entry off the stack.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.procedures.ProcedureViewerScreen

@Suppress("FunctionName")
@Composable
fun ProcedureViewerDestination(navController: NavHostController) {
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
    ProcedureViewerScreen(onBack = onBack)
}
