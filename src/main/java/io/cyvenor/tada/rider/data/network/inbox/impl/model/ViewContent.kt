/*
 * A banner content piece that Gson maps from four JSON keys. It is parcelled as four strings with
 * no presence flags.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ViewContent(
		@SerializedName("type")
		val type: String? = null,

		@SerializedName("content")
		val content: String? = null,

		@SerializedName("description")
		val description: String? = null,

		@SerializedName("descriptionColor")
		val descriptionColor: String? = null
) : Parcelable {
	/**
	 * Parcel's writeString accepts null and readString restores it, so no flag is needed here,
	 * unlike BannerModel's nested objects.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(type)
		writeString(content)
		writeString(description)
		writeString(descriptionColor)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ViewContent> = object : Parcelable.Creator<ViewContent> {
			// Reads the strings in write order. Since all four are strings, swapping any two would
			// silently mix up the fields.
			override fun createFromParcel(source: Parcel): ViewContent = ViewContent(
					source.readString(),
					source.readString(),
					source.readString(),
					source.readString()
			)
			override fun newArray(size: Int): Array<ViewContent?> = arrayOfNulls(size)
		}
	}
}
