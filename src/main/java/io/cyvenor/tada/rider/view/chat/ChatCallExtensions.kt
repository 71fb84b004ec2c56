package io.cyvenor.tada.rider.view.chat

import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.model.region.Region

/** The call to the driver, as ChatViewModel logs it. */
internal fun AnalyticsTracker.logCall() = trackCallToDriver()

/**
 * Whether calls in this region go through a proxy number the app asks for; no region lists one,
 * as for the region's other optional features.
 */
internal fun Region.hasCall(): Boolean = false
