// Stand-in for com.gojuno.koptional (Koptional, not served by Maven Central): a value or none,
// for Rx streams that take no nulls. Only the members this project calls.
package com.gojuno.koptional

sealed class Optional<out T : Any> {

    abstract fun toNullable(): T?

    data class Some<out T : Any>(val value: T) : Optional<T>() {
        override fun toNullable(): T = value
    }

    object None : Optional<Nothing>() {
        override fun toNullable(): Nothing? = null
    }
}

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) Optional.None else Optional.Some(this)
