/*
 * Maps fragment_location_search onto five typed view fields under a LinearLayout root. inflate
 * builds the tree detached, optionally appends it to the given parent, then passes it to bind.
 * bind looks up the five ids in field order and throws, naming the first one missing. There is no
 * one-argument inflate, so callers wanting a detached tree pass null and false.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Typed handles to the views of R.layout.fragment_location_search that LocationSearchFragment looks up.
 */
public final class FragmentLocationSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a layout with another root
   * type fails with ClassCastException after all lookups pass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView mapButton;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLocationSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull EditText addressEdit, @NonNull TextView clearButton, @NonNull TextView mapButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.addressEdit = addressEdit;
    this.clearButton = clearButton;
    this.mapButton = mapButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the return value is the layout root, not the parent. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw below reports whichever of the five was missing
    // first. For example, if only the map button is absent, the first three lookups succeed and
    // the message carries R.id.mapButton's name.
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.addressEdit;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }
      id = R.id.clearButton;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.mapButton;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentLocationSearchBinding((LinearLayout) rootView, closeButton, addressEdit, clearButton, mapButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
