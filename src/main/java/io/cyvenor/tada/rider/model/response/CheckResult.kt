package io.cyvenor.tada.rider.model.response

/**
 * This class is not annotated with @SerializedName
 */
enum class CheckResult(val text: String) {
    SUCCESS("SUCCESS"),
    FAIL("FAIL");

    companion object {
        private val map = values().associateBy(CheckResult::text)

        /**
         * Matching ignores case; any unknown text yields SUCCESS, never null.
         */
        fun fromText(text: String): CheckResult = map[text.uppercase()] ?: SUCCESS
    }
}
