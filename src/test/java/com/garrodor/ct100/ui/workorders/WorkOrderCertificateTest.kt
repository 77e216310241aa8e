/*
 * UI tests that move one work order through OPEN, IN_PROGRESS and COMPLETED and read the status
 * back after each Back, then open a certificate and wait for each expected label and value.
 */
package com.garrodor.ct100.ui.workorders

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.garrodor.ct100.testing.AppTest
import org.junit.Test

class WorkOrderCertificateTest : AppTest() {

    @Test
    fun startingAndCompletingAWorkOrderChangesItsStatusOnTheList() {
        openSynced("Work orders", "WO-2026-0001")
        waitForText("OPEN")
        click("WO-2026-0001")
        click("Start work order")
        back()
        waitForText("IN_PROGRESS")

        click("WO-2026-0001")
        click("Complete work order")
        back()
        waitForText("COMPLETED")
        // This waits until no node reads IN_PROGRESS, so the old status must be gone and not just
        // shown next to COMPLETED.
        waitFor { compose.onAllNodes(hasText("IN_PROGRESS")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aCertificatesDetailShowsItsFields() {
        openSynced("Certificates", "CERT-2026-0001")
        click("CERT-2026-0001")
        for (text in listOf("Certificate number", "Digital Multimeter", "cal-3", "APPROVED", "Issued by", "Alex Morgan", "Jordan Lee", "Expires")) {
            waitForText(text)
        }
    }

    private fun back() {
        // Takes the first match, so several Back-described nodes do not fail the lookup as a
        // single-node finder would.
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        settle()
    }
}
