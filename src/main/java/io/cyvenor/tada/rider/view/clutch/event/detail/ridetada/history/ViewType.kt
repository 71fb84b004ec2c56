/*
 * Maps row kinds to RecyclerView view-type ints and back, returning null for unknown ints.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history

enum class ViewType(val value: Int) {
    Header(0),
    Ride(1)
    ;

    companion object {
        private val valueMap = entries.associateBy(ViewType::value)
        fun fromValue(type: Int): ViewType? = valueMap[type]
    }
}
