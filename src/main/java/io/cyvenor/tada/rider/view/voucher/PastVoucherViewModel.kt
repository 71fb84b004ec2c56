/*
 * Provides a paged list of past coupons that is loaded when the flow is first collected. A shared
 * flow of Unit acts as the fetch trigger, and flatMapLatest turns each trigger into a fresh paging
 * stream from the use case, dropping the previous stream. cachedIn keeps the loaded pages in
 * viewModelScope, so later collectors reuse them instead of fetching again.
 */
package io.cyvenor.tada.rider.view.voucher

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import coupon.GetPastCouponListUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import app.location.LocationProviderClient as LocationClient
import org.joda.time.DateTimeZone
import resource.Resource

class PastVoucherViewModel constructor(
    private val getPastCouponListUseCase: GetPastCouponListUseCase,
    private val fusedLocationProviderClient: LocationClient
) : BaseViewModel() {
    /**
     * Each emission here would restart the fetch and replace the current paging stream.
     */
    private val couponFlowMutable: MutableSharedFlow<Unit> = MutableSharedFlow()
    val couponFlow: Flow<PagingData<LocalCoupon>> = couponFlowMutable
        .onStart {
            // Triggers the initial load
            emit(Unit)
        }
        .flatMapLatest {
            fetchCouponList()
        }.cachedIn(viewModelScope)

    private suspend fun fetchCouponList(): Flow<PagingData<LocalCoupon>> {

        // The device's current default time zone id goes with the request.
        val param = GetPastCouponListUseCase.GetPastCouponListParams(
            timeZoneId = DateTimeZone.getDefault().id
        )

        // An error result and a loading result both become an empty PagingData, so the list shows
        // no coupons rather than failing.
        return when (val result = getPastCouponListUseCase(param)) {
            is Resource.Success -> {
                result.data
            }
            is Resource.DataResultError -> {
                flowOf(PagingData.empty())
            }
            Resource.Loading -> {
                flowOf(PagingData.empty())
            }
        }
    }
}
