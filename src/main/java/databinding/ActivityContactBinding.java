/*
 * Gives typed fields for the views of the contact layout. inflate builds the view tree and passes
 * its root to bind. bind looks up each required view by ID in a fixed order and throws with the
 * resource name of the first one it cannot find. The toolbar's home button is kept in the nested
 * Toolbar holder rather than held directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.activity_contact, the screen for writing to customer service. */
public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ComposeView toolbarCompose;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final Button completeButton;

  /** The toolbar's views. */
  public static final class Toolbar {
    @NonNull
    public final ImageButton toolbarHome;

    Toolbar(@NonNull ImageButton toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  private ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ScrollView scrollView, @NonNull ComposeView toolbarCompose,
      @NonNull TextView errorTextView, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.toolbarCompose = toolbarCompose;
    this.errorTextView = errorTextView;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return the
    // parent instead of the layout's own root, which bind casts to LinearLayout; addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw below, with id still holding
    // the ID it just tried. So a root missing both contact_scroll_view and contact_error_text
    // reports contact_scroll_view, the first in lookup order.
    missingId: {
      id = R.id.contact_toolbar_home;
      ImageButton toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.contact_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.contact_toolbar_compose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      id = R.id.contact_error_text;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.contact_complete_button;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here even after every child was found.
      return new ActivityContactBinding((LinearLayout) rootView, new Toolbar(toolbarHome),
          scrollView, toolbarCompose, errorTextView, completeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
