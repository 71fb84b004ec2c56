/*
 * Renders the account menu tab with Jetpack Compose. MenuRoot reads AccountUiState from
 * HomeViewModel and maps each one-shot AccountEffect to a call on the caller's actions. It also
 * sends SetShowBack, Refresh and BackPressed into the view model's uiAction. The stateless Screen
 * draws one lazy list in a fixed order: user data row, balance card, banners, one row per menu
 * item, then the version line. Most clicks go straight to actions, but the FAQ row sends OpenFaq
 * to the view model, and an OpenFaqUrl effect coming back is turned into the FAQ MenuClick
 * carrying its URL.
 */
package account

import io.cyvenor.tada.rider.R
import account.AccountUiState.BalanceUiModel
import account.AccountUiState.BannerUiModel
import account.AccountUiState.MenuItemUiModel
import account.AccountUiState.UserDataUiModel
import account.MenuClicked as MenuClick
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.BannerCardUiState
import banner.BannerItem
import designsystem.TagIcon
import designsystem.Tags
import app.mvi.CollectEffect
import effect.CommonAction
import kotlinx.coroutines.flow.Flow as EffectFlow
import io.cyvenor.tada.common.base.Actions
import java.util.Locale
import locale.currentLocale
import refresh.LaunchedRefreshEffect
import app.theme.AppTheme
import app.theme.bold
import app.theme.medium
import app.theme.regular
import account.LoadingState as Refresh
import loading.LoadingContainer as LoadingBox
import main.CloseRequested

/**
 * A fixed AccountUiState with an overlong user name, very long balance strings and every menu type
 * marked with isFaqNew. Its balance isVisible is false, so BalanceSection draws nothing for it,
 * while the banner list is shown.
 */
private val previewState = AccountUiState(
    loading = false,
    versionName = "1.0",
    menuItems = MenuItemUiModel.MenuType.entries.map { MenuItemUiModel(menuType = it, isFaqNew = true) },
    userDataUiModel = AccountUiState.UserDataUiModel(
        isDriver = false,
        isUserDataVisible = true,
        userName = "AlexAlexAlexAlexAlexAlexAlexAlex",
        ratingAverage = "5.0"
    ),
    balanceUiModel = AccountUiState.BalanceUiModel(
        isVisible = false,
        cardAmountAvailable = "1231241241512515.0 KHR",
        cardAmountAvailableUsd = "12312412412414.0 USD",
        amountAvailable = 0.0,
        amountAvailableFormatted = "KHR",
        amountAvailableUsd = 0.0,
        amountAvailableUsdFormatted = "USD"
    ),
    bannerUiModel = AccountUiState.BannerUiModel(
        isVisible = true, isDarkTheme = true,
        banners = listOf(
            BannerCardUiState(
                type = "image",
                description = "https://upload3.inven.co.kr/upload/2022/07/17/bbs/i015692914823.gif"
            ),
            BannerCardUiState(type = "image", description = "https://cdn.banner.example/assets/banner-a60f117e.png"),
            BannerCardUiState(
                type = "image",
                description = "https://cdn.imweb.me/upload/S20210416bccc442510498/5ce418d08f950.gif"
            ),
            BannerCardUiState(
                type = "image",
                description = "https://oopy.lazyrockets.com/api/v2/notion/image?src=https%3A%2F%2Fs3-us-west-2.amazonaws.com%2Fsecure.notion-static.com%2F8c981de5-65ee-4598-8090-b30df3cc18f8%2FKakaoTalk_20221114_173505122.png&blockId=893dc0a9-4051-4487-b0fb-3f6c3ca1b5b4&width=3600"
            )
        )
    ),
    isPageError = false,
    isNetworkError = true,
    isNetworkEnabled = true,
    isUnsupportedRegion = false
)

/**
 * Connects HomeViewModel to the stateless Screen. State flows down from viewModel.state, user
 * input flows up either through uiAction (view model) or through actions (caller), and effects
 * from viewModel.effect are translated into caller actions. showBack is forwarded to the view
 * model rather than used for drawing.
 */
@Composable
internal fun MenuRoot(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    rootEffect: EffectFlow<*>,
    actions: Actions = Actions.Companion,
    viewModel: HomeViewModel = hiltViewModel(),
    showBack: Boolean
) {
    // Starts as ON_ANY and then follows the owner's events, so it can drive the refresh-on-resume
    // effect below.
    val lifecycleEvent = rememberLifecycleEvent()
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // emitted while stopped is seen on the next start.
    val uiState: AccountUiState by viewModel.state.collectAsStateWithLifecycle()
    val uiAction = viewModel.uiAction
    val effectFlow = viewModel.effect
    // Passed down to MenuItem, where it travels inside OpenFaq to the view model.
    val locale = currentLocale()

    // Every AccountEffect becomes one call on actions. ShowMessage and ShowError send fixed string
    // resources resolved with the current context, so nothing else from those effects reaches the
    // caller.
    CollectEffect(effectFlow) { effect: AccountEffect ->
        when (effect) {
            is OpenFaqUrl -> actions(MenuClick(MenuItemUiModel.MenuType.FAQ, effect.url))
            is AccountEffect.ToggleResult -> actions(AccountAction.ToggleResult(effect.value))
            is AccountEffect.RequireLogin -> actions(CommonAction.RequireLogin)
            is AccountEffect.ShowMessage -> actions(AccountAction.ShowMessage(context.getString(R.string.account_message)))
            is AccountEffect.ShowError -> actions(AccountAction.ShowError(context.getString(R.string.account_error)))
            // Back on the menu: the tab screen leaves the tab.
            is AccountTabEvent.Finish -> actions(CloseRequested)
        }
    }

    // Keyed on showBack, so it runs on first composition and again each time the flag changes,
    // keeping the view model's copy current.
    LaunchedEffect(showBack) {
        uiAction(AccountAction.SetShowBack(showBack))
    }

    // Re-runs for each new event, but only ON_RESUME sends Refresh; the initial ON_ANY does
    // nothing. Because the lifecycle passes through ON_PAUSE between resumes, every return to the
    // screen produces a fresh ON_RESUME value and another refresh.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            uiAction(Refresh)
        }
    }

    // A second source of the same Refresh action, independent of resume, so the view model may
    // receive Refresh from both paths.
    LaunchedRefreshEffect {
        uiAction(Refresh)
    }

    // Intercepts system back while this composable is in the composition. The view model decides
    // what back means; its Finish effect is mapped above to CloseRequested.
    BackHandler {
        uiAction(BackPressed)
    }

    // Only part of uiState is forwarded; isPageError and isNetworkError are not read here.
    Screen(
        nestedScrollConnection = nestedScrollConnection,
        actions = actions,
        secondaryActions = uiAction,
        isLoading = uiState.loading,
        menuItems = uiState.menuItems,
        userDataUiModel = uiState.userDataUiModel,
        balanceUiModel = uiState.balanceUiModel,
        bannerUiModel = uiState.bannerUiModel,
        versionName = uiState.versionName,
        isNetworkEnabled = uiState.isNetworkEnabled,
        isUnsupportedRegion = uiState.isUnsupportedRegion,
        locale = locale
    )
}

/**
 * Returns the latest lifecycle event of [lifecycleOwner], starting with [Lifecycle.Event.ON_ANY].
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    // ON_ANY is the placeholder until the observer delivers a real event, so comparisons such as
    // the ON_RESUME check in MenuRoot start out false.
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on lifecycleOwner: if the owner changes, onDispose removes the old observer before a
    // new one is attached to the new owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }
        // A newly added LifecycleEventObserver is brought up to the current state, so adding it
        // while the owner is resumed delivers ON_CREATE, ON_START and ON_RESUME in turn, and state
        // ends at ON_RESUME.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops lifecycle events from writing into state that is
        // no longer composed.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return state
}

/**
 * Stateless layout of the whole tab. listState is remembered here by default, so the scroll
 * position survives recomposition as long as the caller does not pass a new one.
 */
@Composable
private fun Screen(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    actions: Actions = Actions.Companion,
    secondaryActions: Actions = Actions.Companion,
    listState: LazyListState = rememberLazyListState(),
    isLoading: Boolean,
    menuItems: List<MenuItemUiModel>,
    userDataUiModel: AccountUiState.UserDataUiModel,
    balanceUiModel: AccountUiState.BalanceUiModel,
    bannerUiModel: AccountUiState.BannerUiModel,
    versionName: String,
    isNetworkEnabled: Boolean,
    isUnsupportedRegion: Boolean,
    locale: Locale
) {
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
    ) {
        LoadingBox(isLoading) {
            Surface(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize(),
                color = Color.White
            ) {
                // The nestedScroll connection lets a surrounding View-based scroll parent take
                // part in this list's scrolling when the screen is hosted inside Views.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .nestedScroll(nestedScrollConnection),
                    state = listState
                ) {
                    // Each section is its own list item, even when its visible flag makes it draw
                    // nothing, which keeps the section order fixed.
                    item { UserDataSection(actions, userDataUiModel) }
                    item { BalanceSection(actions, isUnsupportedRegion, balanceUiModel) }
                    item { ShowBanner(actions, bannerUiModel.isDarkTheme, bannerUiModel) }
                    // Only the last row skips its divider. With eight items, index 7 matches
                    // lastIndex 7 and gets isLast true; an empty list draws no rows.
                    itemsIndexed(menuItems) { index, menuItem ->
                        MenuItem(actions, secondaryActions, menuItem, index == menuItems.lastIndex, locale)
                    }
                    item { VersionText(versionName) }
                }
            }
        }
    }
}

/**
 * The when expressions map each MenuType to one icon and one title. Both are exhaustive over the
 * eight enum entries, so adding a MenuType fails to compile until both gain a branch.
 */
@Composable
private fun MenuItem(
    actions: Actions = Actions.Companion,
    secondaryActions: Actions = Actions.Companion,
    menuItem: MenuItemUiModel,
    isLast: Boolean,
    locale: Locale
) {
    val menuIcon = painterResource(
        id = when (menuItem.menuType) {
            MenuItemUiModel.MenuType.MISSION -> R.drawable.ic_menu_mission
            MenuItemUiModel.MenuType.PAYMENT -> R.drawable.ic_menu_payment
            MenuItemUiModel.MenuType.SAVED_SPOT -> R.drawable.ic_menu_saved_spot
            MenuItemUiModel.MenuType.SUPPORT -> R.drawable.ic_menu_support
            MenuItemUiModel.MenuType.FAQ -> R.drawable.ic_menu_faq
            MenuItemUiModel.MenuType.ADD_REPORT_PLACE -> R.drawable.ic_menu_add_report_place
            MenuItemUiModel.MenuType.JOIN_DRIVER -> R.drawable.ic_menu_join_driver
            MenuItemUiModel.MenuType.SETTING -> R.drawable.ic_menu_setting
        }
    )
    val menuTitle = stringResource(
        id = when (menuItem.menuType) {
            MenuItemUiModel.MenuType.MISSION -> R.string.menu_mission
            MenuItemUiModel.MenuType.PAYMENT -> R.string.menu_payment
            MenuItemUiModel.MenuType.SAVED_SPOT -> R.string.menu_saved_spot
            MenuItemUiModel.MenuType.SUPPORT -> R.string.menu_support
            MenuItemUiModel.MenuType.FAQ -> R.string.menu_faq
            MenuItemUiModel.MenuType.ADD_REPORT_PLACE -> R.string.menu_add_report_place
            MenuItemUiModel.MenuType.JOIN_DRIVER -> R.string.menu_join_driver
            MenuItemUiModel.MenuType.SETTING -> R.string.menu_setting
        }
    )

    // clickable with indication null and its own remembered interaction source gives the whole row
    // a tap target with no ripple.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // FAQ goes through the view model, every other item is handled by the caller
                if (menuItem.menuType == MenuItemUiModel.MenuType.FAQ) {
                    // The current locale is sent along, and the FAQ URL later comes back through
                    // the OpenFaqUrl effect in MenuRoot.
                    secondaryActions(OpenFaq(locale))
                } else {
                    actions(MenuClick(menuItem.menuType, ""))
                }
            }
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            // Three references for icon, title and the optional badge; the badge reference is
            // created even when no badge is drawn.
            val (icon, title, newBadge) = createRefs()

            Image(
                painter = menuIcon,
                contentDescription = "menuIcon",
                modifier = Modifier.constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )

            Text(
                text = menuTitle,
                modifier = Modifier.constrainAs(title) {
                    // The title sits 12dp after the icon and is centred on the icon's vertical
                    // span.
                    start.linkTo(icon.end, 12.dp)
                    top.linkTo(icon.top)
                    bottom.linkTo(icon.bottom)
                },
                color = Color.Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.title.bold()
            )

            // The badge depends only on isFaqNew, whatever the row's menu type.
            if (menuItem.isFaqNew) {
                Image(
                    painter = painterResource(id = R.drawable.ic_new),
                    contentDescription = "menuIcon",
                    modifier = Modifier.constrainAs(newBadge) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                )
            }
        }
        // Dividers appear only between rows, never under the last one.
        if (!isLast) {
            Divider(thickness = 1.dp, color = Color(0xFFE8EBED))
        }
    }
}

/**
 * Draws a star icon, a 2dp gap and the rating text on one centred line.
 */
@Composable
private fun RatingCount(
    ratingCount: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_rating_star),
            contentDescription = "RatingCount"
        )
        Spacer(
            modifier = Modifier.width(2.dp)
        )
        Text(
            text = ratingCount,
            color = Color.Black,
            style = AppTheme.typography.body.medium()
        )
    }
}

/**
 * Draws nothing at all when isUserDataVisible is false.
 */
@Composable
private fun UserDataSection(actions: Actions = Actions.Companion, userDataUiModel: AccountUiState.UserDataUiModel) {
    if (userDataUiModel.isUserDataVisible) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 11.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight with fill false lets this inner row shrink, and the name inside it is
            // weighted the same way, so a long name such as the one in previewState is cut with an
            // ellipsis while the rating and the corporate tag stay visible.
            Row(
                modifier = Modifier.weight(1f, fill = false),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = userDataUiModel.userName,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.headline.medium()
                )
                Spacer(modifier = Modifier.width(8.dp))
                RatingCount(ratingCount = userDataUiModel.ratingAverage)
            }
            // The gap is added only when the tag will show.
            if (userDataUiModel.isDriver) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            // Called even when isDriver is false so AnimatedVisibility can fade the tag out
            // instead of removing it at once.
            showUserDataCorporate(userDataUiModel.isDriver)
        }
    }
}

/**
 * Shows a small tag with the corporate icon and text, fading in and out as visible changes; the
 * painter is loaded even while hidden.
 */
@Composable
private fun showUserDataCorporate(visible: Boolean) {
    val icon = painterResource(id = R.drawable.ic_corporate)
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Tags.Small(
            text = stringResource(id = R.string.corporate),
            icon = TagIcon(icon)
        )
    }
}

/**
 * A centred line in a fixed 64dp-high block; version_format receives versionName as its format
 * argument.
 */
@Composable
private fun VersionText(versionName: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                id = R.string.version_format,
                versionName
            ),
            color = colorResource(id = R.color.text_placeholder),
            maxLines = 1,
            style = AppTheme.typography.body.regular()
        )
    }
}

/**
 * isDisabled comes from isUnsupportedRegion in Screen. When it is true the card is still drawn,
 * but the click is ignored and the button has no content.
 */
@Composable
private fun BalanceSection(
    actions: Actions = Actions.Companion,
    isDisabled: Boolean,
    balanceUiModel: AccountUiState.BalanceUiModel
) {
    // Nothing is drawn when the balance is not visible.
    if (balanceUiModel.isVisible) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // The button is never disabled through its enabled parameter; the region check lives
            // inside onClick, which is why both container colours are white.
            ElevatedButton(
                onClick = { if (!isDisabled) actions(BalanceClick) },
                modifier = Modifier,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = Color.White,
                    disabledContainerColor = Color.White
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(defaultElevation = 2.dp),
                contentPadding = PaddingValues(0.dp)
            ) {
                if (!isDisabled) {
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // The local amount sits 12dp from the top and 16dp from the start; the USD
                        // amount is 4dp below it, aligned to its start, with 12dp below, which
                        // sets the card's height.
                        val (amount, amountUsd) = createRefs()
                        Text(
                            text = balanceUiModel.cardAmountAvailable,
                            modifier = Modifier.constrainAs(amount) {
                                top.linkTo(parent.top, 12.dp)
                                start.linkTo(parent.start, 16.dp)
                            },
                            color = Color.Black,
                            style = AppTheme.typography.title.bold()
                        )
                        Text(
                            text = balanceUiModel.cardAmountAvailableUsd,
                            modifier = Modifier.constrainAs(amountUsd) {
                                top.linkTo(amount.bottom, 4.dp)
                                start.linkTo(amount.start)
                                bottom.linkTo(parent.bottom, 12.dp)
                            },
                            color = Color.Black,
                            style = AppTheme.typography.body.regular()
                        )
                    }
                }
            }
        }
    }
}

/**
 * isDarkTheme is passed separately, although Screen fills it from bannerUiModel.isDarkTheme.
 */
@Composable
private fun ShowBanner(
    actions: Actions = Actions.Companion,
    isDarkTheme: Boolean,
    bannerUiModel: AccountUiState.BannerUiModel
) {
    // The whole banner block fades in and out with bannerUiModel.isVisible.
    AnimatedVisibility(
        visible = bannerUiModel.isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ConstraintLayout(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            val banners = createRef()
            Column(
                modifier = Modifier.constrainAs(banners) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Banners sit in a plain Column, not a lazy list, so every banner is composed at
                // once, spaced 8dp apart, and each gets the caller's actions for its own clicks.
                bannerUiModel.banners.forEach { state ->
                    BannerItem(
                        uiState = state,
                        isDarkTheme = isDarkTheme,
                        actions = actions
                    )
                }
            }
        }
    }
}
