/*
 * Lists sign-up problem reasons, each pairing a numeric reason id with a message value, and looks
 * a reason up by that id.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import io.cyvenor.tada.rider.model.legacy.R

enum class SignUpIssueType(val reasonId: Int, val message: Int) {

    CANNOT_RECEIVE_OTP(1, R.string.label_sign_up_issue_reason_1),
    CHANGED_NUMBER_AND_CANNOT_LOGIN(2, R.string.label_sign_up_issue_reason_2),
    INVALID_OTP_CODE(3, R.string.label_sign_up_issue_reason_3),
    WANT_TO_CHANGE_PHONE_NUMBER(4, R.string.label_sign_up_issue_reason_4),
    FORGOT_PREVIOUS_PHONE_NUMBER(5, R.string.label_sign_up_issue_reason_5),
    PREFER_OTHER_FORM_OF_VERIFICATION(6, R.string.label_sign_up_issue_reason_6),
    SIGNAL_TOO_WEAK(7, R.string.label_sign_up_issue_reason_7),
    /**
     * Its id is 999 rather than 8, so fromValue(8) returns null while fromValue(999) returns
     * OTHERS.
     */
    OTHERS(999, R.string.label_sign_up_issue_reason_999);

    companion object {
        private val map = values().associateBy(SignUpIssueType::reasonId)
        /**
         * Matches on reasonId only, giving null for any id not listed.
         */
        fun fromValue(value: Int) = map[value]
    }
}
