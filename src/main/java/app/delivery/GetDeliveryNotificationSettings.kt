/*
 * Builds the sender's delivery notification settings for one language by loading the sender
 * profile and the sender notification types, then marking each type on unless the sender has
 * disabled it. Both lookups run through executeSafely, so failures come back as results rather
 * than exceptions. A forbidden sender lookup leaves the sender null, while any other sender error,
 * or a types error with no data, is rethrown wrapped in NestedUseCaseException. The settings
 * builder then gets the enable flag, the SENDER type, the id and the items.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.GetDeliveryNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationType
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.toNotificationTypeItem
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import resource.data
import resource.error

class GetDeliveryNotificationSettings constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val senderMeUseCase: GetSenderMe,
    private val getDeliveryNotificationTypeUseCase: GetDeliveryNotificationTypeUseCase
) : BaseUseCase<GetDeliveryNotificationSettings.Param, DeliveryNotificationSettingUiModel>(coroutineDispatcher) {

    override suspend fun execute(param: Param): DeliveryNotificationSettingUiModel {
        val builder = DeliveryNotificationSettingUiModel.Builder()

        // true is the shouldFetch flag that GetSenderMe hands to getDeliveryFeatures.
        val senderReturnType = senderMeUseCase.executeSafely(SenderMeParameters(true))
        val deliveryTypesParams =
            GetDeliveryNotificationTypeParam(userType = listOf(DeliveryRole.SENDER), lang = param.lang)
        val deliveryNotificationTypeResult = getDeliveryNotificationTypeUseCase.executeSafely(deliveryTypesParams)

        val deliveryConfig = deliveryDataSource.getDeliveryConfig(false)
        val region = deliveryDataSource.region
        val sender: Sender? = senderReturnType.data
        val hasSenderError = senderReturnType.error
        // a forbidden sender lookup is tolerated, any other error is rethrown
        hasSenderError?.let {
            if (hasSenderError.statusCode != HttpURLConnection.HTTP_FORBIDDEN) throw NestedUseCaseException(hasSenderError)
        }

        val notificationTypeData = deliveryNotificationTypeResult.data
        val notificationTypesError = deliveryNotificationTypeResult.error
        // Throws only when there is no data and there is an error; if both are null, execution
        // goes on and the items come out empty.
        notificationTypeData ?: notificationTypesError?.let { throw NestedUseCaseException(notificationTypesError) }

        // enabled only for a sender whose region has on-demand delivery available
        builder.setEnable(sender != null && deliveryConfig.riderOnDemandDeliveryAvailable[region.code] == true)

        builder.setType(DeliveryNotificationType.SENDER)
        // With no sender, as after a forbidden lookup, the id falls back to an empty string.
        builder.setId(sender?.id ?: "")
        val disabledTypes = sender?.disabledNotificationTypes ?: emptyList()
        // Each type is on unless its typeId is in the sender's disabled list: with types a and b
        // and b disabled, a is on and b is off.
        builder.setItems(notificationTypeData?.map {
            it.toNotificationTypeItem(!disabledTypes.contains(it.typeId))
        } ?: emptyList())
        return builder.build()
    }


    /**
     * The language is passed to the notification types lookup.
     */
    data class Param(val lang: String)

    /** The same language parameter, under the name the combined settings use case calls it by. */
    typealias LangParam = Param
}
