/*
 * Decides whether to remind the user to verify their email, using the region at the current
 * location, the fetched user and the time the last verification email was sent. A reminder is
 * returned only when the email is unverified, the region's country is in the user's popup list,
 * and no verification email was sent within the last seven days; otherwise None.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import location.LocationRepository
import app.model.RegionDataModel
import repository.RideRepository
import repository.UsersRepository
import app.user.model.UserDataModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import org.joda.time.DateTime
import org.joda.time.Days

class RideRemindUseCase(
    private val rideRepository: RideRepository,
    private val usersRepository: UsersRepository,
    private val locationRepository: LocationRepository,


    ) : CoroutineScopedTask<Unit, RideRemindUseCase.RemindResult>() {

    sealed class RemindResult {
        /**
         * Carries the user's email as fetched, which may be null.
         */
        data class Remind(val email: String?) : RemindResult()

        data object None : RemindResult()
    }

    override suspend fun execute(input: Unit): RemindResult {
        val location: TadaLatLng = locationRepository.getCurrentLocation()
        val rideRegion: RegionDataModel =
            rideRepository.getRegion(latitude = location.latitude, longitude = location.longitude)
        val user: UserDataModel = usersRepository.fetchUser()
        val email: String? = user.email
        val isEmailVerified: Boolean = user.emailVerified
        // A null list becomes empty, so no country can match and the result is always None.
        val regions = user.regionsForPopupDisplay ?: emptyList()
        val regionList: List<String> = regions.map { it.toString() }

        val now: DateTime = DateTime.now()
        val verificationEmailSentTime: DateTime? =
            usersRepository.getVerificationEmailSentDate(user.uuid)?.let { DateTime(it) }

        val hasEmailBeenRecentlySent: Boolean = if (verificationEmailSentTime == null) {
            false
        } else {
            // daysBetween counts whole days, so a send 6 days and 23 hours ago gives 6 and still
            // counts as recent; reminders resume at 7.
            val differenceDays = Days.daysBetween(verificationEmailSentTime, now).days
            differenceDays < 7
        }

        // Regions are matched by their toString form against the region's country value.
        val isPopUpRegion: Boolean = regionList.contains(rideRegion.country)

        val shouldRemindEmailVerification: Boolean =
            !isEmailVerified && isPopUpRegion && !hasEmailBeenRecentlySent

        return if (shouldRemindEmailVerification) {
            RemindResult.Remind(email)
        } else {
            RemindResult.None
        }
    }
}
