package qk

import app.delivery.DeliveryListPagesUseCase
import app.delivery.GetDeliveryListPageParam
import app.delivery.GetSenderMe
import app.delivery.IsSameRegionUseCase
import app.delivery.SenderMeParameters
import app.delivery.ValidateDeliveryRegionParameters
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType
import resource.Resource

/** Whether the sender is fetched again from the server rather than taken from the cache. */
fun SenderMeParam(refresh: Boolean) = SenderMeParameters(refresh)

/** The rider's sender profile; failures come back as the Resource's error. */
class SenderMeUseCase(private val getSenderMe: GetSenderMe) {
    suspend fun execute(param: SenderMeParameters): Resource<Sender> = getSenderMe.executeSafely(param)
}

/** The device location whose region is checked against the delivery region. */
typealias ValidateDeliveryRegionParam = ValidateDeliveryRegionParameters

/** Whether the rider stands in the delivery region; failures come back as the Resource's error. */
class ValidateDeliveryRegionUseCase(private val isSameRegionUseCase: IsSameRegionUseCase) {
    suspend fun execute(param: ValidateDeliveryRegionParam): Resource<Boolean> = isSameRegionUseCase.executeSafely(param)
}

/** Whether the delivery config is fetched again for the list's pages. */
typealias DeliveryListPageParam = GetDeliveryListPageParam

/** The delivery list's pages (sent, and received where the region allows it); failures come back as the Resource's error. */
class GetDeliveryListPageUseCase(private val deliveryListPagesUseCase: DeliveryListPagesUseCase) {
    suspend fun execute(param: DeliveryListPageParam): Resource<List<DeliveryListPageType>> =
        deliveryListPagesUseCase.executeSafely(param)
}
