/*
 * Models one place change request that Gson maps from JSON, and lets it travel in a Parcel.
 * writeToParcel writes each field in constructor order, and puts a presence flag in front of
 * reportedFields. Creator.createFromParcel reads the fields back in exactly that order. Reordering
 * or adding a field on one side only would shift every later read.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationPoint
import io.cyvenor.tada.rider.data.legacy.app.param.ReportedFields

data class PlaceChangeRequestResponse(
	@SerializedName("id")
	val id: String,
	@SerializedName("userId")
	val userId: String,
	@SerializedName("placeId")
	val placeId: String?,
	@SerializedName("placeType")
	val placeType: Int,
	@SerializedName("placeChangeRequestType")
	val placeChangeRequestType: Int,
	@SerializedName("placeChangeRequestStatus")
	val placeChangeRequestStatus: Int,
	@SerializedName("region")
	val region: String,
	@SerializedName("city")
	val city: String,
	@SerializedName("locationPoint")
	val locationPoint: LocationPoint,
	@SerializedName("address")
	val address: String,
	@SerializedName("postalCode")
	val postalCode: String,
	@SerializedName("buildingName")
	val buildingName: String?,
	@SerializedName("reportedFields")
	val reportedFields: ReportedFields?,
	@SerializedName("placeCategory")
	val placeCategory: Int,
	@SerializedName("images")
	val images: List<String>,
	@SerializedName("createdAtEpochSecond")
	val createdAtEpochSecond: Long,
	@SerializedName("updatedAtEpochSecond")
	val updatedAtEpochSecond: Long
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(id)
			writeString(userId)
			writeString(placeId)
			writeInt(placeType)
			writeInt(placeChangeRequestType)
			writeInt(placeChangeRequestStatus)
			writeString(region)
			writeString(city)
			// writeParcelable also records the object's class, so the reader has to pass a class
			// loader to rebuild the LocationPoint.
			writeParcelable(locationPoint, flags)
			writeString(address)
			writeString(postalCode)
			writeString(buildingName)
			// A 0 flag means reportedFields is absent. A 1 flag is followed by its fields written
			// inline, and ReportedFields.CREATOR reads them straight after the flag.
			reportedFields.let {
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					it.writeToParcel(this, flags)
				}
			}
			writeInt(placeCategory)
			writeStringList(images)
			writeLong(createdAtEpochSecond)
			writeLong(updatedAtEpochSecond)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<PlaceChangeRequestResponse> {
		override fun createFromParcel(parcel: Parcel): PlaceChangeRequestResponse {
			// The !! reads throw NullPointerException if the parcel holds null for id, userId,
			// region, city, locationPoint, address, postalCode or images. placeId and buildingName
			// stay nullable.
			return PlaceChangeRequestResponse(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readParcelable<LocationPoint>(PlaceChangeRequestResponse::class.java.classLoader)!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString(),
				if (parcel.readInt() == 0) null else ReportedFields.CREATOR.createFromParcel(parcel),
				parcel.readInt(),
				parcel.createStringArrayList()!!,
				parcel.readLong(),
				parcel.readLong()
			)
		}

		override fun newArray(size: Int): Array<PlaceChangeRequestResponse?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PlaceChangeRequestResponse> = Creator()
	}
}
