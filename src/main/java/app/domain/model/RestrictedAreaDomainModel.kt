package app.domain.model

/**
 * drawInMap and restrictType may be null; timeSpans are the open slots of the week.
 */
data class RestrictedAreaDomainModel(
    val id: Long,
    val zone: ZoneDomainModel,
    val startUTCTimeMills: Long,
    val endUTCTimeMills: Long,
    val drawInMap: Boolean?,
    val restrictType: AllowanceType?,
    val timeSpans: List<TimeSpanDomainModel>,
    val availableLocation: AvailableLocationDomainModel
) {
    /** The place the area is drawn for, as the location-select map reads it. */
    val detail: AvailableLocationDomainModel get() = availableLocation
}
