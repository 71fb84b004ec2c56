/*
 * Sign-up problem reasons, each pairing a numeric reason id with a string resource for its label;
 * fromValue maps an id back to its reason.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import io.cyvenor.tada.R

enum class SignUpIssueType(
    val reasonId: Int,
    val message: Int
) {
    CANNOT_RECEIVE_OTP(
        1,
        R.string.label_sign_up_issue_reason_1
    ),
    CHANGED_NUMBER_AND_CANNOT_LOGIN(
        2,
        R.string.label_sign_up_issue_reason_2
    ),
    INVALID_OTP_CODE(
        3,
        R.string.label_sign_up_issue_reason_3
    ),
    WANT_TO_CHANGE_PHONE_NUMBER(
        4,
        R.string.label_sign_up_issue_reason_4
    ),
    FORGOT_PREVIOUS_PHONE_NUMBER(
        5,
        R.string.label_sign_up_issue_reason_5
    ),
    PREFER_OTHER_FORM_OF_VERIFICATION(
        6,
        R.string.label_sign_up_issue_reason_6
    ),
    SIGNAL_TOO_WEAK(
        7,
        R.string.label_sign_up_issue_reason_7
    ),
    /**
     * 999 breaks the 1–7 sequence, so ids are not ordinal positions.
     */
    OTHERS(
        999,
        R.string.label_sign_up_issue_reason_999
    );

    companion object {
        private val table = values().associateBy(SignUpIssueType::reasonId)
        /**
         * Unmatched ids, such as 8, give null.
         */
        fun fromValue(reasonId: Int) = table[reasonId]
    }
}
