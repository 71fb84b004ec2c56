/*
 * Exposes past coupons as a paged flow for the device's current time zone. Each emission on
 * pastCouponQuery, plus one at start, runs a new fetch. transformLatest cancels any fetch still
 * running, and cachedIn keeps the paged result within viewModelScope.
 */
package coupon.voucher

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.coupon.source.CouponCountByTimeZoneUseCase
import app.location4.FusedLocationProviderClient2
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTimeZone

class PastCouponViewModel(
    private val getPastCouponListUseCase: CouponCountByTimeZoneUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
) : BaseViewModel() {

    private val pastCouponQuery = MutableSharedFlow<Unit>()
    val pagedCoupons = pastCouponQuery
        .onStart {
            // Emits once at collection start, so the first page loads without anyone emitting on
            // pastCouponQuery.
            emit(Unit)
        }
        .transformLatest {
            emitAll(fetchPastCoupons())
        }
        .cachedIn(viewModelScope)

    // Falls back to an empty page when the request fails or is still loading.
    private suspend fun fetchPastCoupons(): Flow<PagingData<CouponModel>> {
        // The default JVM zone id, for example "Asia/Bangkok", is read on every fetch. A zone
        // change therefore applies to the next query.
        val timeZoneId = DateTimeZone.getDefault().id
        return when (val result = getPastCouponListUseCase.callSafely(CouponCountByTimeZoneUseCase.TimeZoneParam(timeZoneId))) {
            is Resource.SuccessState -> result.data
            is Resource.ErrorState -> flowOf(PagingData.empty())
            Resource.LoadingState -> flowOf(PagingData.empty())
        }
    }
}
