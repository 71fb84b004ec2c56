/*
 * Outcomes of validating a user edit. Each failure object carries a string resource id for its
 * message, while Complete carries none.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.legacy.R

sealed class UserEditEvent {
    object NameEmptyFail : UserEditEvent() {
        val resMessage: Int = R.string.error_name_missing
    }

    object NameLimitFail : UserEditEvent() {
        val resMessage: Int = R.string.error_name_over_length
    }

    object EmailFail : UserEditEvent() {
        val resMessage: Int = R.string.error_email_format_invalid
    }

    object Complete : UserEditEvent()
}
