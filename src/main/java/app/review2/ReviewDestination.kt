package app.review2

import java.util.Locale

enum class ReviewDestination {
    MAP,
    FINISH,
    HISTORY;

    companion object {
        private val byName = entries.associateBy { it.name }

        /**
         * Matching ignores case; unknown names return null.
         */
        fun fromName(name: String): ReviewDestination? {
            return byName[name.uppercase(Locale.ROOT)]
        }

        /** The destination of [name]; null when it is missing or unknown. */
        fun findByName(name: String?): ReviewDestination? = name?.let { fromName(it) }
    }
}
