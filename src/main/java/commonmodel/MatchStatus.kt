package commonmodel

/** Whether a driver has been matched to a ride, by the ride's status code. */
enum class MatchStatus(val code: Int) {
    NOT_MATCHED(0),
    ;

    companion object {
        /** Null for a missing code or one no status has. */
        fun from(code: Int?): MatchStatus? = entries.firstOrNull { it.code == code }
    }
}
