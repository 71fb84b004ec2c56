/*
 * Binds the recycler_screen layout: a back button, an included sub-layout wrapped as
 * IncludedLayoutBinding, a RecyclerView with its container, and two texts. inflate creates the
 * tree and calls bind. bind resolves six ids in order and builds the nested binding from the view
 * found at layoutInclude. Every field of a returned object is set, and a missing id ends binding
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class RecyclerScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Nested binding over the child with id layoutInclude, not the raw view.
   */
  @NonNull
  public final IncludedLayoutBinding layoutInclude;

  @NonNull
  public final ConstraintLayout rvContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private RecyclerScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull IncludedLayoutBinding layoutInclude, @NonNull ConstraintLayout rvContainer,
      @NonNull RecyclerView rvList, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutInclude = layoutInclude;
    this.rvContainer = rvContainer;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent, so nothing is attached and no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given. The add is done separately, only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layoutInclude;
      // Kept as a plain View, since only the nested binding built from it is stored.
      View layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }
      // Runs right after the null check and before rvContainer is looked up, so the included view
      // is handed to IncludedLayoutBinding.bind as soon as it is found.
      IncludedLayoutBinding binding_layoutInclude = IncludedLayoutBinding.bind(layoutInclude);

      id = R.id.rvContainer;
      ConstraintLayout rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have succeeded.
      return new RecyclerScreenBinding2((ConstraintLayout) rootView, btnBack,
          binding_layoutInclude, rvContainer, rvList, tvEmpty, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
