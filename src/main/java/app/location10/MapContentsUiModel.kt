package app.location10

/**
 * Every field defaults to null or empty, so no arguments are needed.
 */
data class MapContentsUiModel(
    val polygonUiModel: PolygonUiModel? = null,
    val imageUiModel: ImageUiModel? = null,
    val poiTypes: Map<Any, Any> = emptyMap(),
)
