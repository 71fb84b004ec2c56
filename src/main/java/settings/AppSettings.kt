package settings

/** The app's settings. MapViewModel is given one; it calls no member of it yet. */
class AppSettings
