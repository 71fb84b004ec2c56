/*
 * Describes an airport area read from JSON by Gson: a list of features, each holding a geometry of
 * nested coordinate lists and an optional name, plus the area's name in several languages.
 */
package io.cyvenor.tada.rider.model

import com.google.gson.annotations.SerializedName

/**
 * Name fields typed Any? keep whatever JSON value Gson finds, such as a string, number or null.
 */
data class AirPortModel(
    @SerializedName("features")
    val features: List<Feature> = emptyList(),
    @SerializedName("name")
    val name: String?,
    @SerializedName("name_en")
    val nameEn: String?,
    @SerializedName("name_id")
    val nameId: Any?,
    @SerializedName("name_ja")
    val nameJa: Any?,
    @SerializedName("name_km")
    val nameKm: Any?,
    @SerializedName("name_ko")
    val nameKo: String?,
    @SerializedName("name_vi")
    val nameVi: Any?,
    @SerializedName("name_zh_hans")
    val nameZhHans: Any?,
    @SerializedName("name_zh_hant")
    val nameZhHant: Any?,
    @SerializedName("type")
    val type: String?
){
    data class Feature(
        @SerializedName("geometry")
        val geometry: Geometry,
        @SerializedName("properties")
        val properties: Properties?,
        @SerializedName("type")
        val type: String?
    ){
        /**
         * Each innermost list holds one position's numbers. The default is one empty list of
         * positions, so coordinates has size 1, not 0.
         */
        data class Geometry(
            @SerializedName("coordinates")
            val coordinates: List<List<List<Double>>> = listOf(emptyList(),),
            @SerializedName("type")
            val type: String?
        )

        data class Properties(
            @SerializedName("name")
            val name: String?
        )
    }
}
