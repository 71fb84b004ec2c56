/*
 * Plain collect hands each result to ResultCollector in order, with no cancellation.
 */
package io.cyvenor.tada.rider.view.main.locationselect

class ResultCollectionJob(private val locationSelect: LocationSelectFragment) {

    suspend operator fun invoke() {
        locationSelect.viewModel.results.collect(ResultCollector(locationSelect))
    }
}
