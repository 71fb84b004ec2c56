package app.domain.model

/** The domain location under the name most of its users import. */
typealias LocationInfo = LocationInfoDomainModel
