/*
 * Holds a marker anchor as fractions of the icon's width (u) and height (v), measured from its
 * top-left corner, and compares anchors by value on both.
 */
package app.map

class MarkerAnchorOptions(
    val u: Float,
    val v: Float,
) {
    companion object {
        /** Google Maps' own marker anchor: the middle of the icon's bottom edge. */
        fun defaultAnchor(): MarkerAnchorOptions = MarkerAnchorOptions(0.5f, 1.0f)

        fun center(): MarkerAnchorOptions {
            return MarkerAnchorOptions(0.5f, 0.5f)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerAnchorOptions) return false

        // Float.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode.
        if (u.compareTo(other.u) != 0) return false
        if (v.compareTo(other.v) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = u.hashCode()
        result = 31 * result + v.hashCode()
        return result
    }

    override fun toString(): String {
        return "TadaMarkerOptionAnchor(u=$u, v=$v)"
    }
}
