/*
 * Maps numeric status codes to constants, three of which carry a string resource id for a message.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.legacy.R

enum class CodStatus(val status: Int, val message: Int? = null) {
    CHANGING(0),
    DRIVER_CONFIRM_REQUESTED(5),
    CHANGED(10, R.string.label_driver_cod_request_confirmed),
    CANCELED(100, R.string.label_cod_request_auto_canceled),
    DRIVER_REJECTED(110, R.string.label_driver_cod_request_rejected)
    ;
    companion object {
        private val map = values().associateBy(CodStatus::status)
        /**
         * The lookup returns null for a null or unknown code. For example, 10 gives CHANGED and 7
         * gives null.
         */
        fun fromStatus(status: Int?) = map[status]
    }
}
