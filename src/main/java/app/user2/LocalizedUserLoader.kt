package app.user2

import app.mapping.ModelMapper
import app.user.CouponData
import repository.UsersRepository

class LocalizedUserLoader(private val usersRepository: UsersRepository, private val mapper: ModelMapper) {

    data class Param(val locale: String, val region: String)

    // The name the voucher screen builds its Param by.
    typealias LocaleParam = Param

    suspend fun loadLocalizedUsers(param: Param): CouponData {
        val rawUsers = usersRepository.fetchLocalizedUsers(param.region, param.locale)
        /**
         * Raw repository results are converted by the mapper before reaching callers.
         */
        return mapper.mapCouponModel(rawUsers)
    }
}

/** The referral notice for the region and locale, from the user store. */
private suspend fun UsersRepository.fetchLocalizedUsers(region: String, locale: String) = loadUserProfile(region, locale)

/** Whether the referral notice is open, as the tag's value carries it. */
val CouponData.available: Boolean get() = coupon.toBoolean()
