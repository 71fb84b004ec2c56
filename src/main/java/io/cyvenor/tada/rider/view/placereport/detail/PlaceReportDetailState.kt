package io.cyvenor.tada.rider.view.placereport.detail

import app.domain.model.Coordinates
import app.domain.model.PlaceType
import app.place.RequestType
import ar.AddressForm
import ar.OptionsForm
import io.cyvenor.tada.rider.model.region.City

/** The place report detail screen: the place, the kind of request, the forms and the sending. */
data class PlaceReportDetailState(
    val screenType: ScreenType? = null,
    val placeId: String = "",
    val subPlaceId: String? = null,
    val placeType: PlaceType = PlaceType.GOOGLE_PLACE,
    val sourceType: PlaceType? = null,
    val name: String = "",
    val address: String = "",
    val postalCode: String = "",
    val latLng: Coordinates = Coordinates(0.0, 0.0),
    val regionName: String = "",
    val cityCode: String = City.SG_SIN.code,
    val entryMode: EntryMode? = null,
    val requestType: RequestType = RequestType.None,
    val form: AddressForm = AddressForm(),
    val options: OptionsForm = OptionsForm(),
    val selectedIndex: Int? = null,
    val showError: Boolean = false,
    val canSubmit: Boolean = false,
    val status: ViewStatus = ViewStatus.Idle,
)

/** The place type of a location's type code; an unknown or missing code is a Google place. */
internal fun PlaceType.Companion.of(code: Int?): PlaceType = fromCode(code)

/** A city's code under the name the region lookup reads it by. */
internal val City.value: String get() = code

/** The place the reverse geocoding found. */
internal val app.channel.GetReverseGeocodeUseCase.Result.place: io.cyvenor.tada.common.models.LocationInfoModel
    get() = location
