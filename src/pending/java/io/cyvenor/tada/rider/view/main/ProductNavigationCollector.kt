/*
 * Passes each product destination collected from a flow to the activity's product navigator.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.FlowCollector
import navigation.ProductDestination

internal class ProductNavigationCollector(
    private val activity: MapActivity,
) : FlowCollector<ProductDestination> {
    override suspend fun emit(value: ProductDestination) {
        activity.productNavigator.navigate(value)
    }
}
