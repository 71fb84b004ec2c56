package app.place

/**
 * The kind of place change request the form makes: none, an addition or a report. The state
 * names the same three as REQUEST_DELETE (no request), REQUEST_ADD and REQUEST_REPORT.
 */
sealed class RequestType {
    object None : RequestType()
    object Add : RequestType()
    object Report : RequestType()

    companion object {
        val REQUEST_ADD: RequestType = Add
        val REQUEST_REPORT: RequestType = Report
        val REQUEST_DELETE: RequestType = None
    }
}
