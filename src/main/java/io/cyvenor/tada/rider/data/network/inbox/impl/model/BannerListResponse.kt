/*
 * Holds the list Gson maps from the "banners" key and makes it Parcelable. The list is written as
 * a presence flag, then a count, then each BannerModel in turn, and CREATOR reads them back in
 * that same order.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerListResponse(

		@SerializedName("banners")
		val banners: List<io.cyvenor.tada.rider.data.network.inbox.impl.model.BannerModel>? = null
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Writing 0 for a null list lets the reader restore null rather than an empty list. For
		// example, two banners write 1, then 2, then two banner records.
		if (banners == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(banners.size)
			banners.forEach { it.writeToParcel(dest, flags) }
		}
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerListResponse> = object : Parcelable.Creator<BannerListResponse> {
			// List(n) calls BannerModel.CREATOR n times in index order, so the banners come back
			// in the order they were written.
			override fun createFromParcel(source: Parcel) = BannerListResponse(
					if (source.readInt() == 0) null else List(source.readInt()) { io.cyvenor.tada.rider.data.network.inbox.impl.model.BannerModel.CREATOR.createFromParcel(source) }
			)

			override fun newArray(size: Int): Array<BannerListResponse?> = arrayOfNulls(size)
		}
	}
}
