package app.domain

/** The domain names of a recent destination, under the names RideMapper and app/syrolix give them. */
typealias SyroLixUiState = qb.SyroLixDomainUiState
typealias SyroLixLocationInfo = qb.SyroLixLocationInfoDomainModel
typealias SyroLixProduct = qb.SyroLixProductDomainModel
