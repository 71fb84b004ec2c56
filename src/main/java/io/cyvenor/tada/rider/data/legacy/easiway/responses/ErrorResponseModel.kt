/*
 * Gathers the details of a failed request into an open, mutable model that can be parcelled.
 * writeToParcel and createFromParcel must visit fields in the same order. Nullable numbers and the
 * nested ErrorData are each preceded by a 0/1 flag, so the reader knows whether a value follows.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

open class ErrorResponseModel(
    var cause: Throwable? = null,
    var error: String? = null,
    var message: String? = null,
    var statusCode: Int? = null,
    var code: String? = null,
    var title: String? = null,
    val throttleSeconds: Long? = null,
    val data: ErrorData? = null,
    val region: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Throwable is Serializable, so the cause goes through writeSerializable and comes back
        // through readSerializable with a cast.
        dest.writeSerializable(cause)
        dest.writeString(error)
        dest.writeString(message)
        // A flag of 0 means null with no int after it; statusCode 404 writes 1 then 404.
        dest.writeInt(if (statusCode == null) 0 else 1)
        if (statusCode != null) dest.writeInt(statusCode!!)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeInt(if (throttleSeconds == null) 0 else 1)
        if (throttleSeconds != null) dest.writeLong(throttleSeconds)
        dest.writeInt(if (data == null) 0 else 1)
        // ErrorData writes its fields inline after the flag, so the reader calls ErrorData.CREATOR
        // directly.
        if (data != null) data.writeToParcel(dest, flags)
        dest.writeString(region)
    }

    companion object CREATOR : Parcelable.Creator<ErrorResponseModel> {
        override fun createFromParcel(parcel: Parcel): ErrorResponseModel {
            // Kotlin evaluates arguments in the order written, so these reads match the write
            // order; reordering them would misalign the parcel.
            return ErrorResponseModel(
                cause = parcel.readSerializable() as Throwable?,
                error = parcel.readString(),
                message = parcel.readString(),
                statusCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                code = parcel.readString(),
                title = parcel.readString(),
                throttleSeconds = if (parcel.readInt() == 0) null else parcel.readLong(),
                data = if (parcel.readInt() == 0) null else ErrorData.CREATOR.createFromParcel(parcel),
                region = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ErrorResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
