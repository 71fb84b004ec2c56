package settings

/**
 * What the support screen's controls do: the back arrow, the FAQ button and the feedback button.
 */
interface SupportEvents {
    fun onNavClick()
    fun onClickFaq()
    fun onClickFeedback()
}
