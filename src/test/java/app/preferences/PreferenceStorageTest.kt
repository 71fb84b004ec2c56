/*
 * Writes each kind of default payment method through PreferenceStorage and reads it back. A card
 * and an ABA account must come back as the same PaymentMethodData subtype with equal contents, and
 * a cash choice must surface through defaultPaymentMethod as PaymentMethodModel.Others. Each write
 * replaces the previous default in the same preferences file.
 */
package app.preferences

import android.app.Application
import android.content.Context
import app.card.AbaAccountInfo
import app.card.CardDataSourceModel
import app.card.PaymentMethodData
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import payment3.PaymentMethod2

/**
 * The default payment method is kept as JSON and read back as the subtype it was stored as.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStorageTest {

    /**
     * Every call builds a new PreferenceStorage over the same named preferences file, so a value
     * read back must have gone through the stored JSON and not through a field of the instance
     * that wrote it.
     */
    private fun storage() = PreferenceStorage(
        RuntimeEnvironment.getApplication().getSharedPreferences("pref-test", Context.MODE_PRIVATE), Gson())

    @Test
    fun defaultPaymentMethodIsKeptPerKind() {
        val card = CardDataSourceModel(7, "card-uuid", "adyen", "visa", null, false, "1234", "2030", "12", true, false)
        storage().setDefaultPaymentMethodData(PaymentMethodData.CardData(card))
        val readCard = storage().defaultPaymentMethodData
        assertTrue(readCard is PaymentMethodData.CardData)
        assertEquals(card, (readCard as PaymentMethodData.CardData).card)

        val aba = AbaAccountInfo("aba-id", "567", "2030-01")
        storage().setDefaultPaymentMethodData(PaymentMethodData.AbaAccountData(aba))
        val readAba = storage().defaultPaymentMethodData
        assertTrue(readAba is PaymentMethodData.AbaAccountData)
        assertEquals(aba, (readAba as PaymentMethodData.AbaAccountData).abaAccount)

        storage().setDefaultPaymentMethodData(PaymentMethodData.CashPaymentMethod(PaymentMethod2.PIPAY))
        // The cash case is read through defaultPaymentMethod instead, which wraps the stored
        // PaymentMethod2 in PaymentMethodModel.Others.
        assertEquals(PaymentMethodModel.Others(PaymentMethod2.PIPAY), storage().defaultPaymentMethod)
    }
}
