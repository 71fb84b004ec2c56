package ui

/** A screen that covers the bottom of the map gives the height it leaves free, in pixels. */
interface MapInsetProvider {
    fun bottomInset(): Int
}
