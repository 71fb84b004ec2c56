/*
 * Pairs a mediator id with a page number.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class RemoteKeys(
        val mediatorId: String,
        val page: Int
)
