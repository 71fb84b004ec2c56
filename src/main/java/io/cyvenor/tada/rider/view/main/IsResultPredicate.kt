/*
 * Accepts successes and data result errors, rejecting any other resource state.
 */
package io.cyvenor.tada.rider.view.main

import resource.Resource

private object IsResultPredicate : (Resource<*>) -> Boolean {
    override fun invoke(it: Resource<*>): Boolean = it is Resource.Success || it is Resource.DataResultError
}
