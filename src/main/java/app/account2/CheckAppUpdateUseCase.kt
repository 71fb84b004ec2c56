/*
 * Decides which update popup the rider sees. execute returns None while a ride is stored.
 * Otherwise it asks the account API for the required and optional versions for the stored country.
 * It then compares each with the running app's version and records in preferences whether an
 * update is required.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import app.preferences.PreferenceStorage
import app.util.android.isNotBlankString
import app.config.ApiConfig
import app.version.VersionComparator
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Date

class CheckAppUpdateUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val preference: PreferenceStorage,
) : BaseUseCase<Unit, CheckAppUpdateUseCase.Result>(dispatcher) {
    data class Result(val updatePopupType: UpdatePopupType)

    override suspend fun execute(params: Unit): Result {
        /**
         * Any current ride id skips the version request entirely and yields None.
         */
        val ride = preference.currentRideId
        if (ride != null) {
            return Result(UpdatePopupType.None)
        }
        val compare = VersionComparator(ApiConfig.VERSION_NAME)
        /**
         * Falls back to Singapore's code when no region is stored.
         */
        val country = preference.getRegion()?.country ?: Region.SINGAPORE.code
        val response = userDataSource.requestVersion(
            "TADA",
            "rider",
            "android",
            country,
        )
        /**
         * The required check runs first and returns early, so an optional version is only
         * considered when no required update applies.
         */
        if (response.required.isNotBlankString() && compare.isNewerThan(response.required)) {
            preference.isUpdateRequired = true
            return Result(UpdatePopupType.Required)
        }
        if (response.optional.isNotBlankString() && compare.isNewerThan(response.optional)) {
            preference.isUpdateRequired = false
            // The optional popup is suppressed while the current time is before the date from
            // getSecurityState. A null date means the popup is shown.
            val dateTime = userDataSource.getSecurityState()
            val isChecked =
                dateTime != null && java.util.Date().before(dateTime)
            return Result(
                if (isChecked) UpdatePopupType.None else UpdatePopupType.Optional,
            )
        }
        /**
         * When neither version applies, isUpdateRequired is left as it was.
         */
        return Result(UpdatePopupType.None)
    }
}
