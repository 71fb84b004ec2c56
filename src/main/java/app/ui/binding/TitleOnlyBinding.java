/*
 * Binds the title_only layout, whose root is a LinearLayoutCompat, to its single message TextView.
 * inflate passes the inflated root to bind, which checks that one id and either builds the binding
 * or throws with its name.
 */
package app.ui.binding;

import io.cyvenor.tada.rider.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @noinspection ALL
 */
public final class TitleOnlyBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a LinearLayoutCompat, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView messageText;

  private TitleOnlyBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.title_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleOnlyBinding bind(@NonNull View rootView) {
    // With only one required view, the id is used directly, so no labelled block or id variable is
    // needed.
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
    return new TitleOnlyBinding((LinearLayoutCompat) rootView, messageText);
  }
}
