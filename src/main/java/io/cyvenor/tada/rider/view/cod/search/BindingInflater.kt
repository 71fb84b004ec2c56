/*
 * Builds the screen's view binding on demand. Each call inflates a new SearchListBinding2 from the
 * activity's layout inflater and returns it as a plain ViewBinding.
 */
package io.cyvenor.tada.rider.view.cod.search

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.SearchListBinding2

class BindingInflater(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val layoutInflater: LayoutInflater = activity.layoutInflater
        return SearchListBinding2.inflate(layoutInflater)
    }
}
