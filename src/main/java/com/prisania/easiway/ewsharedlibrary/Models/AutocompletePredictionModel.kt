/*
 * Holds one autocomplete prediction as five string fields that Gson fills from snake_case JSON
 * keys, and exposes them under read-only camelCase aliases. It can be sent through an Android
 * Parcel or converted to a PlaceApiDto. The Parcel constructor reads the five strings back in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceProvider
import com.google.gson.annotations.SerializedName

/**
 * Autocomplete prediction model is a wrapper for an autocomplete result item.
 *
 * > Please note that there are no address/formatted address/zip in this data class
 */
data class AutocompletePredictionModel(@SerializedName("description") val description: String = "",
                                       @SerializedName("id") val id: String = "",
                                       @SerializedName("place_id") val place_id: String = "",
                                       @SerializedName("main_text") val main_text: String = "",
                                       @SerializedName("secondary_text") val secondary_text: String = "") : Parcelable {

    val fullText: String
        get() = this.description

    val placeId: String
        get() = this.place_id

    val primaryText: String
        get() = this.main_text

    val secondaryText: String
        get() = this.secondary_text

    // PARCELABLE
    internal constructor(`in`: Parcel) : this(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!)

    /**
     * The order description, id, place_id, main_text, secondary_text is matched by position onto
     * the Parcel constructor's parameters, so reordering either side silently swaps field values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.description)
        dest.writeString(this.id)
        dest.writeString(this.place_id)
        dest.writeString(this.main_text)
        dest.writeString(this.secondary_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up this static field to rebuild instances. AutocompleteResponseModel also
         * calls it directly to read each nested prediction inline.
         */
        @JvmField val CREATOR: Parcelable.Creator<AutocompletePredictionModel> = object : Parcelable.Creator<AutocompletePredictionModel> {
            override fun createFromParcel(source: Parcel): AutocompletePredictionModel {
                return AutocompletePredictionModel(source)
            }

            override fun newArray(size: Int): Array<AutocompletePredictionModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Tags the result as a Google place, putting secondaryText into address and primaryText into
     * name. Place name, location point and postal code stay null and subPlace stays empty, because
     * the prediction carries none of them.
     */
    fun toPlaceApiDto() : PlaceApiDto {
        return PlaceApiDto(placeId = placeId, _placeType = PlaceProvider.GOOGLE_PLACE.value, placeName = null, address = secondaryText, name = primaryText, locationPoint = null, postalCode = null, subPlace = emptyList())
    }
}
