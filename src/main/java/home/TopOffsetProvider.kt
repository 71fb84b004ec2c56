package home

/** Gives the top of the panel that covers the map, in pixels, or null when nothing covers it. */
interface TopOffsetProvider {
    fun mapTopOffset(): Int?
}
