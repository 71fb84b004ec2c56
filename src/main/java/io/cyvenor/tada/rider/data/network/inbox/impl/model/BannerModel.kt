/*
 * Gson model for one banner, with displayPriority set to -1 by the constructor default. It is
 * parcelled field by field. Each nested ViewContent is preceded by a 0/1 presence flag, and
 * createFromParcel must read in exactly the order that writeToParcel writes.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerModel(

		@SerializedName("id")
		val id: String? = null,

		@SerializedName("type")
		val type: String? = null,

		@SerializedName("displayPriority")
		var displayPriority: Int = -1,

		@SerializedName("thumbnailContent")
		val thumbnailContent: io.cyvenor.tada.rider.data.network.inbox.impl.model.ViewContent? = null,

		@SerializedName("detailContent")
		val detailContent: io.cyvenor.tada.rider.data.network.inbox.impl.model.ViewContent? = null,

		@SerializedName("createdAt")
		val createdAt: String? = null
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(id)
		writeString(type)
		writeInt(displayPriority)
		// Flag 0 means the content is absent, and 1 means a ViewContent record follows inline. A
		// banner with only detailContent writes 0, then 1 and its four strings.
		if (thumbnailContent == null) {
			writeInt(0)
		} else {
			writeInt(1)
			thumbnailContent.writeToParcel(dest, flags)
		}
		if (detailContent == null) {
			writeInt(0)
		} else {
			writeInt(1)
			detailContent.writeToParcel(dest, flags)
		}
		writeString(createdAt)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerModel> = object : Parcelable.Creator<BannerModel> {
			// Kotlin evaluates arguments left to right, so each presence flag is read before its
			// nested record, matching the write order.
			override fun createFromParcel(source: Parcel): BannerModel = BannerModel(
					source.readString(),
					source.readString(),
					source.readInt(),
					if (source.readInt() == 0) null else ViewContent.CREATOR.createFromParcel(source),
					if (source.readInt() == 0) null else ViewContent.CREATOR.createFromParcel(source),
					source.readString()
			)
			override fun newArray(size: Int): Array<BannerModel?> = arrayOfNulls(size)
		}
	}
}
