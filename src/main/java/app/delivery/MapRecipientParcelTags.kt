/*
 * Fills in the display text of recipients' parcel tags from the region's delivery tags. Items
 * without tags, tags with no matching id, and matches whose value is null are kept as they are.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.util.android.isNotEmptyCollection
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import kotlinx.coroutines.CoroutineDispatcher

class MapRecipientParcelTags(
    dispatcher: CoroutineDispatcher,
    private val dataSource: DeliveryApi
) : BaseUseCase<MapRecipientParcelTags.Param, List<RecipientItemModel>>(dispatcher) {

    override suspend fun execute(param: Param): List<RecipientItemModel> {
        // When no item has any tags, the list is returned as is and the tag lookup is skipped
        // entirely.
        return if (param.items.none { it.deliveryParcelTagUiModel.isNotEmptyCollection() }) {
            param.items
        } else {
            val regionCode = dataSource.region.code
            // The tags are fetched once for the current region and shared by every item.
            val parcelTags = dataSource.getDeliveryTag(regionCode).content
            param.items.map { recipientUiModel ->
                recipientUiModel.deliveryParcelTagUiModel?.let { tagUiModelList ->
                    recipientUiModel.copy(
                        deliveryParcelTagUiModel = tagUiModelList.map { packageTag ->
                            val finalTagResponse = parcelTags.firstOrNull { it.id == packageTag.id }
                            // A tag takes the value of the first response with the same id as its
                            // text; otherwise the original tag stays.
                            finalTagResponse?.value?.let { packageTag.copy(text = it) } ?: packageTag
                        })
                } ?: recipientUiModel
            }
        }
    }

    /**
     * The recipients whose tags are filled in.
     */
    data class Param(val items: List<RecipientItemModel>)

    /** The parameter under the name the order screen uses. */
    typealias ItemsParam = Param
}
