/*
 * Turns a corporate-type code string into one of two enum constants, ignoring letter case.
 */
package app.user.model

import java.util.Locale

enum class CorpType (private val code: String, private val corporate: Boolean) {
    CORPORATE("CORPORATE", true),
    SCHOOL("SCHOOL", false);

    companion object {
        /**
         * Index of constants by code, e.g. fromCode("school") uppercases to "SCHOOL" and finds
         * SCHOOL.
         */
        private val byCode = entries.associateBy { it.code }

        // Unknown or missing codes fall back to CORPORATE.
        fun fromCode(code: String?): CorpType {
            return byCode[code?.uppercase(Locale.getDefault())] ?: CORPORATE
        }
    }
}
