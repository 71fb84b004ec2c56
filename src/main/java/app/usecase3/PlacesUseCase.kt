package app.usecase3

import app.domain.SavedPlacesDomainModel as PlaceDomainModel
import app.place.PlaceRepository
import app.mapping5.toItineraries

/**
 * Not a CoroutineScopedTask; callers invoke loadPlaces directly from a coroutine.
 */
class PlacesUseCase(
        private val placesRepository: PlaceRepository) {
    suspend fun loadPlaces(): List<PlaceDomainModel>
    = placesRepository.getPlaces().toItineraries()
}
