/*
 * Function object that captures every argument for one BookingLocationContent.renderContent call
 * and makes that call when invoked. The constructor stores its thirty-eight arguments unchanged in
 * public final fields. invoke passes them on in declaration order, then appends p1 as the Composer
 * and p2 as the Integer, and returns whatever renderContent returns. All fields are final, so each
 * invocation repeats the call with the same captured references.
 */
package ui.search;

import androidx.compose.runtime.Composer;

import app.booking.ui.LocationSelectContract;

import app.place3.NotAvailableConfirmedEvent;
import app.place3.MapState;
import app.place3.LocationSelected;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType;
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType;
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter;
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchModel;

/**
 * Implements the raw Function2, so invoke receives plain Objects and must cast them itself.
 */
public final class SearchScreenContent implements Function2 {
	public final BookingParameter.Search bookingSearch;

	/**
	 * Field names do not follow their types: pickupState holds the MapState, while mapState holds
	 * a LocationSelectParam. Match values by type when wiring.
	 */
	public final MapState pickupState;

	public final SearchPlaceType originType;

	public final boolean expanded;

	public final LocationSelectContract.LocationSelectParam mapState;

	public final SearchPlaceType destType;

	public final SpotType spotType;

	public final OrderLocationSearchModel searchBar;

	public final LocationSelected routeInfo;

	public final NotAvailableConfirmedEvent stopState;

	public final boolean showMap;

	public final boolean showList;

	public final String query;

	public final Function1 onSelect;

	public final Function1 onClear;

	public final Function1 onBack;

	public final Function1 onSearch;

	public final Function1 onFocus;

	public final Function1 onNavigate;

	public final Function0 leadingAction;

	/**
	 * content is the only Function2 among the captured values; it is forwarded as is and never
	 * invoked in this class.
	 */
	public final Function2 content;

	public final Function1 onItemClick;

	public final Function1 onMapMove;

	public final Function1 onRetry;

	public final Function0 header;

	public final Function0 footer;

	public final Function0 emptyState;

	public final Function0 loadingState;

	public final Function0 secondaryAction;

	public final Function0 tertiaryAction;

	public final Function0 overlay;

	public final Function0 banner;

	public final Function0 sheet;

	public final Function0 tooltip;

	/**
	 * width, height, padding and spacing are the last captured values; they are forwarded just
	 * before the composer arguments, with no range checks here.
	 */
	public final int width;

	public final int height;

	public final int padding;

	public final int spacing;

	/**
	 * Argument order matters because the types repeat: eleven Function0, nine Function1, three booleans, four
	 * ints and two SearchPlaceType. Swapping two of the same type compiles and sends a value to
	 * the wrong slot. Keep these parameters, the fields and the renderContent call in the same
	 * order.
	 */
	public SearchScreenContent(
			BookingParameter.Search bookingSearch,
			MapState pickupState,
			SearchPlaceType originType,
			boolean expanded,
			LocationSelectContract.LocationSelectParam mapState,
			SearchPlaceType destType,
			SpotType spotType,
			OrderLocationSearchModel searchBar,
			LocationSelected routeInfo,
			NotAvailableConfirmedEvent stopState,
			boolean showMap,
			boolean showList,
			String query,
			Function1 onSelect,
			Function1 onClear,
			Function1 onBack,
			Function1 onSearch,
			Function1 onFocus,
			Function1 onNavigate,
			Function0 leadingAction,
			Function2 content,
			Function1 onItemClick,
			Function1 onMapMove,
			Function1 onRetry,
			Function0 header,
			Function0 footer,
			Function0 emptyState,
			Function0 loadingState,
			Function0 secondaryAction,
			Function0 tertiaryAction,
			Function0 overlay,
			Function0 banner,
			Function0 sheet,
			Function0 tooltip,
			int width,
			int height,
			int padding,
			int spacing
			) {
		// Arguments are stored exactly as received, with no null checks or copies, so a null
		// reaches renderContent unchanged.
		this.bookingSearch = bookingSearch;
		this.pickupState = pickupState;
		this.originType = originType;
		this.expanded = expanded;
		this.mapState = mapState;
		this.destType = destType;
		this.spotType = spotType;
		this.searchBar = searchBar;
		this.routeInfo = routeInfo;
		this.stopState = stopState;
		this.showMap = showMap;
		this.showList = showList;
		this.query = query;
		this.onSelect = onSelect;
		this.onClear = onClear;
		this.onBack = onBack;
		this.onSearch = onSearch;
		this.onFocus = onFocus;
		this.onNavigate = onNavigate;
		this.leadingAction = leadingAction;
		this.content = content;
		this.onItemClick = onItemClick;
		this.onMapMove = onMapMove;
		this.onRetry = onRetry;
		this.header = header;
		this.footer = footer;
		this.emptyState = emptyState;
		this.loadingState = loadingState;
		this.secondaryAction = secondaryAction;
		this.tertiaryAction = tertiaryAction;
		this.overlay = overlay;
		this.banner = banner;
		this.sheet = sheet;
		this.tooltip = tooltip;
		this.width = width;
		this.height = height;
		this.padding = padding;
		this.spacing = spacing;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a Composer and p2 an Integer; a non-null argument of any other type makes the
		// cast throw ClassCastException before renderContent runs.
		return BookingLocationContent.renderContent(
				bookingSearch,
				pickupState,
				originType,
				expanded,
				mapState,
				destType,
				spotType,
				searchBar,
				routeInfo,
				stopState,
				showMap,
				showList,
				query,
				onSelect,
				onClear,
				onBack,
				onSearch,
				onFocus,
				onNavigate,
				leadingAction,
				content,
				onItemClick,
				onMapMove,
				onRetry,
				header,
				footer,
				emptyState,
				loadingState,
				secondaryAction,
				tertiaryAction,
				overlay,
				banner,
				sheet,
				tooltip,
				width,
				height,
				padding,
				spacing,
				(Composer) p1,
				(Integer) p2
				);
	}
}
