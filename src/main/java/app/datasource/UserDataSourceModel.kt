/*
 * Immutable user record with identity, contact and verification fields, an optional corporate
 * model and a nullable list of nullable region records.
 */
package app.datasource

data class UserDataSourceModel(
    val referralCodeBlock: Boolean,
    val phone: String?,
    val corporateDataSourceModel: CorporateDataSourceModel?,
    val name: String,
    val uuid: String,
    val email: String?,
    val emailVerified: Boolean,
    val regionsForPopupDisplay: List<UserRecordDataSourceModel?>?,
    val insiderId: String
)
