package app.version

/**
 * Compares version names such as "3.12.1" with the installed one, number by number; a missing
 * number counts as 0 and only the leading digits of each part are read ("2-beta" is 2).
 */
class VersionComparator(private val currentVersion: String) {

    /**
     * True when [version] is a later version than the installed one.
     */
    fun isNewerThan(version: String?): Boolean {
        if (version.isNullOrBlank()) return false
        val current = parts(currentVersion)
        val other = parts(version)
        for (i in 0 until maxOf(current.size, other.size)) {
            val a = current.getOrElse(i) { 0 }
            val b = other.getOrElse(i) { 0 }
            if (a != b) return b > a
        }
        return false
    }

    private fun parts(version: String): List<Int> =
        version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
