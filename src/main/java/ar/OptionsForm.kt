package ar

/** The five points a place report can tick, each with its remark, and the report's photos. */
data class OptionsForm(
    val optionOne: OptionItem = OptionItem(),
    val optionTwo: OptionItem = OptionItem(),
    val optionThree: OptionItem = OptionItem(),
    val optionFour: OptionItem = OptionItem(),
    val optionFive: OptionItem = OptionItem(),
    val images: List<String> = emptyList(),
)
