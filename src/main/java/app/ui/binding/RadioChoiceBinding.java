/*
 * Binds a choice layout with a button, a RadioGroup, two RadioButtons, title and subtitle text and
 * an included toolbar layout. The inflate overloads funnel into bind, which resolves the seven
 * children in order. The included layout is wrapped by ToolbarBinding.bind before the remaining
 * lookups run, so its failures surface partway through. A binding exists only when every lookup
 * has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView titleView;

  /**
   * Holds a nested binding rather than a View, so the included layout's views are reached through
   * this object.
   */
  @NonNull
  public final ToolbarBinding includedLayout;

  @NonNull
  public final TextView subtitleView;

  /**
   * Stored separately from radioGroup; this binding itself does not tie the buttons to the group.
   */
  @NonNull
  public final RadioButton optionOneButton;

  @NonNull
  public final RadioButton optionTwoButton;

  private RadioChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RadioGroup radioGroup, @NonNull TextView titleView,
      @NonNull ToolbarBinding includedLayout, @NonNull TextView subtitleView,
      @NonNull RadioButton optionOneButton, @NonNull RadioButton optionTwoButton) {
    this.rootView = rootView;
    this.button = button;
    this.radioGroup = radioGroup;
    this.titleView = titleView;
    this.includedLayout = includedLayout;
    this.subtitleView = subtitleView;
    this.optionOneButton = optionOneButton;
    this.optionTwoButton = optionTwoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; any attachment comes from the addView below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131492977, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioChoiceBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // A break leaves id at the failed lookup. For example, if radioGroup is absent, none of the
    // five later lookups run and the message names the radioGroup resource.
    missingId: {
      id = 2131296824;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131297257;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = 2131297304;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131297410;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs before subtitleView and both option buttons are looked up, so an exception from
      // ToolbarBinding.bind leaves them unchecked and is not turned into the missing-id message.
      ToolbarBinding binding = ToolbarBinding.bind(includedLayout);

      id = 2131297530;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131298242;
      RadioButton optionOneButton = ViewBindings.findChildViewById(rootView, id);
      if (optionOneButton == null) {
        break missingId;
      }

      id = 2131298243;
      RadioButton optionTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the nested toolbar binding is passed in place
      // of the raw included view.
      return new RadioChoiceBinding((ConstraintLayout) rootView, button, radioGroup, titleView,
          binding, subtitleView, optionOneButton, optionTwoButton);
    }
    // Only a break reaches here, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
