/*
 * Holds the details for a delivery detail pop-up: ride and result status, image paths, the sender
 * or receiver shown, and parcel details. Gson fills it from JSON by the serialized names, and
 * Android passes it between components as a Parcelable. Each class writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in that same order, so any change must
 * be made to both sides. Nullable nested values are preceded by an int marker, where 0 means null.
 */
package io.cyvenor.tada.rider.model


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.response.ParcelType

import com.google.gson.annotations.SerializedName

data class DeliveryDetailPopUp(
        @SerializedName("displayingDeliveryRideStatus") val displayingDeliveryRideStatus: DisplayingDeliveryRideStatus,
        @SerializedName("status") val status: DeliveryResultStatus?,
        @SerializedName("imagesFullPath") val imagesFullPath: List<String>?,
        @SerializedName("targetInfo") val targetInfo: TargetInfo,
        @SerializedName("parcelInfo") val parcelInfo: ParcelInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryDetailPopUp> {

            // Reads in the exact order writeToParcel writes: the ride status name, the status
            // marker and name, the string list, TargetInfo inline with no marker, then the
            // ParcelInfo marker. valueOf throws if a stored name is not a constant of the enum.
            override fun createFromParcel(parcel: android.os.Parcel) =
                    with(parcel) { DeliveryDetailPopUp(
                            DisplayingDeliveryRideStatus.valueOf(readString()!!),
                            if (readInt() == 0) null else DeliveryResultStatus.valueOf(readString()!!),
                            createStringArrayList(),
                            TargetInfo.CREATOR.createFromParcel(this),
                            if (readInt() == 0) null else ParcelInfo.CREATOR.createFromParcel(this)
                    )

                    }

            override fun newArray(size: Int) = arrayOfNulls<DeliveryDetailPopUp>(size)
        }
    }

    data class TargetInfo(
            @SerializedName("target") val target: Target,
            @SerializedName("name") val name: String? = null,
            @SerializedName("locationAddress") val locationAddress: CharSequence,
            @SerializedName("locationDetail") val locationDetail: String? = null,
            @SerializedName("phone") val phone: String? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TargetInfo> {

                override fun createFromParcel(parcel: android.os.Parcel) =
                        with(parcel) { TargetInfo(
                                readParcelable<Target>(TargetInfo::class.java.classLoader)!!,
                                readString(),
                                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this),
                                readString(),
                                readString()
                        )
                        }

                override fun newArray(size: Int) = arrayOfNulls<TargetInfo>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: android.os.Parcel, flags: Int) = with(out) {
            writeParcelable(target, flags)
            writeString(name)
            // locationAddress is a CharSequence, so it goes through TextUtils, which keeps any
            // text styling, instead of writeString. The read side must use CHAR_SEQUENCE_CREATOR
            // to match.
            TextUtils.writeToParcel(locationAddress, out, flags)
            writeString(locationDetail)
            writeString(phone)
        }
    }

    /**
     * Target is Parcelable so that TargetInfo can write either implementation through
     * writeParcelable. strRes gives the string resource id of the label to show.
     */
    interface Target : Parcelable {
        val strRes: Int

        data class Receiver(val number: Int) : Target {

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Receiver> {

                    override fun createFromParcel(parcel: android.os.Parcel) =
                            with(parcel) {
                                // Only the number is stored for a Receiver.
                                Receiver(readInt())
                            }

                    override fun newArray(size: Int) = arrayOfNulls<Receiver>(size)
                }
            }

            override val strRes: Int
                get() = R.string.delivery_label_receiver

            override fun describeContents() = 0

            override fun writeToParcel(out: android.os.Parcel, flags: Int) = with(out) {
                writeInt(number)
            }
        }

        object Sender : Target {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Sender> {

                // Only a marker int is stored; the singleton is returned.
                override fun createFromParcel(parcel: android.os.Parcel) =
                        with(parcel) {
                            // The value is discarded, but it still has to be read so that the
                            // parcel position matches what writeToParcel advanced past.
                            readInt()
                            Sender
                        }

                override fun newArray(size: Int) = arrayOfNulls<Sender>(size)
            }

            override val strRes: Int
                get() = R.string.delivery_label_sender

            override fun describeContents() = 0

            override fun writeToParcel(out: android.os.Parcel, flags: Int) = with(out) {
                // This constant is the marker that createFromParcel reads and ignores.
                writeInt(1)
            }

        }
    }

    data class ParcelInfo(
            @SerializedName("size")val sizeSrcId: Int? = null,
            @SerializedName("price")val price: DeliveryPrice? = null,
            @SerializedName("parcelTypeList")val parcelTypeList: List<ParcelType>? = null,
            @SerializedName("commentToDriver")val commentToDriver: String? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParcelInfo> {

                override fun createFromParcel(parcel: android.os.Parcel) =
                        with(parcel) {
                            ParcelInfo(
                                    if (readInt() == 0) null else readInt(),
                                    if (readInt() == 0) null else DeliveryPrice.CREATOR.createFromParcel(this),
                                    if (readInt() == 0) null else {
                                        // Elements are written back to back after their count, without null markers
                                        val count = readInt()
                                        val list = ArrayList<ParcelType>(count)
                                        // A count of 3 reads three ParcelType records in a row
                                        // through the creator that kotlinx.parcelize finds for
                                        // ParcelType. The count also sets the list's starting
                                        // capacity.
                                        for (i in 0 until count) list.add(parcelableCreator<ParcelType>().createFromParcel(this))
                                        list
                                    },
                                    readString())
                        }

                override fun newArray(size: Int) = arrayOfNulls<ParcelInfo>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: android.os.Parcel, flags: Int) = with(out) {
            if (sizeSrcId == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(sizeSrcId)
            }
            if (price == null) writeInt(0)
            else {
                writeInt(1)
                price.writeToParcel(out, flags)
            }
            if (parcelTypeList == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(parcelTypeList.size)
                for (type in parcelTypeList) {
                    // Each element is written directly, with no class name, so reading must use
                    // the ParcelType creator rather than readParcelable.
                    type.writeToParcel(out, flags)
                }
            }
            writeString(commentToDriver)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: android.os.Parcel, flags: Int) = with(out) {
        // Enums are stored by name and restored with valueOf in createFromParcel.
        writeString(displayingDeliveryRideStatus.name)
        if (status == null) writeInt(0)
        else {
            writeInt(1)
            writeString(status.name)
        }
        // writeStringList handles a null list, and createStringArrayList then gives back null, so
        // no marker is needed here.
        writeStringList(imagesFullPath)
        // targetInfo is non-null, so it is written without a marker. The CREATOR reads it straight
        // after the image list.
        targetInfo.writeToParcel(out, flags)
        if (parcelInfo == null) writeInt(0)
        else {
            writeInt(1)
            parcelInfo.writeToParcel(out, flags)
        }
    }

}
