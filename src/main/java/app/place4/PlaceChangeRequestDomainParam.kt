/*
 * Pairs a PlaceChangeDto with the image files for that request.
 */
package app.place4

import java.io.File

data class PlaceChangeRequestDomainParam(
  val placeChangeDto: PlaceChangeDto,
  val placeImages: List<File>
)
