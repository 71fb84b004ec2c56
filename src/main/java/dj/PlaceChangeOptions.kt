package dj

/**
 * The five points of a place report, in the order the report form lists them (location, address,
 * postal code, building name, place that doesn't exist), each ticked or not with its remark.
 */
data class PlaceChangeOptions(
    val optionOneChecked: Boolean,
    val optionOneText: String?,
    val optionTwoChecked: Boolean,
    val optionTwoText: String?,
    val optionThreeChecked: Boolean,
    val optionThreeText: String?,
    val optionFourChecked: Boolean,
    val optionFourText: String?,
    val optionFiveChecked: Boolean,
    val optionFiveText: String?,
)
