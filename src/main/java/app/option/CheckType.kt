package app.option

/**
 * The mark an option row shows beside its text: none (a plain check), a checkbox or a radio.
 */
enum class CheckType {
    None,
    Checkbox,
    Radio,
}
