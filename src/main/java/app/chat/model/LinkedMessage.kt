/*
 * Bundles a nullable spannable text with a nullable list of phone-number matches.
 */
package app.chat.model

import android.text.Spannable

data class LinkedMessage (
   val linkedSpannable: Spannable?,
   val phoneNumbers: List<PhoneNumbersInMessage>?
)
