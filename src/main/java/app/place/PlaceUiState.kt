/*
 * Holds the immutable screen state for adding, reporting or deleting a place: the selected
 * location, the request kind and its content, and the submit and photo-dialog flags.
 */
package app.place

import app.domain.model.LocationPoint2
import app.domain.model.PlaceType as DomainPlaceType
import app.place4.PlaceChangeStatus

/**
 * Every field has a default, so a fresh UiState() starts as a delete request with no status and
 * submitState READY.
 */
data class UiState(
    val screenType: RemarkTarget = RemarkTarget.Default(""),
    val selectedLocationPlaceId: String = "",
    val selectedLocationSubPlaceId: String? = null,
    val selectedLocationPlaceType: DomainPlaceType = DomainPlaceType.GOOGLE_PLACE,
    val selectedLocationName: String = "",
    val selectedLocationAddress: String = "",
    val selectedLocationPostalCode: String = "",
    val selectedLocationRegion: String = "",
    val selectedLocationCity: String = "",
    val selectedLocationPoint: LocationPoint2 = LocationPoint2(0.0, 0.0),

    val locationType: PlaceType = PlaceType.Advanced,
    val requestType: RequestType = RequestType.REQUEST_DELETE,
    val requestStatus: PlaceChangeStatus? = null,

    val placeAddContent: PlaceAddContent = PlaceAddContent(),
    val placeReportContent: PlaceReportContent = PlaceReportContent(),
    val isSubmitButtonVisible: Boolean = false,
    val isSubmitButtonEnable: Boolean = false,

    val shouldShowAddPhotoDialog: Boolean = false,
    val removeRequestPhotoIndex: Int? = null,

    val submitState: SubmitState = SubmitState.READY,
) {
    /**
     * Because this is computed in the class body, each copy() recomputes it from the new
     * requestType; for example, the default REQUEST_DELETE yields an empty list even when either
     * content holds images.
     */
    val photos: List<PlaceImage> = when (requestType) {
        RequestType.REQUEST_ADD -> placeAddContent.placeImages
        RequestType.REQUEST_REPORT -> placeReportContent.placeImages
        else -> emptyList()
    }
}
