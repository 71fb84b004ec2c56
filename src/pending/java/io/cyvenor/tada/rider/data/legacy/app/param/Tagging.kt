package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class Tagging(@c_2("tagIds") val tagIds: List<String>,
                   @c_2("itemTagIds") val itemTagIds: List<String>,
                   @c_2("comment") val comment: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tagIds)
        parcel.writeStringList(itemTagIds)
        parcel.writeString(comment)
    }

    class Creator : Parcelable.Creator<Tagging> {
        /**
         * Both lists come back as ArrayLists. The !! relies on writeToParcel never writing a null
         * list, which the non-null properties ensure.
         */
        override fun createFromParcel(parcel: Parcel): Tagging =
            Tagging(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!, parcel.readString())

        override fun newArray(size: Int): Array<Tagging?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tagging> = Creator()
    }
}
