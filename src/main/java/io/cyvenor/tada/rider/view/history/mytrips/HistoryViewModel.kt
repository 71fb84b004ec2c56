package io.cyvenor.tada.rider.view.history.mytrips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.model.region.Region
import app.trip.TripStatus as HistoryTab
import resource.Resource
import app.preferences.PreferenceStorage as Preference
import app.ride.LoadAvailableConfigUseCase

/**
 * Publishes the history tabs to show, based on whether reservation fees are configured.
 */
class HistoryViewModel(
  private val preference: Preference,
  private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
  private val fusedLocationProviderClient: FusedLocationProviderClient2
) : BaseViewModel() {

  private val _tripsLiveData = MutableLiveData<List<HistoryTab>>()

  val tripsLiveData: LiveData<List<HistoryTab>>
    get() = _tripsLiveData

  /**
   * Return Region object according to the rider's country
   */
  val regionConfig: Region
    get() =
      Region.fromCountry(preference.getRegion()?.country)

  /**
   * Show all tabs when reservation fees are configured, otherwise show only past trips
   */
  fun loadTrips() {
    viewModelScope.launchSafely {
      val result = getAvailableConfigUseCase.executeSafely(LoadAvailableConfigUseCase.Param(

        fusedLocationProviderClient
      ))
      // Loading publishes nothing, so observers keep the previous tab list.
      if (result == Resource.Loading) return@launchSafely
      // Any error or an empty fee map falls back to past trips only. Every tab needs a successful
      // result with at least one reservation fee.
      val trips = if (result is Resource.Success && result.data?.reservationFeeMap?.isNotEmpty() == true) {
        HistoryTab.values().toList()
      } else {
        listOf(HistoryTab.PAST)
      }
      _tripsLiveData.value = trips
    }
  }
}

/** The rider's region from its country code; an unknown or missing one is Singapore, as on the trips screen. */
private fun Region.Companion.fromCountry(country: String?): Region = fromCode(country) ?: Region.SINGAPORE
