/*
 * Holds an image URL with a location name and description text.
 */
package app.location10

data class  ImageUiModel(
    val imageUrl: String,
    val availableLocationName: String,
    val description: String,
)
