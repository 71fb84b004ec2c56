package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.GetDeliveryNotificationTypeParam
import io.cyvenor.tada.rider.core.domain.delivery.ToggleSenderNotificationParam
import io.cyvenor.tada.rider.data.legacy.app.NotificationTypeItem
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.toNotificationTypeItem
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import kotlinx.coroutines.CoroutineDispatcher
import resource.data
import resource.error

/**
 * Switches one delivery notification type on or off for the sender, then gives the sender's
 * notification types again, each on unless the server now lists it as disabled. A failed type
 * lookup is rethrown as its error.
 */
class ToggleSenderNotificationUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase,
) : BaseUseCase<ToggleSenderNotificationParam, List<NotificationTypeItem>>(dispatcher) {

    override suspend fun execute(input: ToggleSenderNotificationParam): List<NotificationTypeItem> {
        val response = deliveryDataSource.postSenderNotificationType(
            input.id,
            DeliveryToggleNotificationTypeParam(input.type, input.toggle)
        )
        val typeResult = getDeliveryNotificationTypeUseCase.executeSafely(
            GetDeliveryNotificationTypeParam(userType = listOf(DeliveryRole.SENDER), lang = input.lang)
        )
        val types = typeResult.data ?: typeResult.error?.let { throw NestedUseCaseException(it) }
        return types?.map { type ->
            type.toNotificationTypeItem(!response.disabledNotificationTypes.contains(type.typeId))
        } ?: emptyList()
    }
}
