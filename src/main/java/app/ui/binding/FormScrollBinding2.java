/*
 * Inflates the form_scroll layout, rooted at a ScrollView, and exposes a button, an address text,
 * a labelled edit field, a nested binding for an included header, and the scroll view. bind
 * resolves the children in order and throws a NullPointerException naming the first missing id.
 * The header is found as a plain View and handed to IncludedLayoutBinding.bind, and errors from
 * that call are not caught here. scrollView is the root itself, not a child found by lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

public final class FormScrollBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView evmAddress;

  /**
   * This holds a binding, not a view; reach the included views through its fields.
   */
  @NonNull
  public final IncludedLayoutBinding header;

  @NonNull
  public final MvlLabelEditText name;

  @NonNull
  public final ScrollView scrollView;

  private FormScrollBinding2(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull TextView evmAddress, @NonNull IncludedLayoutBinding header,
      @NonNull MvlLabelEditText name, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.button = button;
    this.evmAddress = evmAddress;
    this.header = header;
    this.name = name;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScrollBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so bind receives the inflated root instead of the parent;
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any step below skips the return and reaches the throw with id naming the
    // missing view.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.evmAddress;
      TextView evmAddress = ViewBindings.findChildViewById(rootView, id);
      if (evmAddress == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs as soon as header is found, before name is checked, so it runs even
      // when name later proves to be missing.
      IncludedLayoutBinding headerBinding = IncludedLayoutBinding.bind(header);

      id = R.id.name;
      MvlLabelEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup and no change to id: getRoot and scrollView return the same ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      return new FormScrollBinding2((ScrollView) rootView, button, evmAddress, headerBinding, name,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
