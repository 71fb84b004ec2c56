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

/**
 * Binds ten required views under a ConstraintLayout root. The instance exists only if all ten are
 * present.
 */
public final class TextFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ImageView imageView;

  private TextFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull EditText editText, @NonNull TextView textView3,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView4,
      @NonNull ImageButton imageButton2, @NonNull TextView textView5,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.textView = textView;
    this.textView2 = textView2;
    this.editText = editText;
    this.textView3 = textView3;
    this.contentLayout = contentLayout;
    this.textView4 = textView4;
    this.imageButton2 = imageButton2;
    this.textView5 = textView5;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // explicit addView then attaches it only on request.
    View root = inflater.inflate(2131493041, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names the missing view. For example,
    // if the fourth lookup misses, the EditText's ID is reported and the later six lookups are
    // never tried.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      id = 2131296779;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296869;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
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

      // This ConstraintLayout is a descendant found by ID, so it is a different view from the root
      // returned by getRoot.
      id = 2131297420;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297524;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131298083;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = 2131298306;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131298557;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type throws
      // ClassCastException, not the missing-view error.
      return new TextFieldsBinding((ConstraintLayout) rootView, imageButton, textView, textView2,
          editText, textView3, contentLayout, textView4, imageButton2, textView5, imageView);
    }
    // An ID unknown to these resources makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
