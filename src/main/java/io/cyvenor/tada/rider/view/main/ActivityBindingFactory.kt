/*
 * Supplies a view binding on demand: each call inflates a new DrawerScreenBinding with the
 * activity's layout inflater.
 */
package io.cyvenor.tada.rider.view.main

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.binding.DrawerScreenBinding

internal class ActivityBindingFactory(
    private val activity: AppCompatActivity
) : () -> ViewBinding {

    override fun invoke(): ViewBinding = DrawerScreenBinding.inflate(activity.layoutInflater)
}
