package ridemodel

import qb.SyroLixProductDomainModel

/**
 * A recent trip the rider may book again: its stops after the pickup (waypoints, then the
 * destination) and the product it was booked with.
 */
typealias SyroLix = qb.SyroLixDomainUiState

val SyroLix.waypoints: List<SyroLixPoint>? get() = wayPoints

val SyroLix.service: SyroLixProductDomainModel get() = serviceProduct

/** The recent trip's product: its product type code stands for the service, its car type code for the car. */
val SyroLixProductDomainModel.serviceTypeId: Int? get() = productType

val SyroLixProductDomainModel.carTypeId: Int? get() = carType

/** A recent trip's product names no image, label or description key of its own. */
val SyroLixProductDomainModel.imageKey: String? get() = null

val SyroLixProductDomainModel.labelKey: String? get() = null

val SyroLixProductDomainModel.descriptionKey: String? get() = null
