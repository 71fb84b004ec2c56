package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.livedata.observeResource

/**
 * Observes [liveData] for this owner as [observeResource] does: progress follows a resource's
 * loading when [showProgress] is set, and each value goes to [onChanged].
 */
fun LifecycleOwner.observeResult(liveData: LiveData<*>, showProgress: Boolean, onChanged: (Any?) -> Unit) =
    liveData.observeResource(this, showProgress, onChanged)
