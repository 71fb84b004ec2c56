package rider.issuereport

import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType

/**
 * Told which reason the rider picked in IssueReportTypeAdapter's list.
 */
fun interface OverlayScope {
    fun onTypeSelected(type: IssueReportType)
}
