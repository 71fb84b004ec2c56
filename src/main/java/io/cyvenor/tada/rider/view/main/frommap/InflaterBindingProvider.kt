/*
 * Inflates a new ComposeHostBinding from the activity's layout inflater on each call, and returns
 * it typed only as a generic ViewBinding.
 */
package io.cyvenor.tada.rider.view.main.frommap

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.ComposeHostBinding

class InflaterBindingProvider(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val layoutInflater: LayoutInflater = activity.layoutInflater
        return ComposeHostBinding.inflate(layoutInflater)
    }
}
