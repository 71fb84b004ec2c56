/*
 * Groups the visibility states of the menu items into one immutable value. Each part defaults to
 * its own default instance, so a bare MenuUiState() needs no arguments.
 */
package app.base

data class MenuUiState(
    val walletUiState: WalletUiState = WalletUiState(),
    val missionUiState: MissionUiState = MissionUiState(),
    val tadaSupportUiState: TadaSupportUiState = TadaSupportUiState(),
    val placeReportUiState: PlaceReportUiState = PlaceReportUiState(),
    val managePaymentUiState: ManagePaymentUiState = ManagePaymentUiState(),
    val reportTicketUiState: ReportTicketUiState = ReportTicketUiState(),
)
