/*
 * Represents a checkable review tag with an editable comment and an error flag that can be sent
 * through a Parcel. writeToParcel and Creator must keep the same field order. Equality and hashing
 * ignore the mutable fields.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class CommentTag constructor(
        override val id: Int,
        val description: String,
        var comment: String = "",
        var errorVisible: Boolean = false
) : LocalReviewTag, Parcelable {
    @Suppress("unchecked_cast")
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentTag> = Creator()
    }

    // Hashes the fields that never change, consistent with the generated equals; comment and
    // errorVisible change while the tag sits in a set of checked tags.
    override fun hashCode(): Int {
        return 31 * id + description.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(description)
            writeString(comment)
            // The flag is written as an int, 1 for true and 0 for false. Creator treats any
            // nonzero value as true.
            writeInt(if (errorVisible) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CommentTag> {
        override fun createFromParcel(source: Parcel): CommentTag {
            return with(source) {
                // Reads follow the write order: id, description, comment, flag. The !! holds
                // because both strings come from non-null properties.
                CommentTag(
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<CommentTag?> {
            return arrayOfNulls(size)
        }
    }
}
