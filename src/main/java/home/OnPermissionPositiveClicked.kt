package home

/** The host's event for the location-permission dialog's positive button (ask for the permission). */
data object OnPermissionPositiveClicked : HomeEvent
