package app.flow

import kotlinx.coroutines.flow.Flow

/** The main screen's stream of root effects, as its tabs receive it; each tab takes the effects it handles. */
typealias DataFlow = Flow<*>
