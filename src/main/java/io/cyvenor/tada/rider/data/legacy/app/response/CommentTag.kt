/*
 * A review tag that pairs a fixed id and description with an editable comment and an
 * error-visibility flag, and can be written to and restored from a Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

data class CommentTag(override val id: Int,
                      val description: String,
                      var comment: String = "",
                      var errorVisible: Boolean = false) : LocalReviewTag {

    // Hash from the immutable fields, consistent with the generated equals
    override fun hashCode(): Int {
        // For id 2 the result is 62 plus the description hash. Changing comment or errorVisible
        // never moves the value, though equals still compares them.
        return 31 * id + description.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        parcel.writeString(comment)
        // The flag goes in as 1 or 0, and createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (errorVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentTag> = object : Parcelable.Creator<CommentTag> {
            override fun createFromParcel(parcel: Parcel): CommentTag {
                // Reads follow the write order: id, description, comment, flag. Both strings were
                // written non-null, so the !! holds.
                return CommentTag(parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CommentTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
