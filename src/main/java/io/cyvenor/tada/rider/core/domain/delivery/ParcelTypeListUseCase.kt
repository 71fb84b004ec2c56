/*
 * Loads the parcel types offered for the current region and turns each one into a domain model. It
 * then adds an extra Others entry that is built locally rather than fetched. The dispatcher is
 * passed to the base class; execute does the work.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import kotlinx.coroutines.CoroutineDispatcher

class ParcelTypeListUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: DeliveryApi,
    private val resourceProvider: ResourceHelper
) : BaseUseCase<Unit, List<ParcelTypeDomainModel>>(dispatcher) {
    override suspend fun execute(params: Unit): List<ParcelTypeDomainModel> {
        // The region code comes from the same data source and decides which tags the request
        // returns.
        val countryCode = dataSource.getRegion().code

        // The fetched list is copied into a mutable list so the extra entry can be appended. If
        // the response is empty, the result holds only Others.
        return dataSource.getDeliveryTag(countryCode, listOf("20")).content.map {
            ParcelTypeDomainModel.fromParcelType(it)
        }.toMutableList().apply {
            // The "Others" option is always appended after the fetched types
            val otherTag = DeliveryParcelTag.Others
            // The label is looked up through the resource helper by the tag's locale id, so it
            // follows the device language.
            val otherType = ParcelTypeDomainModel(otherTag.key, resourceProvider.getStringById(otherTag.localeResId), null)
            add(otherType)
        }
    }
}
