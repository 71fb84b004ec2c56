/*
 * Builds the idle ride home screen contents for the rider's current region by fetching home
 * banners, popular destinations, delivery config and ride products concurrently on the IO
 * dispatcher. Each concurrent fetch catches its own exception, so a failing source yields an empty
 * or null part instead of failing the whole load. Products come from a live reverse-geocode and
 * product search. If that fails, they fall back to cached products from preferences and then to
 * products loaded from assets. Available-config and campaign results add flags and a banner state
 * before everything is merged into one IdleContents.
 */
package app.idle

import app.error.BookingOutcome
import app.channel.BaseUseCase
import app.channel.GetReverseGeocodeFromMyLocationUseCase
import app.data.DeliveryRepository2
import app.data.InboxRepository
import app.data.PaymentMethodApi
import app.data.RideApi
import extensions.logError
import app.pay.usecase.DefaultPaymentMethodUseCase
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import resource.Resource
import app.ride.LoadAvailableConfigUseCase
import app.ride.SearchRideProductUseCase
import anniversary.AnniversaryBannerUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideDestinations
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class RideHomeLoader(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
    private val inboxRepository: InboxRepository,
    private val deliveryRepository: DeliveryRepository2,
    private val payDataSource: PaymentMethodApi,
    private val preference: PreferenceStorage,
    private val resourceProvider: ResourceHelper,
    private val getReverseGeocodeFromMyLocationUseCase: GetReverseGeocodeFromMyLocationUseCase,
    private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
    private val searchRideProductUseCase: SearchRideProductUseCase,
    private val getCampaignInfoUseCase: AnniversaryBannerUseCase,
    private val getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
    private val naProductAssetLoader: AssetProductLoader,
) : BaseUseCase<Any, IdleContents>(dispatcher) {

    /**
     * The four async children below run inside this withContext scope. Each catches its own
     * exception so that the await calls further down return fallbacks instead of rethrowing.
     */
    protected suspend fun loadRideData(location: IdleLoadParams?): IdleContents = withContext(Dispatchers.IO) {
        // A missing location aborts the whole load with NullPointerException before any request is
        // made.
        val currentLocation = getAnyLocation() ?: throw NullPointerException("assertion failed")
        // This lookup is not wrapped in try, so its failure propagates to the caller. Its region
        // model is shared by the banner and destination requests.
        val serverRegionModel = rideDataSource.getLocationAddress(currentLocation.toLatLng())

        val banners = async {
            try {
                // Only banners whose thumbnail content type equals the IMAGE value are kept. A
                // null banner list becomes an empty list.
                inboxRepository.getHomeBanners(serverRegionModel).banners?.filter {
                    it.thumbnailContent?.type == ViewContentType.IMAGE.value
                } ?: listOf()
            } catch (e: Exception) {
                e.logError()
                listOf()
            }
        }

        val destinations = async {
            try {
                // A null country name is passed as an empty string.
                rideDataSource.getPopularDestinations(serverRegionModel.country?.name.orEmpty())
            } catch (e: Exception) {
                e.logError()
                RideDestinations(null)
            }
        }

        val deliveryConfigs = async {
            try {
                deliveryRepository.getDeliveryConfig()
            } catch (e: Exception) {
                e.logError()
                null
            }
        }

        val products = async {
            try {
                searchProductsNearLocation(null)
            } catch (e: Exception) {
                e.logError()
                null
            }
        }

        // Products are awaited first, and the config and campaign use cases then run one after
        // another while the other deferreds may still be in flight.
        val productResponse = products.await()
        // Any non-success resource leaves this null, so the defaults further down apply: product
        // availability is false and the manage-payment-method flag is true.
        val availableConfig = (getAvailableConfigUseCase.execute() as? Resource.SuccessState)?.data as AvailableConfigResponse?
        val campaignInfo = (getCampaignInfoUseCase.execute() as? BookingOutcome.Success)?.data as AnniversaryBannerUseCase.BannerState? ?: AnniversaryBannerUseCase.BannerState.Unavailable
        // Its result is discarded. It runs before the payment cache is cleared.
        getDefaultPaymentMethodUseCase.execute()

        payDataSource.clearCachedPaymentData()

        // Invalid products are dropped while other model fields are kept. For example, a model
        // with three products, one invalid, yields two. locationInfo is null whenever products
        // came from a fallback.
        return@withContext IdleContents(
            destinations = destinations.await(),
            homeBanners = banners.await(),
            deliveryConfigs = deliveryConfigs.await(),
            products = productResponse?.model?.let { model -> model.copy(products = model.products.filter { it.isValid }) },
            locationInfo = productResponse?.location,
            isProductAvailable = availableConfig?.productAvailable ?: false,
            showManagePaymentMethod = availableConfig?.showManagePaymentMethod ?: true,
            anniversaryBannerState = campaignInfo
        )
    }

    /**
     * params is ignored.
     */
    override suspend fun execute(params: Any?): IdleContents {
        return loadRideData(null)
    }

    suspend fun searchProductsNearLocation(location: IdleLoadParams?): IdleRideProductResponse {
        // Any of three misses leads to the cached-or-asset fallback: a non-success geocode, a null
        // location, or a non-success product search.
        val searchLocationResult = getReverseGeocodeFromMyLocationUseCase.executeSafely()
        val myLocation = (searchLocationResult as? Resource.SuccessState)?.data as GetReverseGeocodeFromMyLocationUseCase.GetReverseGeocodeFromMyLocationResult?
        
        if (myLocation == null) {
            return resolveProductResponse()
        }

        val locationInfo = myLocation.location ?: return resolveProductResponse()
        val responseProductSearch = searchRideProductUseCase.executeSafely(SearchRideProductUseCase.SearchRideProductParameters(locationInfo, useCurrentLocation = true))
        
        val productSearchResponse = (responseProductSearch as? Resource.SuccessState)?.data as ProductSearchResponse?

        return if (productSearchResponse != null) {
            IdleRideProductResponse(productSearchResponse, locationInfo)
        } else {
            resolveProductResponse()
        }
    }

    /**
     * 실시간 검색 결과가 없을 때 preference 캐시 상품 → 없으면 에셋 상품 순으로 폴백.
     */
    private fun resolveProductResponse(): IdleRideProductResponse {
        // Cached products are used only when they exist and their list is non-empty. A cached
        // model with an empty list goes to the asset loader.
        val model = if (preference.getCachedProducts() != null && preference.getCachedProducts()?.products?.isNotEmpty() == true) {
            preference.getCachedProducts()
        } else {
            naProductAssetLoader.loadProducts()
        }
        // The null location distinguishes fallback products from a live search result.
        return IdleRideProductResponse(model = model, location = null)
    }

}
