package io.cyvenor.tada.rider.data.legacy.app.response

/**
 * Describe possible actions from MVL point.
 * @param value the string value of the action
 */
enum class MvlAction(val value: String) {
    TRIP("trip"),
    BONUS("bonus"),
    RECEIVED_REVIEW("received_review"),
    GIVEN_REVIEW("given_review"),
    CANCEL("cancel"),
    EXCHANGE("exchange"),
    PROMOTION("promotion"),
    COMPENSATION("compensation"),
    TRANSFORM("transform"),
    ALL("all");

    companion object {
        /**
         * Built once from every constant. fromValue returns null for any string without an exact
         * match, such as "TRIP".
         */
        private val map = values().associateBy(MvlAction::value)
        fun fromValue(value: String): MvlAction? = map[value]
    }
}
