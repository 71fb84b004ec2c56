/*
 * Holds a single nullable corporate type string as an immutable value.
 */
package app.datasource

data class CorporateDataSourceModel(
    val corpType: String?
)
