package app.config

/** A Google account can be linked only where Google's mobile services are there to sign in with. */
fun isGoogleLinkable(): Boolean = FeatureFlags.isGmsAvailable()
