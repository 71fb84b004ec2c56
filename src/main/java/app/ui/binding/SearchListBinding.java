/*
 * Binds the fragment_search_list layout under a ConstraintLayout root in two stages. bind checks
 * six children in order: the search EditText, list header, clear button, included toolbar, results
 * list and inner layout, and it throws naming the first missing id. The constructor then fetches
 * eight more views, btMap, four more buttons and three TextViews, through requireView, which
 * throws the same kind of exception. A binding therefore exists only when all fourteen views, plus
 * the toolbar's own back button, are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final EditText searchEdit;

    public final LinearLayout listHeader;

    public final ImageButton clearButton;

    /**
     * Built by ToolbarBinding.bind from the view under toolbar_include, so the included root must
     * be a Toolbar containing button_back.
     */
    public final ToolbarBinding toolbarInclude;

    public final RecyclerView resultsList;

    public final ConstraintLayout contentLayout;

    // The destination-change screen's map and spot buttons and its spot and address views.
    public final Button btMap;

    public final Button buttonHome;

    public final Button buttonOffice;

    public final Button buttonFavorite;

    public final Button buttonAirport;

    public final TextView spotTextView;

    public final TextView spotIcon;

    public final TextView currentAddress;

    /**
     * The constructor can throw, and it runs only from bind after the first six views are found,
     * so a layout missing bt_map fails inside the constructor with that id named.
     */
    private SearchListBinding(ConstraintLayout rootView, EditText searchEdit,
            LinearLayout listHeader, ImageButton clearButton, ToolbarBinding toolbarInclude,
            RecyclerView resultsList, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.searchEdit = searchEdit;
        this.listHeader = listHeader;
        this.clearButton = clearButton;
        this.toolbarInclude = toolbarInclude;
        this.resultsList = resultsList;
        this.contentLayout = contentLayout;
        // Looked up here, so the checks of bind stay as they are.
        this.btMap = requireView(rootView, R.id.bt_map);
        this.buttonHome = requireView(rootView, R.id.button_home);
        this.buttonOffice = requireView(rootView, R.id.button_office);
        this.buttonFavorite = requireView(rootView, R.id.button_favorite);
        this.buttonAirport = requireView(rootView, R.id.button_airport);
        this.spotTextView = requireView(rootView, R.id.spot_text_view);
        this.spotIcon = requireView(rootView, R.id.spot_icon);
        this.currentAddress = requireView(rootView, R.id.current_address);
    }

    // A required view, missing like the others with the id named.
    private static <T extends View> T requireView(View rootView, int id) {
        // findChildViewById is generic, so the result comes back as T with no cast here. A view
        // whose class does not match the field's type fails with ClassCastException at the
        // assignment in the constructor.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Builds the same message as bind, so failures from either stage read alike; for
            // example, a missing spot_icon gives a message naming spot_icon.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Order is edit_text_search, list_header, clear_button, toolbar_include, results_list,
     * search_layout. A failure among these stops before the constructor, so the eight constructor
     * lookups are never reached.
     */
    public static SearchListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.edit_text_search;
            EditText searchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchEdit != null) {
                id = R.id.list_header;
                LinearLayout listHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (listHeader != null) {
                    id = R.id.clear_button;
                    ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = R.id.toolbar_include;
                        View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarInclude != null) {
                            ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);
                            id = R.id.results_list;
                            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (resultsList != null) {
                                // The inner layout is found under search_layout and stored as
                                // contentLayout.
                                id = R.id.search_layout;
                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (contentLayout != null) {
                                    // The raw root is passed, not just the found views, so the
                                    // constructor can run its own lookups against the same root.
                                    return new SearchListBinding((ConstraintLayout) rootView, searchEdit, listHeader, clearButton, binding_toolbarInclude, resultsList, contentLayout);
                                }
                            }
                        }
                    }
                }
            } break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent fails at parent.addView, before any lookup.
        View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
