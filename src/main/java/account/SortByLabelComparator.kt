/*
 * Orders menu items by their menu type code, with nulls sorted first.
 */
package account

internal class SortByLabelComparator : Comparator<AccountUiState.MenuItemUiModel> {
    override fun compare(o1: AccountUiState.MenuItemUiModel?, o2: AccountUiState.MenuItemUiModel?): Int {
        return compareValues(o1?.menuType?.code, o2?.menuType?.code)
    }
}
