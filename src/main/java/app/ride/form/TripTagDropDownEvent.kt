/*
 * Pairs trip tags with the callback invoked for the chosen tag.
 */
package app.ride.form

data class TripTagDropDownEvent(
    val tripTagList:List<TripTagModel>,
    val listener: (TripTagModel) -> Unit
)
