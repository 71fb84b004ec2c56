/*
 * Binds the fragment_compose_web_view layout: two ComposeView children and a CustomWebView under a
 * ConstraintLayout root. bind looks them up in order: the first ComposeView under the button id,
 * the second under the text_view id and the web view under web_view. It returns the binding only
 * when all three are present. The inflate overloads inflate that layout unattached, add it to the
 * parent if asked, then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeWebViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView firstComposeView;

    public final ComposeView secondComposeView;

    public final CustomWebView webView;

    private ComposeWebViewBinding(ConstraintLayout rootView, ComposeView firstComposeView,
            ComposeView secondComposeView, CustomWebView webView) {
        this.rootView = rootView;
        this.firstComposeView = firstComposeView;
        this.secondComposeView = secondComposeView;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComposeWebViewBinding bind(View rootView) {
        int id;
        // Each found view is cast to the type its field expects, so a view with the right id but a
        // different class throws ClassCastException rather than the NullPointerException below.
        missingId: {
            id = R.id.button;
            ComposeView firstComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (firstComposeView != null) {
                id = R.id.text_view;
                ComposeView secondComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                if (secondComposeView != null) {
                    id = R.id.web_view;
                    CustomWebView webView = (CustomWebView) ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        return new ComposeWebViewBinding((ConstraintLayout) rootView, firstComposeView, secondComposeView, webView);
                    }
                }
            } break missingId;
        }
        // Reached only through break missingId, with id left at the lookup that returned null. For
        // example, two ComposeViews found but no web view leaves id at R.id.web_view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ComposeWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComposeWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent fails at parent.addView, before bind runs.
        View root = inflater.inflate(R.layout.fragment_compose_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
