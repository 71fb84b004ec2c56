package io.cyvenor.tada.rider.view.clutch.event

import rider.incentive.TadaEventType

/** The event type of [alias], or null when it names none (or there is none). */
fun TadaEventType.Companion.from(alias: String?): TadaEventType? = alias?.let { fromAlias(it) }

/** The alias the backend names this event type by. */
val TadaEventType.value: String get() = alias
