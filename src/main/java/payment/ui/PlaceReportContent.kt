package payment.ui

/** The payment method dialog's badge: its label (none for other methods) and whether the method is the default. */
data class PlaceReportContent(
    val textRes: Int?,
    val isDefault: Boolean,
)
