package price

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the map shows the ride's prices; shown until set otherwise. */
class PriceVisibility {

    data class Params(val visible: Boolean)

    private val _visible = MutableStateFlow(true)

    val visible: StateFlow<Boolean> = _visible.asStateFlow()

    fun execute(params: Params) {
        _visible.value = params.visible
    }
}
