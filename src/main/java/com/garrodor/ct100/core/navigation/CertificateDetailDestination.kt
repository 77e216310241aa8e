/*
 * Hosts the certificate detail screen, whose only outgoing action, back, pops the back stack to
 * whichever screen opened it.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.certificates.CertificateDetailScreen

/** Certificate detail destination. */
@Composable
fun CertificateDetailDestination(navController: NavHostController) {
    CertificateDetailScreen(onBackClick = { navController.popBackStack() })
}
