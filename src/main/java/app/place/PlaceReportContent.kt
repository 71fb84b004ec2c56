/*
 * Report form state holding one RemarkContent per place aspect plus images, all defaulting to
 * empty instances.
 */
package app.place

data class PlaceReportContent constructor(
    val remarkLocationPoint: RemarkContent = RemarkContent(),
    val remarkAddress: RemarkContent = RemarkContent(),
    val remarkPostalCode: RemarkContent = RemarkContent(),
    val remarkBuildingName: RemarkContent = RemarkContent(),
    val remarkNonexistentPlace: RemarkContent = RemarkContent(),
    val placeImages: List<Any> = listOf()
)
