/*
 * Describes one banner with optional thumbnail and detail ViewContent, filled by Gson and
 * parcelled by hand. writeString accepts null, so id, type and createdAt need no presence flag.
 * Each nullable ViewContent is preceded by a 0/1 flag. The companion object is itself named
 * CREATOR, which exposes the static CREATOR field that Parcelable requires and lets BannerResponse
 * call BannerModel.CREATOR directly.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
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
    val thumbnailContent: ViewContent?= null,
    @SerializedName("detailContent")
    val detailContent: ViewContent? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeInt(displayPriority)
        // The thumbnail flag and body are written before the detail ones, and createFromParcel
        // reads them in the same order. Swapping either side would assign each content to the
        // other field.
        if (thumbnailContent == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnailContent.writeToParcel(parcel,flags)
        }
        if (detailContent == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            detailContent.writeToParcel(parcel,flags)
        }
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerModel> {
        override fun createFromParcel(parcel: Parcel): BannerModel {
            return BannerModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0){
                    null
                } else {
                    // parcelableCreator from kotlinx.parcelize obtains ViewContent's
                    // Parcelable.Creator, which then reads the body that follows a 1 flag.
                    parcelableCreator<ViewContent>().createFromParcel(parcel)
                },
                if (parcel.readInt() == 0){
                    null
                } else {
                    parcelableCreator<ViewContent>().createFromParcel(parcel)
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BannerModel?> {
            return arrayOfNulls(size)
        }
    }
}
