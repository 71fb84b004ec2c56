package app.event

/** The kind of favourite spot a spot search is for (a SpotType value such as "HOME"). */
data class SpotSearchParam(
    val spotType: String?
)
