/*
 * Gathers the idle screen contents on the IO dispatcher. It turns the current location into an
 * address, then fetches banners and last destinations for that address at the same time, while the
 * available config loads, the default payment method loads and the payment data source refreshes
 * in sequence. If either fetch fails, the error is logged and an empty value is used, and a
 * missing config falls back to default flags.
 */
package app.idle2

import app.channel.BaseUseCase
import app.data.InboxRepository
import app.data.PaymentMethodApi
import app.data.RideRepositoryImpl2
import app.fare.display.logError
import app.pay.usecase.DefaultPaymentMethodUseCase
import app.result.ApiResult
import app.ride.LoadAvailableConfigUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class IdleVNContentsUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideRepositoryImpl2,
    private val inboxRepository: InboxRepository,
    private val payDataSource: PaymentMethodApi,
    private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
    private val getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase
) : BaseUseCase<Nothing?, IdleVNContents>(dispatcher) {

    /**
     * Switches to Dispatchers.IO whatever dispatcher the base class was given; params is ignored.
     */
    override suspend fun execute(params: Nothing?): IdleVNContents = withContext(Dispatchers.IO) {
        // A null location throws here, before any fetch starts.
        val currentLatLng = getLocationWithPermission()!!.toLatLng()
        val address = rideRepository.getLocationAddress(currentLatLng)

        // Exceptions are caught inside the coroutine, so awaiting it later returns an empty list
        // instead of throwing for a failed fetch.
        val banners = async {
            try {
                // Only banners whose thumbnail is an image are shown
                inboxRepository.getBanners(address).banners
                    ?.filter { it.thumbnailContent?.type == ViewContentType.IMAGE.value }
                    ?: emptyList()
            } catch (e: Exception) {
                e.logError()
                emptyList<BannerModel>()
            }
        }

        // Looks up by the address's country; on failure it falls back to destinations built from
        // null.
        val lastRideDestinations = async {
            try {
                rideRepository.getLastDestinations(address.country)
            } catch (e: Exception) {
                e.logError()
                RideDestinations(null)
            }
        }

        // Runs while both fetches proceed; any result other than Success yields a null config.
        val availableConfig: AvailableConfigResponse? =
            (getAvailableConfigUseCase.execute() as? ApiResult.Success<AvailableConfigResponse>)?.data
        // The results of these two calls are unused; both complete, in order, before the awaits
        // below.
        getDefaultPaymentMethodUseCase.execute()
        payDataSource.refresh()

        // With no config, productAvailable defaults to false but showManagePaymentMethod defaults
        // to true.
        IdleVNContents(
            lastRideDestinations = lastRideDestinations.await(),
            banners = banners.await(),
            productAvailable = availableConfig?.productAvailable ?: false,
            showManagePaymentMethod = availableConfig?.showManagePaymentMethod ?: true,
            onGoingMission = null
        )
    }
}
