package app.chat.model

import io.cyvenor.tada.rider.model.region.Region

/**
 * Whether calls in this region go through a proxy number, shown by the proxy-call indicator
 * rather than the shared loading; no region lists one, as for the region's other optional
 * features.
 */
val Region.supportProxyCallRegion: Boolean
    get() = false
