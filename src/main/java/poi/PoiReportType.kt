package poi

import app.place.PlaceType

/** The kind of place a POI report is about; it picks the label of the sheet's confirm button. */
enum class PoiReportType {
    Default,
    Alternate,
    Additional,
    ;

    companion object {
        /** The report kind of each place type, in the same order (basic, standard, advanced). */
        fun of(placeType: PlaceType): PoiReportType = when (placeType) {
            PlaceType.PlaceTypeBasic -> Default
            PlaceType.PlaceTypeStandard -> Alternate
            PlaceType.PlaceTypeAdvanced -> Additional
        }
    }
}
