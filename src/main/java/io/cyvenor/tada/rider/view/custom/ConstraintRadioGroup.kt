/*
 * Keeps the radio buttons referenced by this ConstraintLayout helper mutually exclusive. After
 * each post-layout pass it collects the referenced RadioButtons and gives each of them one shared
 * check listener. checkById sets the check states directly and reports the resulting id. A user
 * tap goes through the companion handler, which unchecks the previous selection. The ignoreChanges
 * flag mutes the listener while the group changes buttons itself, and an id requested before any
 * buttons are collected is held until layout.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Constraint helper that lets only one of its referenced [RadioButton]s be checked at a time.
 */
class ConstraintRadioGroup(
    context: Context,
    attrs: AttributeSet?
) : ConstraintHelper(context, attrs) {

    /**
     * A listener for changes in the selected button
     */
    interface OnSelectionChangeListener {

        /**
         * checkedId is the id of the button now checked, or -1 when the requested id matched no
         * button in the group.
         */
        fun onSelectionChanged(group: ConstraintRadioGroup, checkedId: Int)
    }

    var onCheckedChangeListener: OnSelectionChangeListener? = null
    /**
     * One listener instance is installed on every collected button and forwards each event with
     * this group to the companion handler.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onButtonCheckedChanged(this, buttonView, isChecked)
    }

    /**
     * True only while the group itself is toggling buttons, so those toggles are not taken as user
     * selections.
     */
    private var ignoreChanges: Boolean = false
    private val radioButtons = mutableListOf<RadioButton>()
    /**
     * -1 means nothing is selected.
     */
    private var checkedId: Int = -1
    private var pendingCheckedId: Int = -1

    val checkedRadioButtonId: Int
        get() = checkedId

    override fun init(attrs: AttributeSet) {
        super.init(attrs)
        // With this false, the helper does not take its size from normal view measuring.
        mUseViewMeasure = false
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        layoutParams.width = 0
        layoutParams.height = 0
        super.updatePreLayout(container)
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        // mCount and mIds are the helper's referenced view ids; a referenced view that is not a
        // RadioButton is skipped.
        for (i in 0 until mCount) {
            when (val view = container.getViewById(mIds[i])) {
                is RadioButton -> {
                    radioButtons.add(view)
                    view.setOnCheckedChangeListener(checkedChangeListener)
                }
            }
        }
        // Applies a selection that checkById stored before any buttons had been collected.
        if (pendingCheckedId != -1) {
            checkById(pendingCheckedId)
        }
    }

    fun checkById(viewId: Int) {
        // Buttons are collected after layout; until then the id is kept for later
        val isEmpty = radioButtons.isEmpty()
        // A call made before the first layout is kept here; once buttons exist, the pending id is
        // cleared and the id is applied at once.
        pendingCheckedId = when (isEmpty) {
            true -> viewId
            false -> -1
        }
        ignoreChanges = true
        var isInGroup = false
        for (radioButton in radioButtons) {
            if (radioButton.id == viewId) {
                radioButton.isChecked = true
                isInGroup = true
            } else {
                radioButton.isChecked = false
            }
        }
        ignoreChanges = false
        if (!isEmpty) {
            // Asking for an id that is not in the group unchecks every button and reports -1.
            val checkedViewId = if (isInGroup) viewId else -1
            setCurrentSelectedViewId(checkedViewId)
        }
    }

    private fun setCurrentSelectedViewId(index: Int) {
        // The listener fires only on a real change, so checking the already selected button again
        // is silent.
        if (checkedId != index) {
            checkedId = index
            onCheckedChangeListener?.onSelectionChanged(this, index)
        }
    }

    companion object {

        private fun onButtonCheckedChanged(
            group: ConstraintRadioGroup,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            if (group.ignoreChanges) return

            // Unchecks the previously selected button by its id, with ignoreChanges set so that
            // uncheck does not re-enter this handler.
            if (group.checkedId != -1) {
                group.ignoreChanges = true
                for (radioButton in group.radioButtons) {
                    if (radioButton.id == group.checkedId) {
                        radioButton.isChecked = false
                        break
                    }
                }
                group.ignoreChanges = false
            }
            // isChecked is not consulted, and the id of the button that fired becomes the
            // selection.
            group.setCurrentSelectedViewId(button.id)
        }
    }
}
