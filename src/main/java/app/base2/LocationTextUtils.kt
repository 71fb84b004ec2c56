/*
 * Builds styled text for a location from a name and an address, and picks an id and a display name
 * from a LocationInfoModel. formatNameAndAddress and formatNameAndAddressAlt return an empty
 * string when both parts are blank, and a SpannableString otherwise. formatLocation passes a
 * model's name and address to formatNameAndAddress. Span ranges are offsets into the text that was
 * actually built, so each range is worked out from the lengths of the parts that appear in it.
 */
package app.base2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.util.android.isNotEmptyString
import io.cyvenor.tada.common.models.LocationInfoModel

fun formatNameAndAddress(
    name: String?,
    address: String?,
    separator: CharSequence
): CharSequence {

    // Null, empty and whitespace-only values all count as blank here.
    if (
        (name.isNullOrBlank() && address.isNullOrBlank())
    ) {
        return ""
    } else {
        // When the address already begins with the name, only the address is shown, so the name is
        // not repeated.
        if (
            name.isNotEmptyString()
            && address != null
            && address.startsWith(name.orEmpty())
        ) {
            val spannable = SpannableString(address ?: "")
            // Example: name "Cafe" and address "Cafe Main St" (12 chars) give bold over 0 to 4 and
            // normal over 8 to 12, which are the last name.length characters.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                name?.length ?: 0,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                StyleSpan(Typeface.NORMAL),
                (address?.length ?: 0) - (name?.length ?: 0),
                (address?.length ?: 0),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannable
        } else {
            // Example: name "Cafe", address "1 Main St" and separator ", " give "Cafe, 1 Main St"
            // (15 chars), with bold over 0 to 4 and normal over 6 to 15, because the address is
            // always at the end.
            val fullText = listOf(name, address).filterNotNull().filter { it.isNotBlank() }
                .joinToString(separator)
            val spannable = SpannableString(fullText)
            // Blank parts are not in fullText, so they get no span
            if (!name.isNullOrBlank()) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!address.isNullOrBlank()) {
                spannable.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    fullText.length - address.length,
                    fullText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
    }
}

fun formatNameAndAddressAlt(
    name: String?,
    address: String?,
    separator: CharSequence
): CharSequence {

    if ((name.isNullOrBlank() && address.isNullOrBlank())) {
        return ""
    } else {
        if (
            name.isNotEmptyString()
            && address != null
            && address.startsWith(name.orEmpty())
        ) {

            // Unlike formatNameAndAddress, this gives the whole address one normal span and does
            // not bold the leading name.
            val spannable = SpannableString(address ?: "")

            spannable.setSpan(
                StyleSpan(Typeface.NORMAL),
                0,
                address?.length ?: 0,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannable
        } else {
            // The join and spans here are the same as in the else branch of formatNameAndAddress.
            val fullText = listOf(name, address).filterNotNull().filter { it.isNotBlank() }
                .joinToString(separator)
            val spannable = SpannableString(fullText)
            // Blank parts are not in fullText, so they get no span
            if (!name.isNullOrBlank()) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!address.isNullOrBlank()) {
                spannable.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    fullText.length - address.length,
                    fullText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
    }
}

fun LocationInfoModel.getPlaceId(): String? {
    // placeId is used ahead of googlePlaceId when both are set.
    return placeId ?: googlePlaceId
}

/**
 * Falls back from the name to the address and then to an empty string; a blank name or the literal
 * text "null" counts as missing, but a blank address is returned as it is.
 */
fun getDisplayName(model: LocationInfoModel?): String {
    if (model == null) {
        return ""
    }
    return model.name?.let { if (it.isBlank() || it == "null") null else it }
        ?: model.address
        ?: ""
}

/**
 * A null receiver yields an empty string without calling formatNameAndAddress, and the separator
 * defaults to a comma and a space.
 */
fun LocationInfoModel?.formatLocation(
    separator: CharSequence = ", "
) = if (this == null) "" else formatNameAndAddress(
    name, address, separator
)
