/*
 * Inflates a new ComposerScreenBinding with the given activity's layout inflater on each call.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.ComposerScreenBinding

internal class ChatBindingInflater(
    private val activity: AppCompatActivity
) : () -> ViewBinding {
    override fun invoke(): ViewBinding = ComposerScreenBinding.inflate(activity.layoutInflater)
}
