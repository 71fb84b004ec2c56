package ui.search;

import androidx.compose.runtime.Composer;

import app.place3.DistanceAlertState;
import app.place3.NotAvailableEvent;

import Zh.a_2;
import Zh.l_2;
import Zh.p_2;

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType;

import java.util.List;

/**
 * Holds the values and forwards them unchanged to SearchScreenKt.searchScreen on every invoke. The
 * fields are final, so changing any value needs a new instance.
 */
public final class SearchSheetContent implements p_2 {
	public final SearchPlaceType placeType;

	public final List recentPlaces;

	public final List suggestions;

	public final DistanceAlertState filter;

	public final NotAvailableEvent state;

	public final String title;

	public final String subtitle;

	public final String hint;

	public final boolean enabled;

	public final l_2 onSelect;

	public final p_2 content;

	public final a_2 leadingIcon;

	public final a_2 trailingIcon;

	public final a_2 actionIcon;

	public final l_2 onDismiss;

	public final l_2 onClear;

	public final l_2 onBack;

	public final l_2 onRetry;

	public final l_2 onLoad;

	public final p_2 footer;

	public final l_2 onRefresh;

	public final l_2 onQueryChange;

	public final a_2 inputIcon;

	public final l_2 onFocus;

	public final l_2 onTextChange;

	public final a_2 clearIcon;

	public final l_2 onSubmit;

	public final a_2 submitIcon;

	public final int maxLines;

	public final int minLines;

	public final int flags;

	/**
	 * Parameter order must match searchScreen exactly. Many parameters share type l_2 or a_2, so a
	 * swapped pair still compiles and silently wires a callback into the wrong slot.
	 */
	public SearchSheetContent(
			SearchPlaceType placeType,
			List recentPlaces,
			List suggestions,
			DistanceAlertState filter,
			NotAvailableEvent state,
			String title,
			String subtitle,
			String hint,
			boolean enabled,
			l_2 onSelect,
			p_2 content,
			a_2 leadingIcon,
			a_2 trailingIcon,
			a_2 actionIcon,
			l_2 onDismiss,
			l_2 onClear,
			l_2 onBack,
			l_2 onRetry,
			l_2 onLoad,
			p_2 footer,
			l_2 onRefresh,
			l_2 onQueryChange,
			a_2 inputIcon,
			l_2 onFocus,
			l_2 onTextChange,
			a_2 clearIcon,
			l_2 onSubmit,
			a_2 submitIcon,
			int maxLines,
			int minLines,
			int flags
			) {
		this.placeType = placeType;
		this.recentPlaces = recentPlaces;
		this.suggestions = suggestions;
		this.filter = filter;
		this.state = state;
		this.title = title;
		this.subtitle = subtitle;
		this.hint = hint;
		this.enabled = enabled;
		this.onSelect = onSelect;
		this.content = content;
		this.leadingIcon = leadingIcon;
		this.trailingIcon = trailingIcon;
		this.actionIcon = actionIcon;
		this.onDismiss = onDismiss;
		this.onClear = onClear;
		this.onBack = onBack;
		this.onRetry = onRetry;
		this.onLoad = onLoad;
		this.footer = footer;
		this.onRefresh = onRefresh;
		this.onQueryChange = onQueryChange;
		this.inputIcon = inputIcon;
		this.onFocus = onFocus;
		this.onTextChange = onTextChange;
		this.clearIcon = clearIcon;
		this.onSubmit = onSubmit;
		this.submitIcon = submitIcon;
		this.maxLines = maxLines;
		this.minLines = minLines;
		this.flags = flags;
	}

	/**
	 * p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException; only these
	 * two arguments change between calls.
	 */
	@Override
	public final Object invoke(Object p1, Object p2) {
		return SearchScreenKt.searchScreen(
				placeType,
				recentPlaces,
				suggestions,
				filter,
				state,
				title,
				subtitle,
				hint,
				enabled,
				onSelect,
				content,
				leadingIcon,
				trailingIcon,
				actionIcon,
				onDismiss,
				onClear,
				onBack,
				onRetry,
				onLoad,
				footer,
				onRefresh,
				onQueryChange,
				inputIcon,
				onFocus,
				onTextChange,
				clearIcon,
				onSubmit,
				submitIcon,
				maxLines,
				minLines,
				flags,
				(Composer) p1,
				(Integer) p2
				);
	}
}
