package nm

/** A value sent once through LiveData, under the name these callers import; see app.livedata.ActionEvent. */
typealias Event<T> = app.livedata.ActionEvent<T>
