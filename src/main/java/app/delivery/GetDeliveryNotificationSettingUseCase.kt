/*
 * Combines the sender and receiver delivery notification settings for one language into a single
 * result. execute starts both lookups as child coroutines in one coroutineScope, awaits them and
 * maps each Resource outcome to a DeliveryNotificationSettingUiModel, so an error on one side does
 * not hide the other side's data.
 */
package app.delivery

import app.channel.BaseUseCase
import resource.Resource
import app.delivery.GetReceiverNotificationSettingUseCase as ReceiverNotificationSettingUseCase
import io.cyvenor.tada.rider.data.legacy.app.DeliveryNotificationSettingUiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetDeliveryNotificationSettingUseCase(
        private val coroutineDispatcher: CoroutineDispatcher,
        val getSenderNotificationSettingUseCase: GetDeliveryNotificationSettings,
        val getReceiverNotificationSettingUseCase: ReceiverNotificationSettingUseCase
) : BaseUseCase<GetDeliveryNotificationSettingUseCase.Param,
        GetDeliveryNotificationSettingUseCase.ResultData>(
        coroutineDispatcher
) {
    /**
     * The one lang value is passed to both the sender and the receiver lookup.
     */
    data class Param(val lang: String)

    // Loads sender and receiver settings in parallel; a failed load falls back to the error model.
    override suspend fun execute(param: Param): ResultData = coroutineScope {
        val sender = async { getSenderNotificationSettingUseCase.executeSafely(GetDeliveryNotificationSettings.LangParam(param.lang)) }
        val receiver = async { getReceiverNotificationSettingUseCase.executeSafely(ReceiverNotificationSettingUseCase.NotificationSettingParams(param.lang)) }
        /**
         * Success data is cast unchecked to the UI model, and DataResultError becomes the error
         * model. Any other state throws IllegalStateException, which ends the scope and cancels
         * the receiver lookup still running.
         */
        val senderSettingUiModel = when (val senderResult = sender.await()) {
            is Resource.Success<*> -> senderResult.data as DeliveryNotificationSettingUiModel
            is Resource.DataResultError<*> -> DeliveryNotificationSettingUiModel.error()
            else -> throw IllegalStateException("UseCase can not have loading state")
        }

        /**
         * The receiver request ran alongside the sender one, so awaiting it here adds no second
         * full wait.
         */
        val receiverSettingUiModel = when (val receiverResult = receiver.await()) {
            is Resource.Success<*> -> receiverResult.data as DeliveryNotificationSettingUiModel
            is Resource.DataResultError<*> -> DeliveryNotificationSettingUiModel.error()
            else -> throw IllegalStateException("UseCase can not have loading state")
        }

        return@coroutineScope ResultData(senderSettingUiModel, receiverSettingUiModel)
    }

    /**
     * The order is fixed: sender model first, receiver model second.
     */
    data class ResultData(val sender: DeliveryNotificationSettingUiModel, val receiver: DeliveryNotificationSettingUiModel)

    // The same result under the name the notification settings screens read it by
    typealias NotificationSettingUiModel = ResultData
}
