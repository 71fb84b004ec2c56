package xp

/** A notice that the tuk-tuk booked comes as another vehicle. */
sealed interface VehicleNotice

object SwitchToOnionTukTuk : VehicleNotice

object SwitchToRemorque : VehicleNotice
