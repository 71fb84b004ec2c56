package autocomplete

/** What the place search list hands back for a row. */
interface AutocompleteListener {
    fun onClick(item: AutocompleteItem)

    fun onLongClick(item: AutocompleteItem)

    /** The row's unfold button. */
    fun onToggleExpand(item: AutocompleteItem)

    fun onExpand(item: AutocompleteItem)
}
