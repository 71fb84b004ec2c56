package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: the rider's money (paysvc, balancesvc). Stands for the card
 * payment providers (Stripe, Adyen, ABA) too: a charge or a card check they would make is declined
 * unless a test sets [providerAccepts]. The methods a region offers are those of [METHODS_BY_REGION];
 * each rider keeps the cards added for them ([addCard], as a provider's card check that passed
 * leaves one) and one default method (cash until the rider picks another; a deleted default card
 * leaves cash). The wallet is a ledger per rider: its balance is the sum of its entries; a debit is
 * taken only while the balance covers it.
 */
class PaymentEndpoints(private val backend: BackendStandIn) {
    /** One wallet entry: a positive amount added, a negative one taken. */
    data class Entry(val id: String, val amount: Double, val description: String, val time: Instant)

    /** Whether the payment provider accepts charges and cards; it declines unless a test sets this. */
    @Volatile var providerAccepts: Boolean = false

    /** A card kept for a rider: its brand, last four digits and expiry. */
    data class Card(val id: Int, val uuid: String, val brand: String, val last4: String, val expMonth: String, val expYear: String)

    private val ledgers = ConcurrentHashMap<String, CopyOnWriteArrayList<Entry>>()
    private val cards = ConcurrentHashMap<String, CopyOnWriteArrayList<Card>>()
    private val defaults = ConcurrentHashMap<String, Pair<String, String?>>()
    private val cardIds = java.util.concurrent.atomic.AtomicInteger(100)

    init {
        backend.on("GET", "/ridesvc/v1/products/payment_methods", ::regionMethods)
        backend.on("GET", "/paysvc/payment_user/v3/cards", ::listCards)
        backend.on("DELETE", "/paysvc/payment_user/v3/cards/{id}", ::deleteCard)
        backend.on("GET", "/paysvc/payment_user/v3/default-payment", ::defaultMethod)
        backend.on("POST", "/paysvc/payment_user/v3/default-payment", ::setDefaultMethod)
    }

    fun cardsOf(member: BackendStandIn.Member): List<Card> = cards[member.uuid].orEmpty()

    /** The rider's default method and, for a card, its uuid. */
    fun defaultOf(member: BackendStandIn.Member): Pair<String, String?> = defaults[member.uuid] ?: ("cash" to null)

    /** Keeps a card for a rider, as the provider's card check does once it passes; returns it. */
    fun addCard(member: BackendStandIn.Member, number: String, expMonth: String, expYear: String): Card {
        val brand = when {
            number.startsWith("4") -> "visa"
            number.take(2).toIntOrNull() in 51..55 -> "mastercard"
            number.startsWith("34") || number.startsWith("37") -> "amex"
            else -> "etc"
        }
        return Card(cardIds.incrementAndGet(), java.util.UUID.randomUUID().toString(), brand, number.takeLast(4), expMonth, expYear).also {
            cards.getOrPut(member.uuid) { CopyOnWriteArrayList() }.add(it)
            backend.log("card ${it.brand} ${it.last4} added for ${member.phone}")
        }
    }

    private fun regionMethods(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val region = call.query["region"] ?: return call.error(400, "invalid_request", "region is required")
        call.respond(200, JsonArray().apply { METHODS_BY_REGION[region].orEmpty().forEach { add(it) } })
    }

    private fun listCards(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val (method, uuid) = defaultOf(member)
        call.respond(200, JsonArray().apply {
            cardsOf(member).forEach { card ->
                add(JsonObject().apply {
                    addProperty("id", card.id)
                    addProperty("uuid", card.uuid)
                    addProperty("gateway", "stripe")
                    addProperty("cardBrand", card.brand)
                    addProperty("fraud", false)
                    addProperty("cardLast4", card.last4)
                    addProperty("expMonth", card.expMonth)
                    addProperty("expYear", card.expYear)
                    addProperty("default", method == "creditcard" && uuid == card.uuid)
                    addProperty("isExpired", false)
                })
            }
        })
    }

    private fun deleteCard(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val id = call.pathParams["id"]?.toIntOrNull()
        val card = cardsOf(member).firstOrNull { it.id == id } ?: return call.error(404, "card_not_found", "no card ${call.pathParams["id"]}")
        cards[member.uuid]?.remove(card)
        if (defaultOf(member).second == card.uuid) defaults.remove(member.uuid)
        backend.log("card ${card.brand} ${card.last4} deleted for ${member.phone}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun defaultMethod(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val (method, id) = defaultOf(member)
        call.respond(200, JsonObject().apply {
            addProperty("paymentMethod", method)
            addProperty("paymentMethodId", id)
        })
    }

    private fun setDefaultMethod(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val method = call.string("paymentMethod") ?: return call.error(400, "invalid_request", "paymentMethod is required")
        val id = call.string("paymentMethodId")
        if (method == "creditcard" && cardsOf(member).none { it.uuid == id || it.id.toString() == id }) {
            return call.error(404, "card_not_found", "no card $id")
        }
        defaults[member.uuid] = method to cardsOf(member).firstOrNull { it.id.toString() == id }?.uuid.let { it ?: id }
        backend.log("default payment of ${member.phone}: $method $id")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun ledgerOf(member: BackendStandIn.Member) = ledgers.getOrPut(member.uuid) { CopyOnWriteArrayList() }

    fun balanceOf(member: BackendStandIn.Member): Double = ledgerOf(member).sumOf { it.amount }

    /** Adds money to a rider's wallet, as a top-up paid elsewhere does; returns the entry. */
    fun creditWallet(member: BackendStandIn.Member, amount: Double, description: String): Entry {
        require(amount > 0) { "a top-up adds a positive amount" }
        return Entry(java.util.UUID.randomUUID().toString(), amount, description, Instant.now()).also {
            ledgerOf(member).add(it)
            backend.log("wallet of ${member.phone}: +$amount ($description)")
        }
    }

    /** Takes [amount] from the wallet if its balance covers it; tells whether it did. */
    @Synchronized
    fun debitWallet(member: BackendStandIn.Member, amount: Double, description: String): Boolean {
        if (amount <= 0 || balanceOf(member) < amount) return false
        ledgerOf(member).add(Entry(java.util.UUID.randomUUID().toString(), -amount, description, Instant.now()))
        backend.log("wallet of ${member.phone}: -$amount ($description)")
        return true
    }

    companion object {
        /** The payment methods each region offers, by their codes. */
        val METHODS_BY_REGION = mapOf(
            "SG" to listOf("cash", "creditcard", "tadapay"),
            "KH" to listOf("cash", "creditcard", "aba_aof", "tadapay"),
            "VN" to listOf("cash", "creditcard", "momo_p"),
            "TH" to listOf("cash", "creditcard"),
            "HK" to listOf("cash", "creditcard"),
        )
    }
}
