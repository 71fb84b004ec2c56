/*
 * Backs a voucher list by reading a voucher type from saved state and paging coupons through one
 * of two queries. When the type is Select, its coupon param asks for the available coupons;
 * otherwise the coupons are listed for the device time zone. emitUpdatedCouponParam pushes the
 * param into couponParamEvents, and couponPagingFlow turns each param into pages. A successful
 * load stores the current time through setLatestCouponListFetchTimeUseCase. refreshLatestFetchTime
 * reads a value through getLatestCouponListFetchTimeUseCase and publishes it with the type in
 * uiModel.
 */
package io.cyvenor.tada.rider.view.voucher

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.coupon.source.CouponListByTimeZoneUseCase
import app.coupon.source.DeleteCouponUseCase
import app.coupon.source.FetchAllCouponsUseCase
import app.coupon.source.FetchAvailableCouponsUseCase
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.resource2.Resource
import app.referral.toResource2

class CurrentVoucherViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCurrentCouponPagingUseCase: CouponListByTimeZoneUseCase,
    private val getAvailableCouponListUseCase: FetchAvailableCouponsUseCase,
    private val getLatestCouponListFetchTimeUseCase: FetchAllCouponsUseCase,
    private val setLatestCouponListFetchTimeUseCase: DeleteCouponUseCase,
) : BaseViewModel() {
    //region ARGUMENTS
    private val voucherType = savedStateHandle.get<VoucherType>("EXTRA_VOUCHER_TYPE") ?: VoucherType.View
    /**
     * This is null for View, so emitUpdatedCouponParam then emits null and the list falls back to
     * the time-zone query.
     */
    private val couponParam = (voucherType as? VoucherType.Select)?.couponParam
    //endregion

    // Paging
    private val couponParamEvents = MutableSharedFlow<AvailableCouponParam?>(replay = 1)
    /**
     * The shared flow replays the last parameter, so one emitted before anything collects the list
     * is loaded once the list is collected. flatMapLatest cancels an in-progress load when a newer
     * parameter arrives, and cachedIn shares the loaded pages within viewModelScope.
     */
    val couponPagingFlow = couponParamEvents.flatMapLatest {
        loadCouponPaging(it)
    }.cachedIn(viewModelScope)

    /**
     * This stays null until the first successful refreshLatestFetchTime, and a later failure keeps
     * whatever was last emitted.
     */
    private val uiModelState = MutableStateFlow<UiModel?>(null)
    val uiModel: StateFlow<UiModel?> = uiModelState.asStateFlow()

    /**
     * withZone changes only the zone, not the instant, so the stored value is plain epoch
     * milliseconds.
     */
    private suspend fun saveLatestFetchTime() {
        setLatestCouponListFetchTimeUseCase.executeSafely(
            DateTime.now().withZone(DateTimeZone.UTC).millis
        )
    }

    /**
     * A non-null param selects the available-coupon query, and null selects the default-zone
     * query. An error or loading result becomes a single empty PagingData, so the list shows
     * nothing instead of failing. Only a success records the fetch time.
     */
    private suspend fun loadCouponPaging(param: AvailableCouponParam?): Flow<PagingData<CouponModel>> {
        val result = param?.let {
            getAvailableCouponListUseCase.callSafely(it)
        } ?: run {
            // uses current timezone
            val timeZoneId = DateTimeZone.getDefault().id
            getCurrentCouponPagingUseCase.callSafely(CouponListByTimeZoneUseCase.TimeZoneParam(timeZoneId))
        }
        return when (result) {
            is Resource.SuccessState -> {
                saveLatestFetchTime()
                result.data2
            }
            is Resource.ErrorState, Resource.LoadingState -> flowOf(PagingData.empty())
        }
    }

    // UI events
    fun refreshLatestFetchTime() {
        viewModelScope.launch {
            val type = voucherType
            // The value of a success is used directly as latestFetchMilliSec, and it is paired
            // with the voucher type so the UI can render both together.
            when (val result = getLatestCouponListFetchTimeUseCase.executeSafely(Unit).toResource2()) {
                is Resource.SuccessState -> uiModelState.emit(
                    UiModel(
                        latestFetchMilliSec = result.data2,
                        type = type
                    )
                )
                is Resource.ErrorState, Resource.LoadingState -> {
                }
            }
        }
    }

    /**
     * Nothing is paged until this runs, because couponParamEvents starts with no value. The shared
     * flow does not drop equal values, so each call restarts the load through flatMapLatest.
     */
    fun emitUpdatedCouponParam() {
        viewModelScope.launch {
            // Only the ride's requestedAt is replaced, set to the current local time in Joda's ISO
            // format. If ride is null, it stays null.
            val updatedParam = couponParam?.copy(
                ride = couponParam.ride?.copy(
                    requestedAt = DateTime.now().toString()
                )
            )

            couponParamEvents.emit(updatedParam)
        }
    }

    data class UiModel(
        val latestFetchMilliSec: Long,
        val type: VoucherType,
    )

    /**
     * Parcelable so it can be passed in under the EXTRA_VOUCHER_TYPE key. Select carries the query
     * used for paging.
     */
    sealed interface VoucherType : Parcelable {
        @Parcelize
        object View : VoucherType

        @Parcelize
        data class Select(
            val couponParam: AvailableCouponParam,
            val selectedCode: String?
        ) : VoucherType
    }

    companion object
}

/** The payload of a success, under the name this view model reads it by. */
private val <T> Resource.SuccessState<T>.data2: T get() = dataModel

/** The ride of a coupon query with its request time set to [requestedAt]. */
private fun io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponRide.copy(requestedAt: String?) =
    copy(dateTime = requestedAt)
