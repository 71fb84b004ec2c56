/*
 * Defines a closed set of toast messages, each of which reports the color it is shown in. The
 * eighteen numbered singleton cases always report Black and carry no data. CustomError is the only
 * case with text, and its color defaults to Black but can be set per instance.
 */
package app.booking2

sealed interface ToastMessage {
    /**
     * Every case must supply this. The numbered objects hard-code it, while CustomError reads its
     * constructor value.
     */
    val color: ToastColor

    /**
     * A singleton, so a when branch matches it by identity and needs no fields.
     */
    object BlackToast01 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast02 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast03 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    /**
     * A data class, so two errors with the same message and color are equal.
     */
    data class CustomError(
        val message: String,
        private val toastColor: ToastColor = ToastColor.Black
    ) : ToastMessage {
        override val color: ToastColor
            get() = toastColor
    }

    /**
     * The numbered black singletons continue after CustomError, in the same form as those above.
     */
    object BlackToast04 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast05 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast06 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast07 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast08 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast09 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast10 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast11 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast12 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast13 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast14 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast15 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast16 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    object BlackToast17 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }

    /**
     * This is the last case of the sealed interface. A when that covers all eighteen objects and
     * CustomError needs no else branch.
     */
    object BlackToast18 : ToastMessage {
        override val color: ToastColor
            get() = ToastColor.Black
    }
}
