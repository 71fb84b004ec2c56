/*
 * Binds the edit_recipient_item layout, exposing its LinearLayout root, three TextViews and an
 * ImageView. bind looks up all four ids before checking any of them. Its error message names the
 * layout rather than the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.edit_recipient_item, a recipient row of the delivery order edit
 * (RecipientListAdapter): name, phone, address and the drag handle.
 */
public final class RecipientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final ImageView dragHandle;

  private RecipientItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView phoneView, @NonNull TextView addressView, @NonNull ImageView dragHandle) {
    this.rootView = rootView;
    this.name = name;
    this.phoneView = phoneView;
    this.addressView = addressView;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView rather than by the inflater; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.edit_recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientItemBinding bind(@NonNull View rootView) {
    // All four lookups run even when an earlier one returned null, because the null check comes
    // after them.
    TextView name = ViewBindings.findChildViewById(rootView, R.id.edit_recipient_name);
    TextView phoneView = ViewBindings.findChildViewById(rootView, R.id.edit_recipient_phone);
    TextView addressView = ViewBindings.findChildViewById(rootView, R.id.edit_recipient_address);
    ImageView dragHandle = ViewBindings.findChildViewById(rootView, R.id.edit_recipient_drag_handle);
    // Any single null among the four throws. The message is the same whichever view is absent, so
    // the ids have to be checked one by one to find it.
    if (name == null || phoneView == null || addressView == null || dragHandle == null) {
      throw new NullPointerException("Missing required view in edit_recipient_item");
    }
    // The cast requires the layout root to be a LinearLayout.
    return new RecipientItemBinding((LinearLayout) rootView, name, phoneView, addressView, dragHandle);
  }
}
