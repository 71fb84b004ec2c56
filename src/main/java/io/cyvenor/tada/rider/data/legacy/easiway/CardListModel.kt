/*
 * Wraps a list of CardModel so it can travel as one Parcelable. Writing puts the count first and
 * then each card in order through its own writeToParcel. Reading takes that count and rebuilds
 * that many cards with CardModel's creator.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class CardListModel(
    var cards: List<CardModel>
) : Parcelable {

    override fun writeToParcel(cardsParcel: Parcel, flags: Int) {
        cardsParcel.writeInt(cards.size)
        cards.forEach { card ->
            card.writeToParcel(cardsParcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardListModel> {
        override fun createFromParcel(cardsParcel: Parcel): CardListModel {

            val cardsSize = cardsParcel.readInt()
            // The list is sized to the count read. Cards are read back to back from the same
            // parcel, so this layout depends on CardModel reading exactly what it writes.
            val cards = ArrayList<CardModel>(cardsSize)
            for (i in 0 until cardsSize) {
                cards.add(CardModel.CREATOR.createFromParcel(cardsParcel))
            }

            return CardListModel(cards)
        }

        override fun newArray(size: Int): Array<CardListModel?> {
            return arrayOfNulls(size)
        }
    }
}
