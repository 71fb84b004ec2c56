/*
 * Holds one banner's image source, description text and colour, and its detail target.
 */
package me

data class BannerCardUiState(
    val description: String? = null,
    val descriptionColor: String? = null,
    val type: String? = null,
    val content: String? = null,
    val detailType: String? = null,
    val detailContent: String? = null,
)
