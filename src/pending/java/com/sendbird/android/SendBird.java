package com.sendbird.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.conscrypt.Conscrypt;

import com.sendbird.android.shadow.com.google.gson.JsonArray;
import com.sendbird.android.shadow.com.google.gson.JsonElement;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import handlers.ClearCacheHandler;
import handlers.DatabaseCallback;
import handlers.EventHandler;
import handlers.InitResultHandler;
import logging.Logger;

/**
 * This is the main class of Sendbird Chat SDK. Most operations start from this class.
 */
@SuppressWarnings("unused")
public final class SendBird {

    private static final String APP_NAME = "Android";

    private static final String SDK_VERSION = "3.1.6";

    // Handler for the Main/UI thread.
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static TaskScheduler cachingScheduler;

    static Runnable onCacheCleared = null;

    // Singleton instance of SendBird.
    private static SendBird instance;

    // true if SendBird is initialized.
    private static volatile boolean initCompleted = false;

    // true if lifecycle events are enabled.
    private static boolean trackingEnabled = true;

    // The thread pool that is used to execute the callbacks.
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();

    // Current foreground/background state of the app.
    private final static AtomicReference<AppState> appState = new AtomicReference<>(AppState.BACKGROUND);

    final Map eventHandlers = new ConcurrentHashMap<>();

    // true once the local cache has been loaded from the database.
    private static final AtomicBoolean localCacheLoaded = new AtomicBoolean(false);

    // Modules of this SDK.
    enum SdkModule {
        None("none", ""),
        Core("core", "c"),
        SyncManager("sb_syncmanager", "s"),
        UIKit("sb_uikit", "u")
        ;

        private String key;
        private String shortCut;

        SdkModule(String key, String value) {
            this.key = key;
            this.shortCut = value;
        }

        /**
         * The match is exact and case-sensitive. An unknown or null key gives None.
         */
        public static SdkModule from(String key) {
            SdkModule[] vals = values();
            for (int i = 0; i < vals.length; i++) {
                if (vals[i].key.equals(key)) {
                    return vals[i];
                }
            }
            return None;
        }

        /**
         * Prefixes the version with the module's short code. Example: Core with "3.1.6" gives
         * "c3.1.6".
         */
        public String getValue(String moduleVersion) {
            return shortCut + moduleVersion;
        }
    }

    // A convenient map for SDK modules versions.
    private static final Map moduleVersions = new ConcurrentHashMap();

    // Id of the current user.
    private static final AtomicReference<String> currentUserId = new AtomicReference<>(null);

    public static boolean isLocalCacheEnabled() {
        return localCacheEnabled;
    }

    static void setLocalCacheEnabled(boolean enabled) {
        localCacheEnabled = enabled;
    }

    /**
     * Builds "Android/c3.1.6", followed by "/" and the prefixed version of each registered module.
     * Example: a SyncManager module at "1.0" appends "/s1.0". Module order follows map iteration
     * and is not fixed.
     */
    static String buildUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(APP_NAME);
        userAgent.append("/");
        userAgent.append(SdkModule.Core.getValue(SDK_VERSION));
        Iterator<SdkModule> iterator = moduleVersions.keySet().iterator();
        while (iterator.hasNext()) {
            SdkModule module = iterator.next();
            String version = (String) moduleVersions.get(module);
            userAgent.append("/");
            userAgent.append(module.getValue(version));
        }
        return userAgent.toString();
    }

    /**
     * Attempts a reconnection to websocket.
     *
     * @return Boolean value representing whether the attempt has been set up.
     */
    public static boolean tryReconnect() {
        return ConnectionManager.getInstance().attemptReconnect(false);
    }

    static void registerPushToken(final PushProvider type,
                                  final String token,
                                  final boolean supportPendingMode,
                                  final boolean deferAuth,
                                  final boolean uniquePrefs,
                                  final PushRegistrationHandler handler) {
        // Token registration runs on the task executor. The handler always gets ERROR when an
        // exception occurs, whatever the call returned.
        TaskExecutor.execute(new TaskCallback<ConnectResult>() {
            @Override
            public ConnectResult call() throws SendBirdException, UnsupportedEncodingException {
                // A null token fails with 800110 before any server call.
                if (token == null) {
                    throw new SendBirdException("Invalid arguments.", 800110);
                }

                // With no current user, the token is kept on the instance and PENDING is returned,
                // whether or not supportPendingMode is set.
                if (SendBird.getCurrentUser() == null) {
                    SendBird.getInstance().pendingPushToken = token;
                    return ConnectResult.PENDING;
                }

                ApiClient.getInstance().registerPushToken(type, token, supportPendingMode, deferAuth, uniquePrefs);
                // The pending token is cleared only after a successful server registration.
                SendBird.getInstance().pendingPushToken = null;

                return ConnectResult.SUCCESS;
            }

            @Override
            public void onComplete(final ConnectResult tokens, final SendBirdException e) {
                if (handler != null) {
                    if (e != null) {
                        handler.onResult(ConnectResult.ERROR, e);
                    } else {
                        handler.onResult(tokens, e);
                    }
                }
            }
        });

    }

    /**
     * 注册GCM推送Token
     *
     * @param token   The push notification token
     * @param handler The callback for success and failure.
     */
    public static void registerGcmPushToken(final String token,
                                            final PushRegistrationHandler handler) {
        registerGcmPushTokenWithPending(token, false, handler);
    }

    /**
     * Registers a GCM push notification token to Sendbird server.
     * If there is no current user yet, the token is kept pending.
     *
     * @param token          The push notification token
     * @param isPendingAllow Whether pending mode is allowed.
     * @param handler        The callback for success and failure.
     */
    public static void registerGcmPushTokenWithPending(final String token,
                                                       final boolean isPendingAllow,
                                                       final PushRegistrationHandler handler) {
        registerPushToken(PushProvider.GCM, token, isPendingAllow, false, false, handler);
    }


    /**
     * Gets the channel handler since it was registered.
     */
    public static ChannelHandler getChannelHandler(final String handlerId) {
        // A null or empty id returns null without a lookup.
        if (handlerId == null || handlerId.length() == 0) {
            return null;
        }

        return ChannelHandlerManager.getInstance().getHandler(handlerId);
    }

    /**
     * Gets the connection handler since it was registered.
     */
    public static ConnectionEventHandler getConnectionHandler(final String handlerId) {
        if (handlerId == null || handlerId.length() == 0) {
            return null;
        }

        return ConnectionManager.getInstance().getConnectionHandler(handlerId);
    }

    final AppLifecycleObserver lifecycleCallbacks = new AppLifecycleObserver();

    private boolean networkAware = true;

    private static boolean localCacheEnabled;

    /**
     * A null block is ignored. In HANDLER mode without a handler, the block is dropped. UI_THREAD
     * and any unlisted mode post to the main looper.
     */
    public static void dispatch(final Runnable block) {
        if (block == null) return;

        switch (DispatchConfig.dispatchMode) {
            case NEW_THREAD:
                threadPool.submit(block);
                break;
            case HANDLER:
                if (DispatchConfig.handler != null) {
                    DispatchConfig.handler.post(block);
                }
                break;
            case UI_THREAD:
            default:
                if (mainHandler != null) {
                    mainHandler.post(block);
                }
                break;
        }
    }

    /**
     * Nothing is dispatched for a null callback. callbackDispatcher is invoked later, on the
     * dispatch thread.
     */
    static void dispatchCallback(final Object callback, final DispatchCallback callbackDispatcher) {
        if (callback != null) {
            dispatch(new Runnable() {
                @Override public void run() {
                    callbackDispatcher.onDispatch(callback);
                }
            });
        }
    }

    /**
     * True when tracking is off, or when the app is in the foreground. Used to decide whether a
     * regained network may trigger a reconnect.
     */
    static boolean isForegroundOrTrackingDisabled() {
        boolean isActive = false;

        Logger.debug("tracking : %s, state : %s", trackingEnabled, appState);
        if (!trackingEnabled) {
            isActive = true;
        } else if (appState.get() == AppState.FOREGROUND) {
            isActive = true;
        }

        return isActive;
    }

    static synchronized boolean isInitCompleted() {
        return initCompleted;
    }

    static boolean hasNoCurrentUser() {
        return (SendBird.getCurrentUser() == null);
    }

    // Application ID.
    private String appId;

    // The client's own information.
    private CurrentUser currentUser;

    // Push token waiting for a current user before it can be registered.
    private String pendingPushToken;

    private final Context context;

    // Additional data string.
    private static String additionalData = "";

    ConnectivityReceiver connectivityReceiver;

    /**
     * Foreground/background state of the app.
     */
    enum AppState {
        FOREGROUND, BACKGROUND
    }

    private void setAppId(String key) {
        appId = key;
    }

    /**
     * Constructor of Sendbird.
     *
     * @param key     Application ID from sendbird.com.
     * @param context Context of application.
     */
    private SendBird(String key, Context context) {
        setAppId(key);
        this.context = context;

        if (context != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityReceiver = new ConnectivityReceiver(connectivityManager);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        }

        installConscryptProvider();
    }

    /**
     * Initializes the sendbird. This method must be called before using other methods.
     *
     * @param appId   The application's id on sendbird.com.
     * @param context Context of application.
     */
    public static synchronized void initialize(final String appId, final Context context, final boolean isUseLocalCache,
                                               final InitResultHandler handler) {
        // Checked before any state changes, so a missing handler leaves the current initialization
        // intact.
        if (handler == null) {
            Logger.error("InitResultHandler is a required parameter to initialize SDK");
            throw new IllegalArgumentException("InitResultHandler must be set");
        }

        String currentAppId = isInitCompleted() ? getAppId() : null;
        // Counts as a no-op only when all of these hold: the app id is non-empty and equal to the
        // current one, the local-cache flag is unchanged, and a previous init completed. Changing
        // only useLocalCache re-runs the whole initialization with the same app id.
        boolean isAlreadyInitialized = !TextUtils.isEmpty(appId)
                && appId.equals(currentAppId)
                && isUseLocalCache == isLocalCacheEnabled()
                && isInitCompleted();

        if (isAlreadyInitialized) {
            dispatch(new Runnable() {
                @Override public void run() {
                    handler.onSucceeded();
                }
            });
            return;
        }

        // Cleared before any re-initialization work. Until it is set again, connectInternal()
        // throws and clearCachedData2() is not rejected. With local cache on, it becomes true only
        // in the database callbacks, so the SDK stays unusable until the database has opened or
        // the fallback clear has finished.
        initCompleted = false;

        // The instance is created only once per process. Later calls with another app id reuse it,
        // so the constructor's receiver registration and Conscrypt install happen once. context
        // must not be null, because getApplicationContext() is called on it.
        if (instance == null) {
            instance = new SendBird(appId, context.getApplicationContext());
            // Lifecycle callbacks can only be registered when the application context is an
            // Application.
            if (instance.context instanceof Application) {
                ((Application) instance.context).registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
            }
        }

        ApiClient.init(context.getApplicationContext());
        LocalCachePrefs.init(context.getApplicationContext());
        setLocalCacheEnabled(isUseLocalCache);

        if (isUseLocalCache) {
            openDatabaseAndInit(context, appId, handler);
        } else {
            // This clear is not rejected, because initCompleted was reset above and
            // localCacheEnabled was just set to false. Its result is ignored, since the handler
            // passed is null.
            clearCachedData2(context, null);
            // The app id only changes when the connection is CLOSED (see changeAppIdIfClosed).
            // Otherwise the instance keeps the previous app id, and the connection is still reset.
            if (currentAppId != null && currentAppId.length() > 0 && !currentAppId.equals(appId)) {
                getInstance().changeAppIdIfClosed(appId);
                ConnectionManager.getInstance().resetConnection(true, null);
            }
        }

        // Tracking and network awareness are re-enabled on every initialize, overriding any
        // earlier setTrackingEnabled(false).
        trackingEnabled = true;
        instance.networkAware = true;

        // Without local cache, success is reported right away. With local cache, the handler is
        // called from openDatabaseAndInit instead: onSucceeded after the database completes, or
        // onFailed after falling back.
        if (!isUseLocalCache) {
            initCompleted = true;
            dispatch(new Runnable() {
                @Override public void run() {
                    handler.onSucceeded();
                }
            });
        }
    }

    /**
     * 停用本地缓存API
     */
    public static boolean initWithoutLocalCache(String appId, Context context) {

        // Read before initialize() runs, which is what allows the result to be compared against
        // the previous app id.
        String previousAppId = isInitCompleted() ? getAppId() : null;

        boolean isAlreadyInitialized = true;

        initialize(appId, context, false, new NoOpInitHandler());

        // Returns true when there was no completed previous init, or when the app id is the same.
        // Otherwise it returns whether the app id actually switched, which only happens if the
        // connection was CLOSED. Example: previous "A", new "B" while connected gives false.
        if (previousAppId != null) {
            if (previousAppId.equals(appId)) {
                isAlreadyInitialized = true;
            } else {
                isAlreadyInitialized = appId.equals(getAppId());
            }
        }

        return isAlreadyInitialized;
    }

    private static void installConscryptProvider() {
        try {
            // Position 1 gives Conscrypt the highest priority. Any failure is only printed, and
            // TLS falls back to the platform providers.
            Security.insertProviderAt(Conscrypt.newProvider(), 1);
        } catch (NoClassDefFoundError e) {
            System.out.println("[SendBird] To enable TLS 1.3, do not exclude conscrypt from your build.gradle");
            e.printStackTrace();
        } catch (Throwable t) {
            System.out.println("[SendBird] TLS 1.3 might be disabled for some unknown reason.");
            t.printStackTrace();
        }
    }

    /**
     * connecting here 登陆到 sendbird 的实质入口
     */
    private static void connectInternal(final String userId,
                                        final String accessToken,
                                        final String apiHost,
                                        final String wsHost,
                                        final ConnectHandler handler) {
        Logger.debug("-- isInitialized=%s", isInitCompleted());
        // Also throws while the local-cache database is still opening, because initCompleted is
        // false until that finishes.
        if (!isInitCompleted()) {
            Logger.error("SendBird instance hasn't been initialized. Try SendBird.init().");
            throw new RuntimeException("SendBird instance hasn't been initialized.");
        }
        ConnectionManager.getInstance().connectToServer(
                userId, accessToken, apiHost, wsHost, handler);
    }

    private static void openDatabaseAndInit(final Context context, final String appId, final InitResultHandler handler) {
        // A new single-thread executor is created per call, so the database opens off the caller's
        // thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            public void run() {
                try {
                    LocalDatabase.getInstance().open(context.getApplicationContext(), new DatabaseCallback() {

                        @Override public void onCompleted() {
                            Logger.info(">> SendBird database onCompleted");

                            // Compares the app id stored on the previous run with the requested
                            // one, so that a different app id resets the connection.
                            final String previousAppId = LocalCachePrefs.get("KEY_CURRENT_APPID");
                            if (!TextUtils.isEmpty(previousAppId)) {
                                if (!previousAppId.equals(appId)) {
                                    Logger.warning("-- The previous app id and current app id is not matched.");
                                    getInstance().changeAppIdIfClosed(appId);
                                    ConnectionManager.getInstance().resetConnection(true, null);
                                }
                            }
                            // Stores the instance's app id. If the connection was not CLOSED, this
                            // is still the previous id, not the requested one.
                            LocalCachePrefs.put("KEY_CURRENT_APPID", instance.appId);

                            initCompleted = true;
                            dispatch(new Runnable() {
                                @Override
                                public void run() {
                                    if (handler != null) handler.onSucceeded();
                                }
                            });
                        }

                        @Override public void onStarted() {
                            Logger.info(">> SendBird database onStarted");
                        }

                        @Override
                        public void onOpened(SQLiteDatabase database) {
                            Logger.info(">> SendBird database has been opened");
                        }

                        @Override public void onUpgrade(SQLiteDatabase database, final int oldVersion, final int newVersion) {
                            Logger.debug(">> onUpgrade, oldVersion=%s, newVersion=%s", oldVersion, newVersion);
                            dispatch(new Runnable() {
                                @Override public void run() {
                                    if (handler != null) handler.onUpgrade();
                                }
                            });
                        }

                        @Override public void onCreate(SQLiteDatabase database) {
                            Logger.info(">> SendBird database onCreate");
                        }
                    });
                } catch (final Exception exception) {
                    // Any exception while opening falls back to no-cache mode. initCompleted
                    // becomes true only after the clear finishes, so the SDK remains usable
                    // without cache while the handler receives onFailed with 800700.
                    Logger.warnFormat("++ Changing to useLocalCache=false mode from exception:\n%s", Log.getStackTraceString(exception));
                    // Turned off before clearing so that clearCachedData2() does not take its
                    // rejection branch.
                    setLocalCacheEnabled(false);
                    clearCachedData2(context, new ClearCacheHandler() {
                        @Override public void onCleared(final SendBirdException e) {
                            initCompleted = true;
                            dispatch(new Runnable() {
                                @Override
                                public void run () {
                                    if (handler != null) handler.onFailed(new SendBirdException(exception, 800700));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true only if the id was replaced. Any other connection state leaves appId untouched.
     */
    private boolean changeAppIdIfClosed(String appId) {
        boolean changed = false;
        if (getConnectionState() == ConnectionState.CLOSED) {
            setAppId(appId);
            changed = true;
        }

        return changed;
    }

    /**
     * Connects to sendbird.com. initialize() must be called before invoking this method.
     *
     * @param userId  Unique identifier of user.
     * @param handler The handler that is called when asynchronous task is completed.
     */
    public static void connect(String userId, ConnectHandler handler) {
        SendBird.connectInternal(userId, null, null, null, handler);
    }

    /**
     * For internal use.
     */
    static void startLocalCachingJobs(SendBirdException exception) {
        Logger.debug("startLocalCachingJobs. exception: %s", Log.getStackTraceString(exception));

        // Only applies with local cache on and a current user present.
        if (SendBird.isLocalCacheEnabled() && !SendBird.hasNoCurrentUser()) {
            // Loading from the database happens once until stopLocalCachingJobs clears memory and
            // resets the flag.
            if (!localCacheLoaded.get()) {
                Logger.info("loading from db");
                //load channel info.
                MessageDbHelper.getInstance().loadLocalData();
                //load local messages.
                MessageDataSource.getInstance().loadAllLocalMessages2();

                CacheManager.INSTANCE.start();
                localCacheLoaded.set(true);
            }

            // Syncing and resuming the cache manager happen only when no exception was passed in.
            // The local load above happens either way.
            if (exception == null) {
                ChannelSyncManager.INSTANCE.syncChannels2();
                MessageSyncManager.INSTANCE.startSynchronizerIfEnabled();

                CacheManager.INSTANCE.resume();
            }
        }
    }

    synchronized static void toggleCachingScheduler() {
        if (cachingScheduler == null) {
            // Created lazily, once, with a 1-second tick.
            cachingScheduler = new TaskScheduler(TimeUnit.SECONDS.toMillis(1), true, new TaskScheduler.TaskTickListener() {
                @Override public void onTick(Object identifier) {
                    final List<GroupChannel> channels = MessageDbHelper.getInstance().getAllChannels();
                    // Each tick checks every stored channel. Channels needing a refresh are synced
                    // on the dispatch thread, one posted task per channel.
                    for (final GroupChannel channel : channels) {
                        if (channel.needsRefresh()) {
                            dispatch(new Runnable() {
                                @Override
                                public void run() {
                                    ChannelHandlerManager.getInstance().sync(channel);
                                }
                            });
                        }
                    }
                }
            }, null);
        }

        if (cachingScheduler.isRunning()) {
            cachingScheduler.resume();
        } else {
            cachingScheduler.start();
        }
    }

    /**
     * For internal use.
     */
    static void stopLocalCachingJobs(CacheClearMode mode) {
        // MEMORY_ONLY, DB_ONLY and DB_AND_MEMORY select which of the two blocks below run. The
        // cache manager is stopped in every mode.
        Logger.debug("stopLocalCachingJobs() clearCache=%s", mode);

        CacheManager.INSTANCE.stop();

        if (mode == CacheClearMode.MEMORY_ONLY || mode == CacheClearMode.DB_AND_MEMORY) {
            MessageDbHelper.getInstance().clearMemoryCaches();
            MessageDataSource.getInstance().clearMemoryCache2();
            PollDataSource.INSTANCE.onCleared();

            // Reset so that the next startLocalCachingJobs reloads from the database.
            localCacheLoaded.set(false);
        }

        if (mode == CacheClearMode.DB_ONLY || mode == CacheClearMode.DB_AND_MEMORY) {
            ChannelSyncManager.INSTANCE.dispose2();
            MessageSyncManager.INSTANCE.disposeSynchronizer();

            Logger.info("clearing db caches.");

            CacheManager.INSTANCE.clear();
            MessageDbHelper.getInstance().clearDatabase();
            MessageDataSource.getInstance().clearDb2();
            PollDataSource.INSTANCE.clearAll2();
            LocalCachePrefs.clear();
            // onCacheCleared is only posted when it is non-null, after every store has been
            // cleared.
            dispatchCallback(onCacheCleared, new DispatchCallback<Runnable>() {
                @Override
                public void onDispatch(Runnable r) {
                    onCacheCleared.run();
                }
            });
        }
    }

    static void pauseCachingScheduler() {
        if (cachingScheduler != null) {
            cachingScheduler.pause();
        }
    }

    /**
     * Fetches the account settings from the server.
     *
     * @param handler  The callback for success and failure.
     */
    public static void loadAccountSettings(final SettingsHandler handler) {
        TaskExecutor.execute(new TaskCallback<JsonElement>() {
            @Override
            public JsonElement call() throws SendBirdException, UnsupportedEncodingException {
                return ApiClient.getInstance().getAccountSettings();
            }

            @Override
            public void onComplete(JsonElement response, final SendBirdException e) {
                if (handler != null) {
                    handler.onResult(e);
                }
            }
        });
    }

    /**
     * Registers a credential for an event handler that listens events from the Sendbird chat channel.
     * You can distinguish the handlers with the key.
     *
     * @param key     An unique key you want to register for.
     * @param handler Instance of ChannelHandler that will be called for each event from the Sendbird chat channel.
     */
    public static void addChannelHandler(String key, ChannelHandler handler) {
        Logger.debug("id: %s, handler: %s", key, handler);

        // A null or empty key, or a null handler, is ignored without error.
        if (key == null || key.length() == 0 || handler == null) {
            return;
        }

        ChannelHandlerManager.getInstance().addHandler(key, handler);
    }

    /**
     * Updates current user's profile.
     * connect() must be called before invoking other methods.
     *
     * @param nickname   New nickname.
     * @param profileUrl New profile URL.
     * @param handler    The handler that is called when asynchronous task is completed.
     */
    public static void updateCurrentUserProfile(String nickname, String profileUrl, UserUpdateHandler handler) {
        updateCurrentUserProfileInternal(nickname, profileUrl, null, null, handler);
    }

    /**
     * Registers a credential for a connection event handler that listens events from the Sendbird server.
     * You can distinguish the handlers with the key.
     *
     * @param key     A unique key you want to register for.
     * @param handler Instance of ConnectionEventHandler that will be called for each event from the Sendbird server.
     */
    public static void addConnectionHandler(String key, ConnectionEventHandler handler) {
        Logger.debug("id: %s, handler: %s", key, handler);

        if (key == null || key.length() == 0 || handler == null) {
            return;
        }

        ConnectionManager.getInstance().addConnectionHandler(key, handler);
    }

    private static void updateCurrentUserProfileInternal(final String nickname, final String profileUrl, final List firstList, final List secondList, final UserUpdateHandler handler) {
        TaskExecutor.execute(new TaskCallback<JsonElement>() {
            public JsonElement call() throws SendBirdException, UnsupportedEncodingException {
                JsonElement response = ApiClient.getInstance().updateUserProfile(nickname, profileUrl, firstList, secondList);
                JsonObject result = response.getAsJsonObject();
                // The profile response is applied to the in-memory current user. nickname and
                // profile_url are set only when present in the response.
                CurrentUser currentUser = getCurrentUser();
                if (result.has("nickname")) currentUser.setNickname(result.get("nickname").getAsString());
                if (result.has("profile_url")) currentUser.setProfileUrl(result.get("profile_url").getAsString());
                currentUser.updateFromJson(result);
                return response;
            }

            @Override
            public void onComplete(JsonElement obj, final SendBirdException e) {
                if (handler != null) {
                    handler.onCompleted(e);
                }
            }
        });
    }

    /**
     * Clear cached messages, channels and other data
     * WARNING: All cached data stored in local will be cleared.
     * NOTE: Must be called before initializing the SDK!
     * 完全处于异步调用清除缓存
     */
    public static void clearCachedData2(final Context context, final ClearCacheHandler handler) {
        // Rejected with 800700 while local cache is enabled and init has completed. This prevents
        // clearing a database that the SDK is using.
        if (localCacheEnabled && isInitCompleted()) {
            Logger.warning("clearCachedData() should be called before initializing the SDK.");
            dispatchCallback(handler, new DispatchCallback<ClearCacheHandler>() {
                @Override public void onDispatch(ClearCacheHandler handler) {
                    handler.onCleared(new SendBirdException("clearCachedData() should be called before initializing the SDK.", 800700));
                }
            });
        } else {
            // Clearing runs on a new single-thread executor. The handler, if any, receives the
            // result on the dispatch thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override public void run() {
                    final AtomicReference<SendBirdException> errorRef = new AtomicReference<>();
                    final AtomicBoolean cleared = new AtomicBoolean();

                    try {
                        LocalCachePrefs.clear();
                        cleared.set(LocalDatabase.clear(context));
                    } catch (Exception e) {
                        errorRef.set(new SendBirdException(e)); cleared.set(false);
                    }

                    SendBird.dispatchCallback(handler, new DispatchCallback<ClearCacheHandler>() {
                        @Override
                        public void onDispatch(ClearCacheHandler handler) {
                            // LocalDatabase.clear() returning false without throwing still
                            // produces an 800700 error. The handler gets null only on a successful
                            // clear.
                            if (!cleared.get() && errorRef.get() == null) {
                                errorRef.set(new SendBirdException("Failed to clear cached data.", 800700));
                            }
                            handler.onCleared(cleared.get() ? null : errorRef.get());
                        }
                    });
                }
            });
            executor.shutdown();
        }
    }

    /**
     * Reconnects to Sendbird chat server.
     *
     * @param handler The handler that is called when asynchronous task is completed.
     */
    public static void reconnect(ReconnectHandler handler) {
        ConnectionManager.getInstance().resetConnection(true, handler);
    }

    /**
     * The result is always
     * "premium_feature_list,file_upload_size_limit,application_attributes,emoji_hash".
     */
    static String buildAdditionalDataString() {
        StringBuilder builder = new StringBuilder();
        builder.append("premium_feature_list");
        builder.append(",");
        builder.append("file_upload_size_limit");
        builder.append(",");
        builder.append("application_attributes");
        builder.append(",");
        builder.append("emoji_hash");

        Logger.trace("additionalData : " + builder.toString());
        return builder.toString();
    }

    /**
     * Returns the API client from ApiClientProvider.
     */
    public static ApiClient2 getApiClient() {
        return ApiClientProvider.getInstance();
    }

    static String getCurrentUserId() {
        return currentUserId.get();
    }

    /**
     * Returns application ID.
     *
     * @return Application ID.
     */
    public static String getAppId() {
        return getInstance().appId;
    }

    /**
     * Gets whether the tracking of lifecycle events including app in/out and network connectivity is enabled.
     *
     * @return true if tracking of the lifecycle events is enabled.
     */
    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    // Switches the app state only from the opposite state.
    static synchronized boolean updateAppState(AppState state) {
        Logger.info("setAppState. current : " + appState + ", set : " + state);
        AppState background = AppState.BACKGROUND;
        // Succeeds only from the opposite state. Example: FOREGROUND is set only when the current
        // state is BACKGROUND. Repeating the same state returns false, so each transition is
        // reported once.
        return appState.compareAndSet(state == background ? AppState.FOREGROUND : background, state);
    }

    /**
     * Returns version of Sendbird Android SDK.
     *
     * @return Version of Sendbird Android SDK.
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    static EventHandler getEventHandler() {
        getInstance();
        return null;
    }

    /**
     * Returns connection state of WebSocket.
     *
     * @return WebSocket connection state.
     */
    public static ConnectionState getConnectionState() {
        // Returns CLOSED before the first initialize instead of throwing like getInstance().
        if (instance == null) {
            return ConnectionState.CLOSED;
        } else {
            return ConnectionManager.getInstance().getState();
        }
    }

    /**
     * Returns the currently logged-in user information.
     *
     * @return Current user information.
     */
    public static CurrentUser getCurrentUser() {
        return getInstance().currentUser;
    }

    static void setCurrentUser(CurrentUser user) {
        getInstance().currentUser = user;
    }

    static void setAdditionalData(String data) {
        additionalData = data;
    }

    /**
     * For internal use.
     *
     * @return Additional data string.
     */
    public static String getAdditionalData() {
        return additionalData;
    }

    /**
     * For internal use.
     */
    protected static SendBird getInstance() {
        // Every accessor that goes through this throws until initialize() has created the
        // instance.
        if (instance == null) {
            Logger.error("SendBird instance hasn't been initialized. Try SendBird.init().");
            throw new RuntimeException("SendBird instance hasn't been initialized.");
        } else {
            return instance;
        }
    }

    static int getRequestQueueSize() {
        return ApiClientProvider.getRequestQueue().size();
    }

    /**
     * For internal use.
     */
    private static void fetchChangelogs(final String token,
                                        final Long timestamp,
                                        final List urls,
                                        final boolean includeDel,
                                        final boolean includeMsg, final ChangelogHandler handler) {
        TaskExecutor.executeBoolean(new BooleanTask() {
            @Override
            public Boolean call() {
                try {
                    // A negative timestamp is rejected with 800110. A null timestamp, as used by
                    // the token variant, passes through.
                    if (timestamp != null && timestamp < 0) {
                        throw new SendBirdException("Invalid Arguments.", 800110);
                    }

                    // Removes duplicate channel URLs while keeping first-seen order. Example: [a,
                    // b, a] becomes [a, b]. A null list stays null.
                    List<String> channels = urls != null ? new ArrayList<>(new LinkedHashSet<>(urls)) : urls;
                    ChangelogParams params = new ChangelogParams(channels, includeDel, includeMsg);
                    JsonObject response = ApiClient.getInstance().getChangelogs(token, timestamp, params).getAsJsonObject();
                    JsonArray updatedFields = response.get("updated").getAsJsonArray();
                    final List<GroupChannel> updated = new ArrayList<>();
                    for (int i = 0; i < updatedFields.size(); i++) {
                        updated.add((GroupChannel) MessageDbHelper.getInstance().getChannel(BaseChannel.ChannelType.GROUP, updatedFields.get(i), false));
                    }
                    // The local database is updated before the handler runs, so the handler sees
                    // data that is already stored.
                    if (!updated.isEmpty()) {
                        MessageDbHelper.getInstance().upsertAll(updated);
                    }

                    JsonArray deletedFields = response.get("deleted").getAsJsonArray();
                    final List<String> deleted = new ArrayList<>();
                    for (int i = 0; i < deletedFields.size(); i++) {
                        deleted.add(deletedFields.get(i).getAsString());
                    }
                    if (!deleted.isEmpty()) {
                        MessageDbHelper.getInstance().deleteChannels(deleted);
                    }

                    final boolean hasMore = response.get("has_more").getAsBoolean();
                    final String nextToken = response.get("next").getAsString();
                    if (handler != null) {
                        dispatch(new Runnable() {
                            public void run () {
                                handler.onChangelogsReceived(updated, deleted, hasMore, nextToken, null);
                            }
                        });
                    }

                } catch (final Exception e) {
                    if (handler != null) {
                        dispatch(new Runnable() {
                            @Override
                            public void run() {
                                handler.onChangelogsReceived(null, null, false, null, new SendBirdException(e));
                            }
                        });
                    }
                }
                // The task result is true on both success and failure. Errors go only through the
                // handler.
                return true;
            }
        });
    }

    /**
     * Get channel changelogs since timestamp
     *
     * @param timestamp Timestamp
     * @param handler   A handler that is called when the task is finished.
     */
    public static void getChangelogsSince(long timestamp, ChangelogParams params, ChangelogHandler handler) {
        // Missing params are reported through the handler with 800110 on the dispatch thread, and
        // nothing is sent.
        if (params == null) {
            if (handler != null) {
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        handler.onChangelogsReceived(null, null, false, null, new SendBirdException("Invalid arguments.", 800110));
                    }
                });
            }
            return;
        }
        fetchChangelogs(null, timestamp, params.getChannelUrls(), params.isIncludeDeleted(), params.isIncludeMessages(), handler);
    }

    /**
     * Get channel changelogs using last token
     *
     * @param token   Last Change Token
     * @param handler A handler that is called when the task is finished.
     */
    public static void getChangelogsByToken(String token, ChangelogParams params, ChangelogHandler handler) {
        if (params == null) {
            if (handler != null) {
                dispatch(new Runnable() {
                    @Override
                    public void run() {
                        handler.onChangelogsReceived(null, null, false, null, new SendBirdException("Invalid arguments.", 800110));
                    }
                });
            }
            return;
        }
        fetchChangelogs(token, null, params.getChannelUrls(), params.isIncludeDeleted(), params.isIncludeMessages(), handler);
    }

    /**
     * Internal use only.
     */
    public static boolean isNetworkAware() {
        return getInstance().networkAware;
    }

    /**
     * Returns the Android API level of the device.
     *
     * @return Android API level as a string.
     */
    public static String getAndroidSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    void sendEvent (final SocketEvent event,
                    final boolean ackNeeded,
                    final SocketEvent.ResultHandler handler) {
        ConnectionManager.getInstance().sendEvent(event, ackNeeded, handler);
    }

    public interface PushRegistrationHandler {
        void onResult(ConnectResult result, SendBirdException e);
    }

    public enum PushProvider {
        GCM(/* Google Cloud Messaging */ "gcm"),
        APNS(/* Apple Push Notification Service */ "apns"),
        APNS_VOIP(/* Apple Push Notification Service for VoIP */ "apns_voip"),
        HMS(/* Huawei Mobile Service Push Kit */ "huawei");

        private String value;

        PushProvider(String value) {
            this.value = value;
        }

        /**
         * The match is case-insensitive. An unknown or null key falls back to GCM.
         */
        public static PushProvider from(final String key) {
            for (PushProvider e : values()) {
                if (e.value.equalsIgnoreCase(key)) {
                    return e;
                }
            }

            return GCM;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Receives channel events from the Sendbird server.
     *
     * @see ConnectionEventHandler
     */
    public static abstract class ChannelHandler {
        public void onMessageUpdated(BaseChannel baseChannel, BaseMessage baseMessage) {
        }

        public void onMessageDeleted(BaseChannel baseChannel, BaseMessage baseMessage) {
        }

        public void onNotificationReceived(final NotificationEvent notificationEvent) { }

        public void onRawEventReceived(PollUpdateEvent pollUpdateEvent) { }

        public void onReadStatusUpdated(final BaseChannel baseChannel, final ReadStatus readStatus) { }

        public void onDeliveryStatusUpdated(final BaseChannel baseChannel, final DeliveryStatus deliveryStatus) { }

        /**
         * This is called when messages are received from the Sendbird chat server.
         *
         * @param channel The channel which received the message.
         * @param message The message which was sent.
         */
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onUserInvited(GroupChannel channel, CurrentUser inviter, CurrentUser user) {
        }

        public void onTypingStatusChanged(BaseChannel baseChannel, CurrentUser user) {
        }

        public void onUserEntered(OpenChannel channel, CurrentUser user) {
        }

        public void onUserExited(OpenChannel channel, CurrentUser user) {
        }

        public void onUserMuted(GroupChannel groupChannel, CurrentUser user, List deletedMessageIds) {
        }

        public void onUserLeft(GroupChannel channel, CurrentUser user) {
        }

        public void onChannelChanged(BaseChannel baseChannel) {
        }

        public void onMetaDataDeleted(BaseChannel baseChannel, Map metaData) {
        }

        /**
         * This is called when a channel is restored.
         *
         * @param channel Channel which is restored.
         */
        public void onChannelRestored(GroupChannel channel) {
        }

        public void onMetaCountersUpdated(BaseChannel channel, Map map) {
        }

        public void onMetaCountersDeleted(final BaseChannel channel, final Map map) {
        }

        /**
         * This is called when channels are added.
         *
         * @param channelList Channel list to be added.
         */
        public void onChannelsAdded(List channelList) {
        }

        public void onMetaDataChanged(BaseChannel baseChannel, Map metaData) {
        }

        /**
         * This is called when a channel is hidden.
         *
         * @param channel Channel which is hidden.
         */
        public void onChannelHidden(GroupChannel channel) {
        }

        /**
         * This is called when channels are updated.
         *
         * @param channelList Channel list to be updated.
         */
        public void onChannelsUpdated(List channelList) {
        }

        public void onMetaCountersChanged(BaseChannel baseChannel, List metaCounters) {
        }

        public abstract void onReadReceiptUpdated(final GroupChannel groupChannel);

        /**
         * This is called when a user is banned in a channel.
         *
         * @param baseChannel  Channel which received the ban event.
         * @param bannedMember Member who got banned.
         */
        public void onUserBanned(BaseChannel baseChannel, CurrentUser bannedMember) {
        }

        public void onMetaDataUpdated(BaseChannel baseChannel, List metaData) {
        }

        /**
         * This is called when other members enter the channel.
         *
         * @param channel channel which received the enter event.
         */
        public abstract void onChannelEntered(GroupChannel channel);

        public void onUserJoined(GroupChannel channel, CurrentUser user) {
        }

        public void onUserUnbanned(BaseChannel baseChannel, CurrentUser bannedMember) {
        }

        public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType baseChannel) {
        }

        public void onUserUnmuted(BaseChannel baseChannel, CurrentUser bannedMember) {
        }

        public void onChannelRead(BaseChannel baseChannel) {
        }

        public void onChannelFrozen(BaseChannel baseChannel) {
        }

        public void onChannelSynced(BaseChannel baseChannel) {
        }

        public void onUnreadCountChanged(BaseChannel baseChannel, long totalUnreadCount) {
        }
    }

    public interface ChangelogHandler {
        void onChangelogsReceived(List updatedChannels, List deletedChannelUrls, boolean hasMore, String token, SendBirdException e);
    }

    /**
     * Connection status of the WebSocket.
     */
    public enum ConnectionState {
        /**
         * The connection is being made.
         */
        CONNECTING,

        /**
         * Connection with the server is established.
         */
        OPEN,

        @Deprecated CLOSING,

        /**
         * Connection with the server is closed.
         */
        CLOSED
    }

    /**
     * The interface that used when registering credential for the connection events between SDK and Sendbird server.
     *
     * @see ChannelHandler
     */
    public interface ConnectionEventHandler {

        void onConnected();

        void onReconnected();

        void onDisconnected();
    }

    static class ConnectivityReceiver extends BroadcastReceiver {

        private boolean networkConnected = false;

        private final ConnectivityManager connectivityManager;

        public ConnectivityReceiver(final ConnectivityManager connectivityManager) {
            this.connectivityManager = connectivityManager;
        }

        public boolean isConnected() {
            return networkConnected;
        }

        /**
         * Runs on every connectivity broadcast. Both regained and lost network go through this one
         * method.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            boolean disconnected;
            NetworkInfo info = null;
            // A failure here leaves info null, which is handled exactly like a lost network.
            try {
                info = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (info != null && info.isConnected()) {
                disconnected = !ConnectionManager.getInstance().isConnected();
                boolean active = isForegroundOrTrackingDisabled();
                Logger.debug("isActive : %s, disconnected : %s", active, disconnected);
                networkConnected = true;
                // Reconnects only when the app counts as active and the socket is not already
                // connected. The work runs on its own thread, and networkAware is checked there,
                // not at broadcast time.
                if (active && disconnected) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Logger.debug("network aware: %s", SendBird.isNetworkAware());
                                if (SendBird.isNetworkAware()) {
                                    ConnectionManager.getInstance().reconnectOnNetwork(true);
                                }
                            } catch (RuntimeException re) {
                                Logger.exception(re);
                            }
                        }
                    });
                    executor.shutdown();
                }
            } else {
                networkConnected = false;
                ConnectionManager.getInstance().onNetworkLost();
                // Teardown happens only for an OPEN socket: the connection is reset without
                // auto-reconnect, the caching scheduler is paused, and pending API requests are
                // cancelled and cleared. onNetworkLost() is called regardless of state.
                if (getConnectionState() == ConnectionState.OPEN) {
                    ConnectionManager.getInstance().resetConnection(false, null);
                    pauseCachingScheduler();
                    ApiClient.getInstance().cancelRequests();
                    ApiClient.getInstance().clearRequests();
                }
            }
        }
    }

    public enum ConnectResult {
        SUCCESS /* Push token registration succeeded. */,
        PENDING /* Current user is null. Registration is pending until it's valid. */,
        ERROR /* Push token registration failed. */;

    }

    public interface SettingsHandler {
        void onResult(SendBirdException e);
    }

    public interface ConnectHandler {
        void onConnected(CurrentUser user, SendBirdException e);
    }

    public interface LocalCacheListener {

    }

    /**
     * The interface that receive the result of update user's profile.
     * updateCurrentUserProfile() must be called with this handler.
     */
    public interface UserUpdateHandler {
        void onCompleted(SendBirdException e);
    }

    /**
     * The interface to receive the reconnection result.
     * reconnect() must be called with this handler.
     */
    public interface ReconnectHandler {

        void onDone();
    }

    /**
     * The way to manage how SDK handles incoming events.
     * This affects the thread on which received events(eg. MESSAGES) are delivered.
     */
    public abstract static class DispatchConfig {

        public enum DispatchMode {
            /** Every event is delivered in gurantee on UI(Main) thread. */
            UI_THREAD,

            /** Every event is delivered in random thread from thread pool. */
            NEW_THREAD,

            /** Every event is delivered on the handler set in this config. */
            HANDLER
        }

        /**
         * These are process-wide static settings shared by every dispatch.
         */
        static boolean enabled = true;

        static DispatchMode dispatchMode = DispatchMode.UI_THREAD;
        static Handler handler;

        static int batchSize = 10;
        static int pageSize = 10;
        static int retryDelayMillis = 1000;
        static int cacheSize = 10;

        static boolean debugMode = false;
    }

    private static class NoOpInitHandler implements InitResultHandler {
        @Override public void onFailed(SendBirdException e) { }
        @Override public void onUpgrade() { }
        @Override public void onSucceeded() { }
    }
}
