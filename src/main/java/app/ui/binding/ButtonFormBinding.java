/*
 * Inflates the button_form layout, whose root is a ScrollView, and holds four of its child views
 * in final public fields so callers get typed references without repeated lookups. Both inflate
 * overloads pass the new root to bind. bind resolves the children in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that carries that view's resource
 * name. The finished binding only holds references and does no further work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class ButtonFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final MvlPrimaryButton primaryButton;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView title;

  private ButtonFormBinding(@NonNull ScrollView rootView, @NonNull TextView helperText,
      @NonNull MvlPrimaryButton primaryButton, @NonNull TextView saveText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.helperText = helperText;
    this.primaryButton = primaryButton;
    this.saveText = saveText;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is passed to the inflater as false even when the caller wants attaching,
    // because inflating with attach true returns the parent instead of the layout root, and bind
    // needs the root; attaching is done separately with addView.
    View root = inflater.inflate(R.layout.button_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Control leaves this block without returning only through a break, so after it id holds the
    // first lookup that came back null.
    missingId: {
      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.saveText;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four lookups succeeded when this runs; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ButtonFormBinding((ScrollView) rootView, helperText, primaryButton, saveText,
          title);
    }
    // Example: helper_text and primaryButton are found but saveText is not, so id is R.id.saveText
    // and the message ends with its package:id/saveText name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
