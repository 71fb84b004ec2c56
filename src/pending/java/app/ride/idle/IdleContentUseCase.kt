/*
 * Builds the idle-screen content for the request's current location. It first resolves that
 * location's address, then starts inbox banners and last ride destinations as concurrent jobs on
 * the IO dispatcher. While those run, it loads the availability config and the default payment
 * method in sequence, then clears the cached payment data. Failures in either concurrent load are
 * logged and replaced with empty values, so only the other steps can fail the whole call.
 */
package app.ride.idle

import app.channel.BaseUseCase
import app.data.InboxRepository
import app.data.PaymentMethodApi
import app.data.RideRepository
import app.fare.display.logError
import app.pay.usecase.DefaultPaymentMethodUseCase
import resource.Resource
import app.ride.LoadAvailableConfigUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.model.toLatLng
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class IdleContentUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideRepository,
    private val inboxRepository: InboxRepository,
    private val payDataSource: PaymentMethodApi,
    private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
    private val getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
) : BaseUseCase<Unit, IdleTHContent>(dispatcher) {

    override suspend fun execute(param: Unit): IdleTHContent {
        return loadIdleContent(null)
    }

    protected suspend fun loadIdleContent(
        request: IdleContentRequest?,
    ): IdleTHContent =
        withContext(Dispatchers.IO) {
            val client = request!!.client
            val location = request.currentLocation()
            // The address's country feeds the destination lookup, so this call must finish before
            // that job starts.
            val address = rideRepository.getLocationAddress(location.toLatLng())

            // Only banners whose thumbnail is an image are shown
            val inboxBanners = async {
                try {
                    inboxRepository.loadInboxList().banners
                        ?.filter { it.thumbnailContent?.type == ViewContentType.IMAGE.value }
                        ?: emptyList()
                } catch (e: Exception) {
                    logError(e)
                    emptyList()
                }
            }

            val lastDest = async {
                try {
                    rideRepository.getLastRideDestinations(address.country)
                } catch (e: Exception) {
                    logError(e)
                    // A failed lookup yields RideDestinations(null) instead of failing the whole
                    // screen.
                    RideDestinations(null)
                }
            }

            val configResult = getAvailableConfigUseCase.invoke()
            // Any non-success Resource leaves configInfo null, so the defaults chosen below apply.
            val configInfo = (configResult as? Resource.SuccessState)?.data
            // The result is discarded; this call is made only for its side effects.
            getDefaultPaymentMethodUseCase.executeSafely(
                DefaultPaymentMethodUseCase.Param(client)
            )
            payDataSource.clearCachedPaymentData()

            // The awaits come after the sequential calls, so both async loads overlap with that
            // work.
            val banners = inboxBanners.await()
            IdleTHContent(
                lastRideDestinations = lastDest.await(),
                banners = banners,
                productAvailable = configInfo?.productAvailable ?: false,
                showManagePaymentMethod = configInfo?.showManagePaymentMethod ?: true,
                onGoingMission = null,
            )
        }
}
