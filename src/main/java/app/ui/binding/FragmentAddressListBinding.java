/*
 * Wraps the address list layout in a binding whose toolbar views sit in a nested holder object and
 * whose list is a direct field. inflate produces the tree and passes its root to bind. bind looks
 * up the home button and the recycler, fails if either is absent, and otherwise wraps the home
 * button in a Toolbar before building the binding. Nothing else is stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.fragment_address_list, the sender address list (AddressListFragment): the
 * toolbar's back button and the list of addresses.
 */
public final class FragmentAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the toolbar's views as one object; bind creates it from the home button it finds.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recycler;

  /** The toolbar's views. */
  public static final class Toolbar {
    @NonNull
    public final ImageButton toolbarHome;

    /**
     * Package-private, so a Toolbar can only be created from inside this package, as bind does.
     */
    Toolbar(@NonNull ImageButton toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  private FragmentAddressListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens afterwards when
    // requested, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressListBinding bind(@NonNull View rootView) {
    // Both lookups run before any check, so the error below cannot tell which view was missing and
    // names only the layout.
    ImageButton toolbarHome = ViewBindings.findChildViewById(rootView, R.id.address_list_toolbar_home);
    RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.address_list_recycler);
    if (toolbarHome == null || recycler == null) {
      throw new NullPointerException("Missing required view in fragment_address_list");
    }
    // The cast requires the layout's root to be a LinearLayout; a different root type fails with
    // ClassCastException.
    return new FragmentAddressListBinding((LinearLayout) rootView, new Toolbar(toolbarHome), recycler);
  }
}
