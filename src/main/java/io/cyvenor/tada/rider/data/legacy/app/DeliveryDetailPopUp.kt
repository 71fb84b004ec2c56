/*
 * Holds the details a delivery popup shows: the ride status, the result status, image paths, who
 * the stop belongs to and what is being sent. Gson fills it from JSON through the serialized
 * names, and hand-written Parcelable code carries it between Android components. Each
 * writeToParcel puts fields in a fixed order, and the matching createFromParcel must read them
 * back in that same order. A nullable value is written as a 1 flag followed by the value, or as a
 * single 0 when absent. Target subtypes are parcelled by generated @Parcelize code instead.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.response.ParcelType
import io.cyvenor.tada.rider.model.legacy.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

data class DeliveryDetailPopUp(
    @SerializedName("displayingDeliveryRideStatus")
    val displayingDeliveryRideStatus: DisplayingDeliveryRideStatus,
    @SerializedName("status")
    val status: DeliveryResultStatus?,
    @SerializedName("imagesFullPath")
    val imagesFullPath: List<String>?,

    @SerializedName("targetInfo")
    val targetInfo: TargetInfo,

    @SerializedName("parcelInfo")
    val parcelInfo: ParcelInfo?
) : Parcelable {
    data class TargetInfo(
        @SerializedName("target")
        val target: Target,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("locationAddress")
        val locationAddress: CharSequence,
        @SerializedName("locationDetail")
        val locationDetail: String? = null, // 상세 주소
        @SerializedName("phone")
        val phone: String? = null
    ) : Parcelable {

        /**
         * The field order here must match createFromParcel below. TextUtils writes the address as
         * a CharSequence, so styling spans survive the trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(target, flags)
            parcel.writeString(name)
            TextUtils.writeToParcel(locationAddress, parcel, flags)
            parcel.writeString(locationDetail)
            parcel.writeString(phone)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the JVM class the static CREATOR field that Parcel
         * looks up.
         */
        companion object CREATOR : Parcelable.Creator<TargetInfo> {
            override fun createFromParcel(parcel: Parcel): TargetInfo =
                TargetInfo(
                    target = parcel.readParcelable<Target>(TargetInfo::class.java.classLoader)!!,
                    name = parcel.readString(),
                    locationAddress = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    locationDetail = parcel.readString(),
                    phone = parcel.readString()
                )

            override fun newArray(size: Int): Array<TargetInfo?> = arrayOfNulls(size)
        }
    }

    data class ParcelInfo(
        @SerializedName("size")
        val sizeSrcId: Int? = null,
        @SerializedName("price")
        val price: DeliveryPrice? = null,
        @SerializedName("parcelTypeList")
        val parcelTypeList: List<ParcelType>? = null,
        @SerializedName("commentToDriver")
        val commentToDriver: String? = null // 기사님께 전하는 말
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, a sizeSrcId of 3 writes 1 then 3, while null writes only 0. The reader
            // then knows whether a value follows the flag.
            sizeSrcId?.let { size ->
                parcel.writeInt(1)
                parcel.writeInt(size)
            } ?: parcel.writeInt(0)

            price?.let { price ->
                parcel.writeInt(1)
                price.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)

            // The list is written as the flag, then the element count, then each element in order,
            // so the reader knows how many entries to read.
            parcelTypeList?.let { types ->
                parcel.writeInt(1)
                parcel.writeInt(types.size)
                types.forEach { it.writeToParcel(parcel, flags) }
            } ?: parcel.writeInt(0)


            parcel.writeString(commentToDriver)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ParcelInfo> {
            override fun createFromParcel(parcel: Parcel): ParcelInfo {
                // Named arguments are evaluated in the order written, which keeps the reads
                // aligned with writeToParcel. For price, the flag is consumed inside the takeIf
                // predicate before the creator reads the body.
                return ParcelInfo(
                    sizeSrcId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    price = parcelableCreator<DeliveryPrice>().takeIf { parcel.readInt() != 0 }
                        ?.createFromParcel(parcel),
                    parcelTypeList = if (parcel.readInt() != 0) {
                        // This is the count written after the list flag, and it also sizes the
                        // ArrayList up front.
                        val size = parcel.readInt()
                        ArrayList<ParcelType>(size).apply {
                            repeat(size) {
                                add(parcelableCreator<ParcelType>().createFromParcel(parcel))
                            }
                        }
                    } else null,
                    commentToDriver = parcel.readString()

                )
            }

            override fun newArray(size: Int): Array<ParcelInfo?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums travel by name and are rebuilt with valueOf, so renaming a constant breaks parcels
        // that were written with the old name.
        parcel.writeString(displayingDeliveryRideStatus.name)
        status?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // This needs no presence flag, because a null list is written as such and
        // createStringArrayList returns null for it.
        parcel.writeStringList(imagesFullPath)
        // targetInfo is non-null, so it is written inline with no flag.
        targetInfo.writeToParcel(parcel, flags)
        parcelInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * The generated code parcels only constructor properties, so strRes is rebuilt from the
     * subtype on every access. Sender writes nothing, and Receiver writes its number.
     */
    sealed interface Target : Parcelable {
        @get:StringRes
        val strRes: Int

        @Parcelize
        object Sender : Target {
            @IgnoredOnParcel
            override val strRes: Int
                get() = R.string.delivery_label_sender
        }

        @Parcelize
        data class Receiver(val number: Int) : Target {
            @IgnoredOnParcel
            override val strRes: Int
                get() = R.string.delivery_label_receiver
        }
    }

    /**
     * Reads run in exactly the order writeToParcel wrote them: ride status, status flag and name,
     * images, target, then the parcelInfo flag and body.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryDetailPopUp> {
        override fun createFromParcel(parcel: Parcel): DeliveryDetailPopUp =
            DeliveryDetailPopUp(
                displayingDeliveryRideStatus = DisplayingDeliveryRideStatus.valueOf(parcel.readString()!!),
                status = parcel.readInt().takeIf { it != 0 }?.let {
                    DeliveryResultStatus.valueOf(parcel.readString()!!)
                },
                imagesFullPath = parcel.createStringArrayList(),
                targetInfo = TargetInfo.CREATOR.createFromParcel(parcel),
                parcelInfo = ParcelInfo.CREATOR.takeIf { parcel.readInt() != 0 }
                    ?.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<DeliveryDetailPopUp?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }
}
