package ridemodel

/** One stop of a trip. */
typealias SyroLixPoint = qb.SyroLixLocationInfoDomainModel

/** The stop as one line of text: its name, else its address, else empty. */
fun SyroLixPoint.toDisplayText(): String = name?.takeIf { it.isNotBlank() } ?: address.orEmpty()
