/*
 * Holds airport data read by Gson in a GeoJSON-like shape: a named collection of features, each
 * with a geometry of nested coordinate lists and an optional properties name. The airport name is
 * kept once per language key; fields typed Any? accept whatever JSON value arrives.
 */
package io.cyvenor.tada.rider.data.legacy.app

import com.google.gson.annotations.SerializedName

data class AirPortModel(
    @field:SerializedName("features")
    val features: List<Feature> = listOf(),
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("name_en")
    val nameEn: String?,
    @field:SerializedName("name_id")
    val nameId: Any?,
    @field:SerializedName("name_ja")
    val nameJa: Any?,
    @field:SerializedName("name_km")
    val nameKm: Any?,
    @field:SerializedName("name_ko")
    val nameKo: String?,
    @field:SerializedName("name_vi")
    val nameVi: Any?,
    @field:SerializedName("name_zh_hans")
    val nameZhHans: Any?,
    @field:SerializedName("name_zh_hant")
    val nameZhHant: Any?,
    @field:SerializedName("type")
    val type: String?
) {
    data class Feature(
        @field:SerializedName("geometry")
        val geometry: Geometry,
        @field:SerializedName("properties")
        val properties: Properties?,
        @field:SerializedName("type")
        val type: String?
    ) {
        /**
         * Coordinates nest three list levels; the default is one empty inner list, not an empty
         * outer list, so size is 1.
         */
        data class Geometry(
            @field:SerializedName("coordinates")
            val coordinates: List<List<List<Double>>> = listOf(
                listOf()
            ),
            @field:SerializedName("type")
            val type: String?
        )

        /**
         * Gson drops any other property keys, since only name is mapped.
         */
        data class Properties(
            @field:SerializedName("name")
            val name: String?
        )
    }
}
