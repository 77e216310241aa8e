/*
 * Hosts the certificate list: a tapped certificate's id is built into the detail route by withId
 * and pushed on top, while back pops the list itself.
 */
package com.garrodor.ct100.core.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.garrodor.ct100.ui.certificates.CertificatesScreen

/** Certificate list destination. */
@Composable
fun CertificatesDestination(navController: NavHostController) {
    CertificatesScreen(
        onCertificateClick = { navController.navigate(Screen.CertificateDetail.withId(it)) },
        onBackClick = { navController.popBackStack() },
    )
}
