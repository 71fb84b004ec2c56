package state

/** A one-time value handed to an observer, whatever it carries. */
typealias StateEvent = app.livedata.ActionEvent<*>
