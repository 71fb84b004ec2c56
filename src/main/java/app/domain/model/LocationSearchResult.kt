package app.domain.model

/** A place search result under the name its users import. */
typealias LocationSearchResult = LocationSearchResultDomainModel
