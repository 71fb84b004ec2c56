package app.place

/**
 * The place report's state that outlives the screens: the path of the photo the camera is writing
 * (PhotoPicker sets it before the capture and reads it back when the capture returns). It is the
 * pendingMessage of PlaceReportScreen.
 */
object PlaceModule {
    var pendingMessage: String?
        get() = app.place.pendingMessage
        set(value) {
            app.place.pendingMessage = value
        }
}
