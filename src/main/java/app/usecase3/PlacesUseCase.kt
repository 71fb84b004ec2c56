/*
 * Loads saved places from the place repository and maps them to domain models with toItineraries.
 */
package app.usecase3

import app.domain.SavedPlacesDomainModel
import app.place.PlaceRepository
import app.mapping5.toItineraries

class PlacesUseCase(
        private val placesRepository: PlaceRepository) {
    suspend fun loadPlaces(): List<SavedPlacesDomainModel>
    = placesRepository.getPlaces().toItineraries()
}
