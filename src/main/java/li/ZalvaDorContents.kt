package li

/** What the Singapore idle screen's contents lead to: a page whose id the screen opens. */
sealed interface ZalvaDorContents {
    data class Navigation(val url: String?) : ZalvaDorContents
}
