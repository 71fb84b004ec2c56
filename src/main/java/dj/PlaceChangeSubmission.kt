package dj

import java.io.File

/** A place change request with the photo files sent along with it. */
data class PlaceChangeSubmission(
    val body: PlaceChangeBody,
    val images: List<File>,
)
