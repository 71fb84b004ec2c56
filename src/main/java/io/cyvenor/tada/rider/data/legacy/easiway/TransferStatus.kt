/*
 * Lists transfer outcomes by lower-case string; matching is exact, so "SUCCESS" or unknown strings
 * return null.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

enum class TransferStatus(val value : String) {

    PENDING("pending"),
    SUCCESS("success"),
    FAIL("fail");

    companion object {
        private val map = TransferStatus.values().associateBy(TransferStatus::value)
        fun fromValue(i: String) = map[i]
    }
}
