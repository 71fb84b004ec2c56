package share

/** The link that shares the ongoing ride; MapViewModel asks app.share.GetRideShareLinkUseCase for it. */
class GetRideShareLinkUseCase
