/*
 * Holds typed references to the views of the action_sheet layout. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id, wraps the included toolbar in
 * its own ToolbarBinding and passes everything to the private constructor. Lookups run in a fixed
 * order, and the first one that comes back null ends binding with a NullPointerException naming
 * that id, so a returned instance always has every field set. getRoot gives back the
 * ConstraintLayout the lookups were made under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class ActionSheetBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; typed ConstraintLayout because bind casts the
     * view it is given to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button callButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final ImageView iconImage;

    /**
     * Not a view but a nested binding built from the view found under R.id.includedToolbar, so the
     * toolbar's own children are reached through its fields.
     */
    @NonNull
    public final ToolbarBinding includedToolbar;

    /**
     * Parameter order differs from field order: feedback, facebook and call buttons come last.
     * bind must pass them in exactly that position, because every Button parameter has the same
     * type and a swap would still compile.
     */
    private ActionSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton, @NonNull TextView titleText,
            @NonNull Button secondaryButton, @NonNull Button tertiaryButton, @NonNull ImageView iconImage,
            @NonNull ToolbarBinding includedToolbar, @NonNull Button feedbackButton, @NonNull Button facebookButton, @NonNull Button callButton) {
        this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.facebookButton = facebookButton;
    this.callButton = callButton;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.iconImage = iconImage;
        this.includedToolbar = includedToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so LayoutInflater returns the inflated root itself.
        // With true it would return the parent, and bind would then search the wrong view;
        // attaching is done by hand below instead.
        View root = inflater.inflate(R.layout.action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionSheetBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when the labeled block is left early it still
        // names the view that was not found.
        int id;
        missingId: {
            id = R.id.primaryButton;
            // findChildViewById searches the views below rootView, not rootView itself; a null
            // result means no descendant carries this id.
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.tertiaryButton;
            Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.includedToolbar;
            View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar == null) {
                break missingId;
            }
            // The included toolbar is bound as soon as it is found, so any checks in
            // ToolbarBinding.bind run before the remaining lookups here.
            ToolbarBinding bindIncludedToolbar = ToolbarBinding.bind(includedToolbar);
            id = R.id.feedback_button;
            Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
              break missingId;
            }

            id = R.id.facebook_button;
            Button facebookButton = ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
              break missingId;
            }

            id = R.id.call_button;
            Button callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
              break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ActionSheetBinding((ConstraintLayout) rootView, primaryButton, titleText, secondaryButton, tertiaryButton, iconImage, bindIncludedToolbar, feedbackButton, facebookButton, callButton);
        }
        // Turns the int id into its resource name. For example, if titleText was the first lookup
        // to fail, id still holds R.id.titleText and the message ends with that name in
        // package:id/titleText form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
