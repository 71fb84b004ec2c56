package io.cyvenor.tada.rider

import app.di2.DaggerAppComponent
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** The application the manifest names, started as Android starts it. */
@RunWith(RobolectricTestRunner::class)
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
        application as MyApplication
        val component = application.generatedComponent() as DaggerAppComponent

        assertSame(component.preferenceStorage, application.preference)
        assertSame(component.chatManager, application.chatManager)
        assertSame(component.analyticsTracker, application.eventLogger)
        assertSame(component.registerDeviceUseCase, application.registerMobileUseCase)
        assertSame(component.attestationLifecycle, application.forgeryDelegate)
        assertSame(component.userRepository, application.userRepository)
        assertSame(component.intentHandler, application.setDeepLinkSealedIntentUseCase)
        assertSame(component.priceFormatter, application.priceFormatter)
    }
}
