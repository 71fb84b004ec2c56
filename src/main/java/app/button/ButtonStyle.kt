package app.button

/**
 * The look [compose] draws a button in.
 */
sealed interface ButtonStyle {
    sealed interface Variant : ButtonStyle {
        /** Filled in the primary colour. */
        object PrimaryTop : Variant

        /** Outlined in the primary colour on the background. */
        object PrimaryBottom : Variant
    }

    /** The generic button ButtonWrapper draws, outlined like [Variant.PrimaryBottom]. */
    sealed interface Plain : ButtonStyle {
        object Default : Plain
    }
}
