package io.cyvenor.tada.rider.model.region

/**
 * A city the service runs in, by the city code the region answers carry (RegionModel.cityCode).
 */
enum class City(val code: String) {
    SG_SIN("SIN"),
    HK_HKG("HKG"),
    KH_PNH("PNH"),
    KH_REP("REP"),
    KH_SHV("SHV"),
    KH_KPK("KPK"),
    VN_HAN("HAN"),
    VN_HCM("HCM"),
    TH_BKK("BKK");

    /** The same code under the name the city lookups read. */
    val cityCode: String get() = code

    companion object {
        /** The city of [code], or null for a code no city has. */
        fun find(code: String?): City? = entries.firstOrNull { it.code == code }

        /** The same lookup under the name the home view model makes it by. */
        fun fromCode(code: String?): City? = find(code)
    }
}
