/*
 * Holds one recipient's delivery details and copies them to and from an Android Parcel by hand.
 * writeToParcel and the private Parcel constructor must keep the same field order. Each nullable
 * field travels behind an int flag, 0 for null and 1 for present, so the reader knows whether a
 * value follows. The tagging getter turns the flat tag list into the grouped form the Tagging
 * constructor takes.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.param.Tagging
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import app.locale.Currency2

data class RecipientItemModel(
    val name: String = "",
    val addressLocation: Location? = null,
    val addressDetailLocation: String = "",
    val phoneNumber: String = "",
    val phoneWithoutRegion: String = "",
    val sizeRes: Int? = null, // DeliverySize string resource
    val amountToReceive: Double? = null,
    val amountCurrency: Currency2? = null,
    val noteToDriver: String = "",
    val deliveryParcelTagUiModel: List<DeliveryParcelTagUiModel>?
) : Parcelable {
    /**
     * Reads fields back in exactly the order writeToParcel writes them, so changing one side
     * without the other shifts every later read. The !! on strings relies on those fields never
     * being written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) Location.CREATOR.createFromParcel(parcel) else null },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) Currency2.valueOf(parcel.readString()!!) else null,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else arrayListOf<DeliveryParcelTagUiModel>().apply {
            // The count written after the flag sets how many tags are read, so flag 1 followed by
            // count 2 reads two tags.
            repeat(parcel.readInt()) {
                add(DeliveryParcelTagUiModel.CREATOR.createFromParcel(parcel))
            }
        })

    val size: DeliverySize
        get() = DeliverySize.fromStringRes(sizeRes)

    /**
     * Null when the tag list is null. Fragile ids go to the first list, and ids that are neither
     * Fragile nor Others go to the second. The text of the first Others entry becomes the third
     * value. For ids Fragile, A and Others with text "glass", the result is [Fragile], [A],
     * "glass".
     */
    val tagging: Tagging?
        get() = deliveryParcelTagUiModel?.let {
            val fragileList = it.filter { it.id == DeliveryParcelTag.Fragile.key }.map { it.id }
            val paymentList =
                it.filterNot { it.id in listOf(DeliveryParcelTag.Fragile.key, DeliveryParcelTag.Others.key) }
                    .map { it.id }
            val other =
                it.firstOrNull { it.id == DeliveryParcelTag.Others.key }?.text
            Tagging(fragileList, paymentList, other)

        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (addressLocation == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            addressLocation.writeToParcel(parcel, flags)
        }
        parcel.writeString(addressDetailLocation)
        parcel.writeString(phoneNumber)
        parcel.writeString(phoneWithoutRegion)
        if (sizeRes == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(sizeRes)
        }
        if (amountToReceive == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(amountToReceive)
        }
        if (amountCurrency == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(amountCurrency.name)
        }
        parcel.writeString(noteToDriver)
        if (deliveryParcelTagUiModel == null)
            parcel.writeInt(0)
        else {
            // Writes the flag, then the count, then each tag, matching the loop in the Parcel
            // constructor.
            parcel.writeInt(1)
            parcel.writeInt(deliveryParcelTagUiModel.size)
            deliveryParcelTagUiModel.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecipientItemModel> {
        override fun createFromParcel(parcel: Parcel): RecipientItemModel {
            return RecipientItemModel(parcel)
        }

        override fun newArray(size: Int): Array<RecipientItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
