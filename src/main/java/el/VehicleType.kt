package el

/** The vehicles of the tuk-tuk fleet. */
enum class VehicleType {
    TukTuk,
    OnionTukTuk,
    Remorque,
}
