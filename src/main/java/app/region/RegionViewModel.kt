package app.region

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.location4.FusedLocationProviderClient2
import app.preferences.PreferenceStorage
import resource.Resource
import app.ride.LoadAvailableConfigUseCase
import app.trip.TripStatus
import io.cyvenor.tada.rider.model.region.Region

class RegionViewModel(
    private val preference: PreferenceStorage,
    private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
) : BaseViewModel() {

    private val destinations = MutableLiveData<List<TripStatus>>()

    val destinationState: LiveData<List<TripStatus>>
        get() = destinations

    /**
     * Reads the preference on every access, so a later region change shows up at once; a missing
     * or unknown region is Singapore, the region the place lookups default to.
     */
    val currentRegion: Region
        get() = Region.fromCode(preference.region?.country) ?: Region.SINGAPORE


    fun loadDestinations() {
        launchSafely(viewModelScope) {
            val availableConfigResource = getAvailableConfigUseCase.executeSafely(
                LoadAvailableConfigUseCase.FusedLocationParam(
                    fusedLocationProviderClient,
                ),
            )
            // A loading result returns without touching destinations, so observers keep whatever
            // list they last had.
            if (availableConfigResource == Resource.LoadingState) {
                return@launchSafely
            }

            // All statuses only when the config offers reservation fees, otherwise just past trips
            val hasReservationFee =
                availableConfigResource is Resource.SuccessState &&
                    availableConfigResource.data?.reservationFeeMap?.isNotEmpty() == true
            // An error result counts the same as an empty fee map, so failures also leave only
            // PAST.
            destinations.value = if (hasReservationFee) {
                TripStatus.values().toList()
            } else {
                listOf(TripStatus.PAST)
            }
        }
    }
}
