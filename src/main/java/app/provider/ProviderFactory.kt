/*
 * Factory whose create call returns a new ModelMapper on each call.
 */
package app.provider

import app.mapping.ModelMapper

abstract class ProviderFactory {
    companion object {
        fun create() = ModelMapper()
    }
}
