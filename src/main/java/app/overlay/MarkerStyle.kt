/*
 * Marker display options; every parameter has a default, so callers pass only the values they
 * need.
 */
package app.overlay

class MarkerStyle(
    val title: String? = null,
    val zoom: Float? = null,
    val colorRes: Int = 2131099706,
    val subtitle: String? = null,
    val tint: Int? = null,
    val visible: Boolean = false,
    val offsetX: Int? = null,
    val offsetY: Int? = null,
    val width: Int? = null,
    val height: Int? = null
)
