/*
 * Supplies a DtoMapper through a companion factory, creating a new one on each call.
 */
package factory

import app.mapping2.DtoMapper

abstract class Factories {
    companion object Factory {
        fun create(): DtoMapper {
            return DtoMapper()
        }
    }
}
