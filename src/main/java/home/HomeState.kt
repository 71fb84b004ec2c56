package home

import app.banner.UserBanner
import app.booking.ui2.AdvancedBookingUiState
import app.domain.RiderMelvoRixDomainModel
import app.mvi.UiState
import app.placetype.PlaceListItem as FavoritePlace
import app.services.selection.ServiceProductUiState
import app.syrolix.SyroLixData as RecentAddress
import me.BannerCardUiState as ServiceBanner
import app.rider.regionpicker.ServiceState
import app.service.model.RegionDomainModel
import notserviced.NotServicedReason
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment.selection.PaymentSelectOpenUiState

/**
 * Only deletedPaymentMethod has a default, so every other field must be given when building a
 * state. isNetworkConnected is nullable, so it has a third value besides true and false.
 */
data class HomeState(
    override val loading: Boolean,
    val isNetworkConnected: Boolean?,
    val region: RegionDomainModel?,
    val regionCity: String?,
    val screenState: ScreenState,

    val topBannerCardUiState: UserBanner?,
    val showAdvancedBooking: Boolean,
    val advancedBookingUiState: AdvancedBookingUiState?,
    val serviceList: List<ServiceProductUiState>,
    val onGoingMissionInfo: RiderMelvoRixDomainModel?,

    val allServiceList: List<ServiceProductUiState>,
    val newsBannerList: List<ServiceBanner>,
    val savedPlaceList: List<FavoritePlace>,
    val recentList: List<RecentAddress>,

    val isAllProductSheetVisible: Boolean,

    val setTimeOpenUiState: SetTimeOpenUiState,
    val bookingFeeInfoOpenUiState: BookingFeeInfoOpenUiState,
    val advPaymentErrorOpenUiState: AdvPaymentErrorOpenUiState,
    val paymentSelectOpenUiState: PaymentSelectOpenUiState,
    val permissionRequestDialogVisible: Boolean,
    val locationServiceRequestDialogVisible: Boolean,
    val deletedPaymentMethod: PaymentMethodType? = null,
) : UiState {

    /**
     * Kept apart from the loading flag; NonServiceArea alone carries data, the ServiceState for
     * its error screen.
     */
    sealed interface ScreenState {
        // 기본값
        data object Normal: ScreenState
        // 스켈레톤
        data object SkeletonLoading: ScreenState
        // 지원하지 않는 서비스 지역
        data class NonServiceArea(val errorScreenType: ServiceState): ScreenState
        // 페이지 에러
        data object PageError: ScreenState
        // 인터넷 연결 에러
        data object InternetError: ScreenState
        // Location service off: the view model asks for it through an effect.
        data object LocationDisabled: ScreenState
        // Not serviced where the rider stands, with the reason the service check gave.
        data class NotServiced(val reason: NotServicedReason): ScreenState

        // The names the view model gives the states above.
        typealias Initial = SkeletonLoading
        typealias Error = PageError
    }

    /**
     * Only the loading flag changes and every other field is kept, but the result is typed as
     * UiState, so callers must cast it back to HomeState to read other fields.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    /** The home screen's names for the loading flag and the user banner. */
    val isLoading: Boolean get() = loading
    val userBanner: UserBanner? get() = topBannerCardUiState

    /** The home screen's names: location on (null: not known yet), the two location dialogs, the
     * schedule sheet and the alert dialog (the advance-booking payment error). */
    val isLocationServiceEnabled: Boolean? get() = isNetworkConnected
    val showNoNetworkDialog: Boolean get() = permissionRequestDialogVisible
    val showServiceErrorDialog: Boolean get() = locationServiceRequestDialogVisible
    val scheduleState: SetTimeOpenUiState get() = setTimeOpenUiState
    val alertDialogUiState: AdvPaymentErrorOpenUiState get() = advPaymentErrorOpenUiState
}
