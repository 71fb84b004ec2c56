/*
 * Gives typed access to a FrameLayout-rooted live location button layout holding an image, a
 * Lottie animation view and a popup layout. The inflate overloads build the view tree and pass it
 * to bind. bind finds the three children by id in order and constructs the binding only if none is
 * missing; otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.live_location_button.
 */
public final class LiveLocationButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView rideLiveLocationButton;

  @NonNull
  public final LottieAnimationView rideLiveLocationAnimationButton;

  @NonNull
  public final LinearLayout liveLocationPopupLayout;

  /**
   * Reached only from bind once all three lookups succeed, so every field is set and non-null.
   */
  private LiveLocationButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView rideLiveLocationButton, @NonNull LottieAnimationView rideLiveLocationAnimationButton, @NonNull LinearLayout liveLocationPopupLayout) {
    this.rootView = rootView;
    this.rideLiveLocationButton = rideLiveLocationButton;
    this.rideLiveLocationAnimationButton = rideLiveLocationAnimationButton;
    this.liveLocationPopupLayout = liveLocationPopupLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLocationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLocationButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told never to attach; attaching happens below, so bind always gets the
    // inflated root itself.
    View root = inflater.inflate(R.layout.live_location_button, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLocationButtonBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    // Every break leaves this block for the error lines below; the only normal exit is the return
    // at its end.
    missingId: {
      id = R.id.rideLiveLocationButton;
      ImageView rideLiveLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (rideLiveLocationButton == null) {
        break missingId;
      }

      id = R.id.rideLiveLocationAnimationButton;
      LottieAnimationView rideLiveLocationAnimationButton = ViewBindings.findChildViewById(rootView, id);
      if (rideLiveLocationAnimationButton == null) {
        break missingId;
      }

      id = R.id.liveLocationPopupLayout;
      LinearLayout liveLocationPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLocationPopupLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LiveLocationButtonBinding((FrameLayout) rootView, rideLiveLocationButton, rideLiveLocationAnimationButton, liveLocationPopupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
