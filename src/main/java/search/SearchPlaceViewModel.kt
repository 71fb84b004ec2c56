package search

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.model.SelectedPlace
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The ride map's place search, shared by the activity and its map: which place (pickup, waypoint
 * or destination) is being searched, and the place chosen for each.
 */
class SearchPlaceViewModel : ViewModel() {

    private val mutableCurrentType = MutableLiveData(SearchPlaceType.PICKUP)
    val currentType: LiveData<SearchPlaceType> = mutableCurrentType

    private val typeChanges = MutableSharedFlow<SearchPlaceType>(extraBufferCapacity = 1)

    val pickupSearchText = ObservableField<String>()

    private val mutablePickUp = MutableLiveData<SelectedPlace>(SelectedPlace.Empty)
    val pickUp: LiveData<SelectedPlace> = mutablePickUp

    private val mutableWayPoint = MutableLiveData<SelectedPlace>(SelectedPlace.Empty)
    val wayPoint: LiveData<SelectedPlace> = mutableWayPoint

    private val mutableDestination = MutableLiveData<SelectedPlace>(SelectedPlace.Empty)
    val destination: LiveData<SelectedPlace> = mutableDestination

    fun searchPlaceType(): SearchPlaceType = mutableCurrentType.value ?: SearchPlaceType.PICKUP

    /** Emits each time the searched type changes to another one. */
    fun searchPlaceTypeChanged(): SharedFlow<SearchPlaceType> = typeChanges.asSharedFlow()

    fun setCurrentType(type: SearchPlaceType) {
        val changed = mutableCurrentType.value != type
        mutableCurrentType.value = type
        if (changed) typeChanges.tryEmit(type)
    }

    fun setPickUp(place: SelectedPlace) {
        mutablePickUp.value = place
    }

    fun setWayPoint(place: SelectedPlace) {
        mutableWayPoint.value = place
    }

    fun setDestination(place: SelectedPlace) {
        mutableDestination.value = place
    }

    /** Sets the place of the given type; a point-of-interest report has no slot here. */
    fun select(type: SearchPlaceType, place: SelectedPlace) {
        when (type) {
            SearchPlaceType.PICKUP -> setPickUp(place)
            SearchPlaceType.WAY_POINT -> setWayPoint(place)
            SearchPlaceType.DESTINATION -> setDestination(place)
            SearchPlaceType.POI_REPORT -> Unit
        }
    }

    /** Sets the place of the type being searched. */
    fun selectPlace(place: SelectedPlace) = select(searchPlaceType(), place)

    /** Clears the three places and the pickup search text. */
    fun clear() {
        setPickUp(SelectedPlace.Empty)
        setWayPoint(SelectedPlace.Empty)
        setDestination(SelectedPlace.Empty)
        pickupSearchText.set(null)
    }
}
