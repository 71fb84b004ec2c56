package app.mission.model

/**
 * number is a plain constructor parameter, not stored as a property.
 */
sealed class DayNameFormatter(number: Int) {
    object Monday : DayNameFormatter(1)

    object Tuesday : DayNameFormatter(2)

    object Wednesday : DayNameFormatter(3)

    object Thursday : DayNameFormatter(4)

    object Friday : DayNameFormatter(5)

    object Saturday : DayNameFormatter(6)

    object Sunday : DayNameFormatter(7)

    companion object {
        /**
         * Maps 1 to Monday through 7 to Sunday; any other value, such as 0 or 8, gives Monday.
         */
        fun ofNumber(number: Int): DayNameFormatter =
            when (number) {
                1 -> Monday
                2 -> Tuesday
                3 -> Wednesday
                4 -> Thursday
                5 -> Friday
                6 -> Saturday
                7 -> Sunday
                else -> Monday
            }
    }
}
