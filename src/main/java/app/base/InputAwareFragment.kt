/*
 * Base fragment that records its root view and hides the soft keyboard each time its view is
 * created. Subclasses can also push a progress visibility to a hosting BaseRiderActivity.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class InputAwareFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    
    /**
     * Set in onViewCreated; because it is lateinit, reading it earlier throws.
     */
    lateinit var rootView: View
    
    private fun hideKeyboard() {
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    /**
     * Does nothing when the host activity is missing or is not a BaseRiderActivity.
     */
    protected fun forwardToActivity(progressVisibility: Int) {
        (activity as? BaseRiderActivity)?.updateProgressVisibility(progressVisibility)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        hideKeyboard()
    }
}
