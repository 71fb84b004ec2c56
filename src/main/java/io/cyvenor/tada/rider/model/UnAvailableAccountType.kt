/*
 * Lists the reasons an account cannot be used. Each reason carries a server value plus title and
 * description string resources for display.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

enum class UnAvailableAccountType(val value: String, val titleRes: Int, val descRes: Int) {
    AlreadyDeletedAccount("already_deleted_account", R.string.deleted_account_title, R.string.deleted_account_desc),
    AlreadyExistWithDrawalRequest("already_exist_withdrawal_request", R.string.deletion_processing_account_title, R.string.deletion_processing_account_desc),
    RequestWithDrawal("request_withdrawal", R.string.apply_account_deletion_title, R.string.apply_account_deletion_desc);

    companion object {
        private val map = UnAvailableAccountType.values().associateBy(UnAvailableAccountType::value)
        /**
         * The match is exact and case-sensitive, so a null or unknown value returns null.
         */
        fun fromValue(value: String?) = map[value]
    }
}
