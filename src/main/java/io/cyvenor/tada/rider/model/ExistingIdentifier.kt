/*
 * Holds a type and login pair, read by Gson from the JSON keys "type" and "login", that can also
 * be passed in a Parcel.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExistingIdentifier(
	@SerializedName("type")
	val type: String,
	@SerializedName("login")
	val login: String
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(type)
		out.writeString(login)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ExistingIdentifier> = Creator()
	}

	class Creator : Parcelable.Creator<ExistingIdentifier> {
		/**
		 * Reads in the order writeToParcel writes, type then login. Both reads assert non-null, so
		 * a null string in the parcel throws.
		 */
		override fun createFromParcel(parcel: Parcel) =
			ExistingIdentifier(
				parcel.readString()!!,
				parcel.readString()!!
			)

		override fun newArray(size: Int) = arrayOfNulls<ExistingIdentifier?>(size)
	}
}
