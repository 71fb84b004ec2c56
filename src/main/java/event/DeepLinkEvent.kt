package event

import app.deeplink2.DeepLinkAction

/** The deep link stored for the launch, if any, handed from the splash to its screen. */
class DeepLinkEvent(val deepLinkAction: DeepLinkAction?)
