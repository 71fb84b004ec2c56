/*
 * Maps each MvlLevel to a display label and a drawable, picking the _26 variant when bigSize is
 * true.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.data.legacy.easiway.MvlLevel
import io.cyvenor.tada.rider.model.legacy.R

/**
 * The braces build a lambda and the trailing () calls it at once, so the function returns the when
 * result, which must cover every MvlLevel.
 */
fun MvlLevel.getText() = {
    when (this) {
        MvlLevel.NEWVLER -> "NEWVLER"
        MvlLevel.VM -> "VM"
        MvlLevel.VIM -> "VIM"
        MvlLevel.VVIM -> "VVIM"
        MvlLevel.ELITE -> "ELITE"
    }
}()

fun MvlLevel.getDrawable(bigSize: Boolean = false) = {
    when (this) {
        MvlLevel.NEWVLER -> if (bigSize) R.drawable.newvler_26 else R.drawable.newvler
        MvlLevel.VM -> if (bigSize) R.drawable.vm_26 else R.drawable.vm
        MvlLevel.VIM -> if (bigSize) R.drawable.vim_26 else R.drawable.vim
        MvlLevel.VVIM -> if (bigSize) R.drawable.vvim_26 else R.drawable.vvim
        MvlLevel.ELITE -> if (bigSize) R.drawable.elite_26 else R.drawable.elite
    }
}()
