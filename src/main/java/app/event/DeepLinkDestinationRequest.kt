package app.event

import io.cyvenor.tada.rider.navigator.api.core.MainDestination

/**
 * The tab screen destination a deep link or push asks MainActivity to open on.
 */
data class DeepLinkDestinationRequest(val startDestination: MainDestination.StartDestinationType)
