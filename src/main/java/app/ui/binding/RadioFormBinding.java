/*
 * Binds activity_radio_form, whose ConstraintLayout root holds radio buttons in a radio group, a
 * checkbox, text inputs, a custom key input, two constraint Groups, a list, a scroll view, a
 * submit button, text views, an image, a content layout and an included toolbar. inflate builds
 * the tree from the layout and passes its root to bind. bind resolves each child by id in a fixed
 * order and binds the included layout as a nested ToolbarBinding. Only after all lookups succeed
 * does it cast the root and call the private constructor; the first absent id ends binding with an
 * exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlKeyInText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * ViewBinding class for the activity_radio_form layout.
 * This class is used to bind views in the activity_radio_form.xml layout file.
 *
 * This class implements the ViewBinding interface.
 */
public final class RadioFormBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the view passed to bind and must be a ConstraintLayout, as the
     * cast in bind enforces.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton firstRadioButton;

    @NonNull
    public final RadioButton secondRadioButton;

    @NonNull
    public final CheckBox optionCheckBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Group is a ConstraintLayout helper that applies visibility to the views it references rather
     * than holding children, so it is bound like any other view by its own id.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final Group secondGroup;

    /**
     * Holds a nested binding whose root is the view with the includedLayout id; the toolbar's
     * children are reached through it, not through fields here.
     */
    @NonNull
    public final ToolbarBinding includedLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText secondInputText;

    @NonNull
    public final MvlKeyInText keyInput;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView messageText;

    /**
     * The scroll view is a descendant of the root, not the root itself; views inside it are still
     * found by lookups that start at rootView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MvlPrimaryButton submitButton;

    @NonNull
    public final TextView labelTextOne;

    @NonNull
    public final TextView labelTextTwo;

    @NonNull
    public final TextView labelTextThree;

    @NonNull
    public final TextView labelTextFour;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Private, with 23 parameters that include many of the same type; the argument order in bind
     * must match exactly, since swapping two TextView arguments would still compile and bind the
     * wrong views to fields.
     */
    private RadioFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton,
            @NonNull CheckBox optionCheckBox, @NonNull TextView titleText,
            @NonNull RadioGroup radioGroup, @NonNull Group firstGroup, @NonNull EditText inputText,
            @NonNull Group secondGroup, @NonNull ToolbarBinding includedLayout,
            @NonNull TextView subtitleText, @NonNull ImageView iconImage,
            @NonNull EditText secondInputText, @NonNull MvlKeyInText keyInput,
            @NonNull RecyclerView recyclerView, @NonNull TextView messageText,
            @NonNull NestedScrollView scrollView, @NonNull MvlPrimaryButton submitButton,
            @NonNull TextView labelTextOne, @NonNull TextView labelTextTwo,
            @NonNull TextView labelTextThree, @NonNull TextView labelTextFour,
            @NonNull ConstraintLayout contentLayout
    ) {
        this.rootView = rootView;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.optionCheckBox = optionCheckBox;
        this.titleText = titleText;
        this.radioGroup = radioGroup;
        this.firstGroup = firstGroup;
        this.inputText = inputText;
        this.secondGroup = secondGroup;
        this.includedLayout = includedLayout;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.secondInputText = secondInputText;
        this.keyInput = keyInput;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.labelTextOne = labelTextOne;
        this.labelTextTwo = labelTextTwo;
        this.labelTextThree = labelTextThree;
        this.labelTextFour = labelTextFour;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Attaching is done separately through addView, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_radio_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioFormBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so a break out of the block below
        // leaves the missing view's id for the message.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path; a full pass ends
        // with a return and never reaches that path.
        missingId:
        {
            id = R.id.firstRadioButton;
            // findChildViewById returns null when no view below rootView has the id; its generic
            // result is cast to the declared type, so a view of another class fails with
            // ClassCastException instead.
            RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (firstRadioButton == null) {
                break missingId;
            }

            id = R.id.secondRadioButton;
            RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (secondRadioButton == null) {
                break missingId;
            }

            id = R.id.optionCheckBox;
            CheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (optionCheckBox == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The Groups are looked up like ordinary views, so each must carry its own id in the
            // layout for binding to succeed.
            id = R.id.firstGroup;
            Group firstGroup = ViewBindings.findChildViewById(rootView, id);
            if (firstGroup == null) {
                break missingId;
            }

            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.secondGroup;
            Group secondGroup = ViewBindings.findChildViewById(rootView, id);
            if (secondGroup == null) {
                break missingId;
            }

            // The include is found by the id it carries in this layout, and its children are then
            // bound from that view.
            id = R.id.includedLayout;
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // This runs before the remaining lookups, so an exception from ToolbarBinding.bind
            // propagates before any later missing view is reported.
            ToolbarBinding binding_includedLayout = ToolbarBinding.bind(includedLayout);

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.secondInputText;
            EditText secondInputText = ViewBindings.findChildViewById(rootView, id);
            if (secondInputText == null) {
                break missingId;
            }

            // The declared type is a custom input class, so the view with this id must be that
            // class or a subclass for the assignment to succeed.
            id = R.id.keyInput;
            MvlKeyInText keyInput = ViewBindings.findChildViewById(rootView, id);
            if (keyInput == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.submitButton;
            MvlPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.labelTextOne;
            TextView labelTextOne = ViewBindings.findChildViewById(rootView, id);
            if (labelTextOne == null) {
                break missingId;
            }

            id = R.id.labelTextTwo;
            TextView labelTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTextTwo == null) {
                break missingId;
            }

            id = R.id.labelTextThree;
            TextView labelTextThree = ViewBindings.findChildViewById(rootView, id);
            if (labelTextThree == null) {
                break missingId;
            }

            id = R.id.labelTextFour;
            TextView labelTextFour = ViewBindings.findChildViewById(rootView, id);
            if (labelTextFour == null) {
                break missingId;
            }

            // This is the last lookup, so a missing contentLayout is reported only when every
            // earlier view was found.
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root is cast only now, after all 22 children were found; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new RadioFormBinding((ConstraintLayout) rootView, firstRadioButton,
                    secondRadioButton, optionCheckBox, titleText, radioGroup, firstGroup, inputText,
                    secondGroup, binding_includedLayout, subtitleText, iconImage, secondInputText,
                    keyInput, recyclerView, messageText, scrollView, submitButton, labelTextOne,
                    labelTextTwo, labelTextThree, labelTextFour, contentLayout);
        }
        // getResourceName turns the numeric id into its full resource name; with both radio
        // buttons absent, the message names firstRadioButton because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
