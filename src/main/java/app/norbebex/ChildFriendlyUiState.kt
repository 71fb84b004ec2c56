package app.norbebex

/**
 * The child-friendly row of the booking sheet: shown when a family product is listed, enabled when
 * one of them can be chosen, checked by the rider.
 */
data class ChildFriendlyUiState(
    val hasFamilyFilter: Boolean,
    val hasEnabledFamilyFilter: Boolean,
    val isChildFriendlyChecked: Boolean,
) {
    val visible: Boolean get() = hasFamilyFilter

    val isAvailable: Boolean get() = hasEnabledFamilyFilter

    val isChecked: Boolean get() = isChildFriendlyChecked
}
