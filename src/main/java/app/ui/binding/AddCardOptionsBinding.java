/*
 * Binds the add-card chooser's close button and option list to fields of a binding rooted at a
 * LinearLayout. bind finds the two by id in that order and stops at the first one missing with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Views of R.layout.add_card_options, the add-card chooser: its option list and close button. */
public final class AddCardOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private AddCardOptionsBinding(@NonNull LinearLayout rootView, @NonNull Button closeBtn,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout params and
    // returns the root itself; attaching is done by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.add_card_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCardOptionsBinding bind(@NonNull View rootView) {
    // id is set before the block because the first lookup uses it directly; the second lookup sets
    // it first, so the error below names the view that was not found.
    int id = R.id.close_btn;
    missingId: {
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      // The cast requires the root to be a LinearLayout.
      return new AddCardOptionsBinding((LinearLayout) rootView, closeBtn, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
