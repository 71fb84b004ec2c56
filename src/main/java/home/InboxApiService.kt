package home

import app.service.model.BannerDomainModel

/** The inbox's banner service, by the names the home events give its types. */
object InboxApiService {
    /** A banner of the home inbox, as the banner use case gives it. */
    typealias InboxBanner = BannerDomainModel
}
