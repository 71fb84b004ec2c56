package app.place4

/** A reported image of a place change request: its URL, as the response lists it. */
typealias ReportedImageDomainModel = String
