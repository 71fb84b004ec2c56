package app.datasource

/**
 * One entry of the user's regionsForPopupDisplay: a country the server names as a string.
 */
typealias UserRecordDataSourceModel = String
