package io.cyvenor.tada.rider.view.issuereport

import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType
import rider.issuereport.IssueReportTypeAdapter
import rider.issuereport.OverlayScope

/** The reason list's calls under the names the issue report model makes them by. */
internal fun IssueReportTypeAdapter.replaceAll(items: List<IssueReportType>) = submitItems(items)

internal fun IssueReportTypeAdapter.setOnReasonClickListener(listener: OverlayScope?) = setOnTypeSelectedListener(listener)
