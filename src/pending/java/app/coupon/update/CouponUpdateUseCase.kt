/*
 * Refreshes the saved list of still-valid coupon ids for the device's current country. execute
 * reads the time once and uses it both for the staleness check and for each coupon's check. Work
 * only happens when shouldUpdate is true or the last save falls outside the time repository's
 * interval. The kept ids are saved as |id1|id2| with that same time.
 */
package app.coupon.update

import app.coupon2.CouponDomainModel
import app.error.BaseUseCase2
import app.repository.CouponRepository
import app.repository.LocationRepository
import app.repository.TimeRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 按当前位置获取优惠券，并保存仍然有效的优惠券 ID
 */
class CouponUpdateUseCase(
    dispatcher: CoroutineDispatcher,
    private val couponRepository: CouponRepository,
    private val timeRepository: TimeRepository,
    private val locationRepository: LocationRepository
) : BaseUseCase2<CouponUpdateUseCase.Param>(dispatcher) {

    data class Param(
        val shouldUpdate: Boolean
    )

    private fun isAvailable(coupon: CouponDomainModel, nowTime: Long): Boolean {
        /**
         * A coupon is kept only if now is not past validUntil in millis (equal still counts) and
         * isExpired is false.
         */
        return nowTime <= timeRepository.toMillis(coupon.validUntil) && !coupon.isExpired
    }

    override suspend fun execute(param: Param) {
        val nowTime = timeRepository.currentTime()
        if (param.shouldUpdate || isCouponDataExpired(nowTime) ) {
            val coordinate = locationRepository.getCoordinates()
            val country = locationRepository.getCountry(coordinate.latitude, coordinate.longitude)

            val fetchedList = couponRepository.getCoupons2(country.countryCode)
            /* 只保留未过期的优惠券 */
            val staledList = fetchedList.filter { coupon ->
                isAvailable(coupon, nowTime)
            }

            // Coupons with no promotionId are dropped, and duplicate ids collapse in the set. An
            // empty set is saved as an empty string.
            val idSet = staledList.mapNotNull {
                it.promotionId
            }.toSet()

            couponRepository.saveCoupons(idSet.joinCouponIds(), nowTime)
        }
    }

    private suspend fun isCouponDataExpired(nowTime: Long) : Boolean {
        val cachedTime = couponRepository.getLastUpdateTime() ?: 0L
        return !timeRepository.isWithinInterval(cachedTime, nowTime)
    }
}
