/*
 * Holds the retry and close buttons of a LinearLayout-rooted layout. inflate builds the layout and
 * calls bind, which looks up retry_retry_button and then retry_close_button. It throws a
 * NullPointerException naming the first missing id, or constructs the binding when both are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.retry, the popup shown when the delivery driver search expires: retry and close buttons.
 */
public final class RetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button closeButton;

  private RetryBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached so bind receives the layout's own root; addView attaches it
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.retry_retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      id = R.id.retry_close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      return new RetryBinding((LinearLayout) rootView, retryButton, closeButton);
    }
    // Example: if retry_retry_button is missing, the first break leaves id at
    // R.id.retry_retry_button and the close button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
