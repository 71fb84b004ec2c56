/*
 * Carries an autocomplete status and its list of predictions, and moves both through an Android
 * Parcel. writeToParcel writes the status, then the list size, then each prediction's fields
 * inline. The Parcel constructor reads the same sequence and calls the prediction CREATOR once per
 * counted item.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Autocomplete response wrapping the status and the predictions
 */
data class AutocompleteResponseModel(@SerializedName("status") val status: String = "",
                                     @SerializedName("predictions") val predictions: List<AutocompletePredictionModel>) : Parcelable {

    // PARCELABLE
    // Predictions are stored as a count followed by the items, without per-item markers
    internal constructor(`in`: Parcel) : this(`in`.readString()!!, List(`in`.readInt()) { AutocompletePredictionModel.CREATOR.createFromParcel(`in`) })

    /**
     * With two predictions the parcel holds the status, the int 2, then ten strings. An empty list
     * writes only the status and 0, which reads back as an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.status)
        dest.writeInt(predictions.size)
        for (p in predictions) {
            p.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutocompleteResponseModel> = object : Parcelable.Creator<AutocompleteResponseModel> {
            override fun createFromParcel(source: Parcel): AutocompleteResponseModel {
                return AutocompleteResponseModel(source)
            }

            override fun newArray(size: Int): Array<AutocompleteResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
