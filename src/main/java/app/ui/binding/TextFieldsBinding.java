/*
 * Binds a ConstraintLayout layout built around an EditText, with several text views, two image
 * buttons, an image and an inner ConstraintLayout. inflate builds the tree under a required
 * parent, attaching it only when asked. bind then resolves the ten children by ID in a fixed order
 * before calling the private constructor. Every looked-up field is filled, or bind throws and
 * names the first view it failed to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView counterMaxLengthText;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textView3;

  /**
   * A child found by ID, separate from the root.
   */
  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageButton optionalButton;

  @NonNull
  public final TextView requireIcon;

  @NonNull
  public final ImageView successCheck;

  private TextFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearButton, @NonNull TextView counterMaxLengthText, @NonNull TextView textView2,
      @NonNull EditText editText, @NonNull TextView textView3,
      @NonNull ConstraintLayout innerContainer, @NonNull TextView textView4,
      @NonNull ImageButton optionalButton, @NonNull TextView requireIcon,
      @NonNull ImageView successCheck) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.counterMaxLengthText = counterMaxLengthText;
    this.textView2 = textView2;
    this.editText = editText;
    this.textView3 = textView3;
    this.innerContainer = innerContainer;
    this.textView4 = textView4;
    this.optionalButton = optionalButton;
    this.requireIcon = requireIcon;
    this.successCheck = successCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root and not the parent, and bind has to search
    // that root.
    View root = inflater.inflate(2131493041, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldsBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being resolved, so the exception after the block can name the view
    // that is missing.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      // The order here sets which failure is reported. With both clearButton and successCheck
      // missing, clearButton is named, since it is checked first and successCheck last.
      id = 2131296779;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131296869;
      TextView counterMaxLengthText = ViewBindings.findChildViewById(rootView, id);
      if (counterMaxLengthText == null) {
        break missingId;
      }

      id = 2131297091;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297092;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131297135;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297420;
      // The view under this ID is assigned as a ConstraintLayout. A view of another type under
      // that ID makes the assignment throw ClassCastException rather than break out.
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = 2131297524;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131298083;
      ImageButton optionalButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalButton == null) {
        break missingId;
      }

      id = 2131298306;
      TextView requireIcon = ViewBindings.findChildViewById(rootView, id);
      if (requireIcon == null) {
        break missingId;
      }

      id = 2131298557;
      ImageView successCheck = ViewBindings.findChildViewById(rootView, id);
      if (successCheck == null) {
        break missingId;
      }

      // The root is cast unchecked, so it must itself be a ConstraintLayout.
      return new TextFieldsBinding((ConstraintLayout) rootView, clearButton, counterMaxLengthText, textView2,
          editText, textView3, innerContainer, textView4, optionalButton, requireIcon, successCheck);
    }
    // Produces the package:type/entry name of the missing ID for the message. getResourceName
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
