package app.analytics

import Ci.D_2

object ResponseRelay {
    /**
     * One relay for the whole process; getRelay returns this same instance.
     */
    private val relay: Mh.a_2<D_2> = Mh.a_2.T()

    fun getRelay(): rh.h_2<D_2> = relay

    fun accept(response: D_2) = relay.b(response)
}
