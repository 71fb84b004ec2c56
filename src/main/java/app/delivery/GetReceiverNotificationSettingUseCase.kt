/*
 * Builds the receiver's delivery notification settings from three sources: the receiver profile,
 * the notification types offered to receivers in the requested language, and the region's delivery
 * config. Both nested use cases run through executeSafely, so their failures come back as results.
 * Only a failed type lookup is rethrown. A missing profile disables the setting rather than
 * failing the call.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.GetDeliveryNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationType
import io.cyvenor.tada.rider.data.legacy.app.toNotificationTypeItem
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import kotlinx.coroutines.CoroutineDispatcher
import resource.data
import resource.error

class GetReceiverNotificationSettingUseCase(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val receiverMeUseCase: GetReceiverMe,
    private val getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase,
) : BaseUseCase<GetReceiverNotificationSettingUseCase.Param?, DeliveryNotificationSettingUiModel>(coroutineDispatcher) {

    /**
     * Language passed on to the notification type lookup.
     */
    data class Param(
        val lang: String
    )

    /** The same language parameter, under the name the combined settings use case calls it by. */
    typealias NotificationSettingParams = Param

    override suspend fun execute(param: Param?): DeliveryNotificationSettingUiModel {
        val receiverResult = receiverMeUseCase.executeSafely(Unit)
        // Requires a non-null param, since its lang is read with a non-null assertion.
        val typeResult = getDeliveryNotificationTypeUseCase.executeSafely(
            GetDeliveryNotificationTypeParam(
                userType = listOf(DeliveryRole.RECEIVER),
                lang = param!!.lang
            )
        )

        val configApi = deliveryDataSource.getDeliveryConfig(false)
        val region = deliveryDataSource.getRegion()

        val userModel = receiverResult.data
        // Types come from the result data. With no data, the error is wrapped and thrown. With
        // neither, types stays null and the item list ends up empty.
        val types = typeResult.data ?: typeResult.error?.let { throw NestedUseCaseException(it) }

        return DeliveryNotificationSettingUiModel.Builder().apply {
            setEnable(userModel != null && configApi.riderAsReceiverAvailable(region))
            setType(DeliveryNotificationType.RECEIVER)
            setId(userModel?.id ?: "")
            // Each type is active unless its typeId appears in the profile's disabled list; with
            // no profile loaded, every type is active.
            val disabledNotificationTypes = userModel?.disabledNotificationTypes ?: emptyList()
            setItems(
                types?.map { type ->
                    type.toNotificationTypeItem(
                        activated = !disabledNotificationTypes.contains(type.typeId)
                    )
                } ?: emptyList()
            )
        }.build()
    }
}
