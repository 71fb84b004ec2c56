package app.sheet

import app.sort.SortOption

/** What a sort sheet shows: it gets the current sort and a callback for the sort picked. */
typealias SheetContent = (currentSort: SortOption, onSortSelected: (SortOption) -> Unit) -> Unit
