package uistate

/**
 * isEnabled changes only the dimming and the icon in SetTimeRow. The row stays clickable either
 * way.
 */
data class SetTimeUiModel(
    val storedDate: OptionLabel?, // null이면 아이콘만 표시, 값이 있으면 날짜 표시
    val isEnabled: Boolean
)
