/*
 * Holds one page of issue tickets from a paged JSON response, with Gson mapping each field by its
 * SerializedName key. It is made Parcelable by hand: writeToParcel writes each field in a fixed
 * order, and the Parcel constructor reads them back in that same order. The nested Pageable and
 * Sort are written inline, with no null markers or class names, so the reader calls their Parcel
 * constructors directly. Any field added or moved must change both sides at the same position, or
 * every later read shifts.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.app.IssueTicket

import java.util.ArrayList

class IssueTicketPageResponse(
    @SerializedName("content")
    val content: List<IssueTicket>,
    @SerializedName("empty")
    val empty: Boolean,
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("last")
    val last: Boolean,
    @SerializedName("number")
    val number: Int,
    @SerializedName("numberOfElements")
    val numberOfElements: Int,
    @SerializedName("pageable")
    val pageable: Pageable,
    @SerializedName("size")
    val size: Int,
    @SerializedName("sort")
    val sort: Sort,
    @SerializedName("totalElements")
    val totalElements: Int,
    @SerializedName("totalPages")
    val totalPages: Int
) : Parcelable {
    /**
     * Derived only from last, so last=false gives true; content, number and totalPages play no
     * part.
     */
    val hasNext: Boolean
        get() = last.not()

    /**
     * Mirrors writeToParcel step for step: ticket count and tickets, three flags, two ints,
     * Pageable, an int, Sort, and two ints.
     */
    constructor(parcel: Parcel) : this(
        // Element count followed by the tickets themselves, without per-item null markers
        parcel.readInt().let { count ->
            ArrayList<IssueTicket>(count).apply {
                // Each ticket is rebuilt by IssueTicket's generated creator, which must consume
                // exactly the bytes that item.writeToParcel wrote.
                repeat(count) { add(parcelableCreator<IssueTicket>().createFromParcel(parcel)) }
            }
        },
        (parcel.readInt() != 0),
        (parcel.readInt() != 0),
        (parcel.readInt() != 0),
        parcel.readInt(),
        parcel.readInt(),
        Pageable(parcel),
        parcel.readInt(),
        Sort(parcel),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many tickets follow; an empty list writes
        // 0 and nothing after it.
        parcel.writeInt(content.size)
        content.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        // Booleans are stored as 1 or 0, and the reader takes any nonzero int as true.
        parcel.writeInt(if (empty) 1 else 0)
        parcel.writeInt(if (first) 1 else 0)
        parcel.writeInt(if (last) 1 else 0)
        parcel.writeInt(number)
        parcel.writeInt(numberOfElements)
        // The stream holds Sort twice: once inside pageable and again as the top-level sort.
        pageable.writeToParcel(parcel, flags)
        parcel.writeInt(size)
        sort.writeToParcel(parcel, flags)
        parcel.writeInt(totalElements)
        parcel.writeInt(totalPages)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Android Parcelable
         * machinery finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IssueTicketPageResponse> = object : Parcelable.Creator<IssueTicketPageResponse> {

            override fun createFromParcel(parcel: Parcel): IssueTicketPageResponse {
                return IssueTicketPageResponse(parcel)
            }

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int): Array<IssueTicketPageResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Paging request details; its parcel order is offset, pageNumber, pageSize, paged, sort,
     * unpaged.
     */
    data class Pageable(
        @SerializedName("offset")
        val offset: Int,
        @SerializedName("pageNumber")
        val pageNumber: Int,
        @SerializedName("pageSize")
        val pageSize: Int,
        @SerializedName("paged")
        val paged: Boolean,
        @SerializedName("sort")
        val sort: Sort,
        @SerializedName("unpaged")
        val unpaged: Boolean
    ) : Parcelable {

        /**
         * The embedded Sort is read between the two flags because writeToParcel writes it there.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            (parcel.readInt() != 0),
            Sort(parcel),
            (parcel.readInt() != 0)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(offset)
            parcel.writeInt(pageNumber)
            parcel.writeInt(pageSize)
            parcel.writeInt(if (paged) 1 else 0)
            sort.writeToParcel(parcel, flags)
            parcel.writeInt(if (unpaged) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Pageable> {

                override fun createFromParcel(parcel: Parcel): Pageable {
                    return Pageable(parcel)
                }

                override fun newArray(size: Int): Array<Pageable?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Sort state held as three independent flags; no rule ties sorted and unsorted together.
     */
    data class Sort(
        @SerializedName("empty")
        val empty: Boolean,
        @SerializedName("sorted")
        val sorted: Boolean,
        @SerializedName("unsorted")
        val unsorted: Boolean
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            (parcel.readInt() != 0),
            (parcel.readInt() != 0),
            (parcel.readInt() != 0)
        )

        /**
         * Writes exactly three ints, which is what the Sort Parcel constructor reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(if (empty) 1 else 0)
                writeInt(if (sorted) 1 else 0)
                writeInt(if (unsorted) 1 else 0)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Sort> {

                override fun createFromParcel(parcel: Parcel): Sort {
                    return Sort(parcel)
                }

                override fun newArray(size: Int): Array<Sort?> = arrayOfNulls(size)
            }
        }
    }
}
