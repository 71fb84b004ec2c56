package app.place

/**
 * An image of the place form: the path of a photo the rider took or picked, or an image of a
 * request already on the server (its model as the change request holds it).
 */
typealias PlaceImage = Any

/** Where the image is shown from: a photo's path, or the image's own text otherwise. */
fun PlaceImage.imageUrl(): String = this as? String ?: toString()
