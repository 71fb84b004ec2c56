/*
 * Lists the reasons an account cannot be used, each pairing a server value with title and
 * description string resources for display.
 */
package io.cyvenor.tada.rider.data.legacy.app

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.model.legacy.R

enum class UnAvailableAccountType(val value: String, @StringRes val titleRes: Int, @StringRes val descRes: Int) {

    AlreadyDeletedAccount("already_deleted_account", R.string.deleted_account_title, R.string.deleted_account_desc),
    AlreadyExistWithDrawalRequest("already_exist_withdrawal_request", R.string.deletion_processing_account_title, R.string.deletion_processing_account_desc),
    RequestWithDrawal("request_withdrawal", R.string.apply_account_deletion_title, R.string.apply_account_deletion_desc);

    companion object {
        private val map = values().associateBy { it.value }
        /**
         * Matches the value exactly, so case must agree, and null or an unknown value returns
         * null.
         */
        fun fromValue(value: String?) = map[value]
    }
}
