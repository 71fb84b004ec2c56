package app.location.request

/** When the app may ask for the location: always, or only while it is in use. */
sealed interface LocationRequestType {
    data object Always : LocationRequestType

    data object WhileUsing : LocationRequestType
}
