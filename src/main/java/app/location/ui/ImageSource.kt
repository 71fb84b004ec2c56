/*
 * An image to draw: a URL with a border flag, or a resource id.
 */
package app.location.ui

sealed interface ImageSource {
    class UrlImage(val imageUrl: String, val showBorder: Boolean) : ImageSource
    class ResourceImage(val resourceId: Int) : ImageSource
}
