/*
 * Each static method takes a MyApplication and one dependency and assigns it to a single public
 * field. There are no checks, so a null argument is stored as is. The field written follows the
 * parameter type rather than the method name: injectImageLoader sets chatManager, injectDatabase
 * sets forgeryDelegate, injectNetworkClient sets preference, and injectErrorReporter sets
 * userRepository.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.chat.ChatManager;
import app.data.UserRepository;
import usecase2.RegisterDeviceUseCase;
import app.user2.IntentHandler;
import app.preferences.PreferenceStorage;
import app.pricing.PriceFormatter;

import io.cyvenor.tada.rider.MyApplication;

import app.util.AttestationLifecycle;

public abstract class MemberInjectors implements injection.MemberInjector {
    public static void injectImageLoader(MyApplication application, ChatManager chatManager) {
        application.chatManager = chatManager;
    }

    public static void injectPreferences(MyApplication application, AnalyticsTracker eventLogger) {
        application.eventLogger = eventLogger;
    }

    public static void injectDatabase(MyApplication application, AttestationLifecycle forgeryDelegate) {
        application.forgeryDelegate = forgeryDelegate;
    }

    public static void injectNetworkClient(MyApplication application, PreferenceStorage preference) {
        application.preference = preference;
    }

    public static void injectSessionStore(MyApplication application, PriceFormatter priceFormatter) {
        application.priceFormatter = priceFormatter;
    }

    public static void injectLocationProvider(MyApplication application, RegisterDeviceUseCase registerMobileUseCase) {
        application.registerMobileUseCase = registerMobileUseCase;
    }

    /**
     * The IntentHandler goes into the field named setDeepLinkSealedIntentUseCase, a plain
     * assignment rather than a setter call.
     */
    public static void injectCacheManager(MyApplication application, IntentHandler deepLinkUseCase) {
        application.setDeepLinkSealedIntentUseCase = deepLinkUseCase;
    }

    public static void injectErrorReporter(MyApplication application, UserRepository userRepository) {
        application.userRepository = userRepository;
    }
}
