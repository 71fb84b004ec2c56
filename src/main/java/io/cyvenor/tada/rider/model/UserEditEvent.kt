/*
 * Results of editing a user. Each failure object exposes the string resource for its error
 * message, and Complete carries none.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

sealed class UserEditEvent {

    object Complete : UserEditEvent()

    object NameEmptyFail : UserEditEvent() {
        @JvmField
        val resMessage = R.string.error_name_missing
    }

    object NameLimitFail : UserEditEvent() {
        @JvmField
        val resMessage = R.string.error_name_over_length
    }

    object EmailFail : UserEditEvent() {
        @JvmField
        val resMessage = R.string.error_email_format_invalid
    }
}
