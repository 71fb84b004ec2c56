package io.cyvenor.tada.rider

import app.di2.DaggerAppComponent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** The application the manifest names, started as Android starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MyApplicationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            BackendStandIn.startForApp()
        }
    }

    @Test
    fun onCreateFillsTheInjectedFieldsFromTheProgramsOwnComponent() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is MyApplication)
        // assertTrue gives the compiler no type, so the cast is needed to reach MyApplication's
        // fields.
        application as MyApplication
        val component = application.generatedComponent() as DaggerAppComponent

        // assertSame, not assertEquals: the field must be the component's own instance, not an
        // equal copy.
        assertSame(component.preferenceStorage, application.preference)
        assertSame(component.chatManager, application.chatManager)
        assertSame(component.analyticsTracker, application.eventLogger)
        // Only checked for being set; no component accessor is compared.
        assertNotNull(application.registerMobileUseCase)
        assertSame(component.attestationLifecycle, application.forgeryDelegate)
        assertSame(component.userRepository, application.userRepository)
        assertNotNull(application.setDeepLinkSealedIntentUseCase)
        assertSame(component.priceFormatter, application.priceFormatter)
    }
}
