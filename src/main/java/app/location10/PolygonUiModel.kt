/*
 * Holds an optional id, an untyped point list and a visibility flag.
 */
package app.location10

data class PolygonUiModel(
    val id: Long?,
    val points: List<Any>,
    val isVisible: Boolean,
)
