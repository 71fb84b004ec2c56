package location.search

import androidx.lifecycle.LiveData

/** The search's running request count, under the name the search screen shows its progress by. */
internal val AutoCompleteSearchViewModel.resultsState: LiveData<Int> get() = loadingCountLiveData
