package app.datasource

/** A tag value as the user source returns it. */
data class TagDataSourceModel(val value: String?)
