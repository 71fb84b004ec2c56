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
 * taken only while the balance covers it. The wallet PIN (paysvc/shb): a secret fetched for each PIN
 * entry (the keypad's key and a session token the PIN requests must carry), the PIN a rider
 * registers, compared on verification (a wrong one refused) and changed given the current one.
 */
class PaymentEndpoints(private val backend: BackendStandIn) {
    /** One wallet entry: a positive amount added, a negative one taken. */
    data class Entry(val id: String, val amount: Double, val description: String, val time: Instant)

    /** Whether the payment provider accepts charges and cards; it declines unless a test sets this. */
    @Volatile var providerAccepts: Boolean = false

    /** A card kept for a rider: its brand, last four digits and expiry. */
    data class Card(val id: Int, val uuid: String, val brand: String, val last4: String, val expMonth: String, val expYear: String, val gateway: String = "stripe")

    private val ledgers = ConcurrentHashMap<String, CopyOnWriteArrayList<Entry>>()
    private val cards = ConcurrentHashMap<String, CopyOnWriteArrayList<Card>>()
    private val defaults = ConcurrentHashMap<String, Pair<String, String?>>()
    private val cardIds = java.util.concurrent.atomic.AtomicInteger(100)

    init {
        backend.on("GET", "/ridesvc/v1/products/payment_methods", ::regionMethods)
        backend.on("GET", "/paysvc/payment_user/v3/cards", ::listCards)
        backend.on("DELETE", "/paysvc/payment_user/v3/cards/{id}", ::deleteCard)
        backend.on("GET", "/paysvc/payment_user/v3/accounts", ::listAbaAccounts)
        backend.on("GET", "/paysvc/payment_user/v3/default-payment", ::defaultMethod)
        backend.on("POST", "/paysvc/payment_user/v3/default-payment", ::setDefaultMethod)
        backend.on("GET", "/balancesvc/v4/balance/me", ::walletBalance)
        backend.on("GET", "/balancesvc/v3/balance", ::walletHistory)
        backend.on("GET", "/balancesvc/v3/balance/{id}", ::walletEntry)
        backend.on("GET", "/paysvc/topup/promotions", ::topUpPromotions)
        backend.on("GET", "/balancesvc/v4/balance/maintenance/topup", ::topUpMaintenance)
        backend.on("GET", "/paysvc/topup/abapay_deeplink", ::abaPayTopUp)
        backend.on("GET", "/paysvc/shb/secret", ::walletSecret)
        backend.on("POST", "/paysvc/shb/pin/check", ::pinCheck)
        backend.on("POST", "/paysvc/shb/pin/register", ::pinRegister)
        backend.on("POST", "/paysvc/shb/pin/verification", ::pinVerification)
        backend.on("POST", "/paysvc/shb/pin/update", ::pinUpdate)
    }

    fun cardsOf(member: BackendStandIn.Member): List<Card> = cards[member.uuid].orEmpty()

    /** The rider's default method and, for a card, its uuid. */
    fun defaultOf(member: BackendStandIn.Member): Pair<String, String?> = defaults[member.uuid] ?: ("cash" to null)

    /** Keeps a card for a rider, as the provider's card check does once it passes; returns it. */
    fun addCard(member: BackendStandIn.Member, number: String, expMonth: String, expYear: String, gateway: String = "stripe"): Card {
        val brand = when {
            number.startsWith("4") -> "visa"
            number.take(2).toIntOrNull() in 51..55 -> "mastercard"
            number.startsWith("34") || number.startsWith("37") -> "amex"
            else -> "etc"
        }
        return Card(cardIds.incrementAndGet(), java.util.UUID.randomUUID().toString(), brand, number.takeLast(4), expMonth, expYear, gateway).also {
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
        call.respond(200, JsonArray().apply { cardsOf(member).forEach { add(cardJson(member, it)) } })
    }

    /** A kept card as paysvc gives it (the cards list, an added card). */
    fun cardJson(member: BackendStandIn.Member, card: Card): JsonObject {
        val (method, uuid) = defaultOf(member)
        return JsonObject().apply {
            addProperty("id", card.id)
            addProperty("uuid", card.uuid)
            addProperty("gateway", card.gateway)
            addProperty("cardBrand", card.brand)
            addProperty("fraud", false)
            addProperty("cardLast4", card.last4)
            addProperty("expMonth", card.expMonth)
            addProperty("expYear", card.expYear)
            addProperty("default", method == "creditcard" && uuid == card.uuid)
            addProperty("isExpired", false)
        }
    }

    /** The rider's linked ABA accounts: none, as an account is linked in ABA's own app, which nothing here stands for. */
    private fun listAbaAccounts(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        call.respond(200, JsonArray())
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

    /** The rider's wallet id. */
    fun walletIdOf(member: BackendStandIn.Member): String = member.uuid.replace("-", "").take(12).uppercase()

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

    /** The wallet's balance in the region's currency (the sum of its entries; a debit is taken only when covered). */
    private fun walletBalance(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val region = call.query["region"] ?: return call.error(400, "invalid_request", "region is required")
        val currency = WALLET_CURRENCY[region] ?: return call.error(404, "wallet_not_supported", "no wallet in $region")
        val balance = balanceOf(member)
        call.respond(200, JsonObject().apply {
            addProperty("ownerUuid", member.uuid)
            listOf("local", "global").forEach {
                addProperty("${it}TotalBalance", balance)
                addProperty("${it}AvailableBalance", balance)
                addProperty("${it}UnAvailBalance", 0.0)
            }
            addProperty("localCurrency", currency)
            addProperty("globalCurrency", currency)
            // The wallet's id, which a bank's app tops up; no bank account for cash-outs is registered.
            add("bankInfo", JsonObject().apply {
                addProperty("walletID", walletIdOf(member))
                listOf("bankAccountName", "bankName", "bankAccountNumber").forEach { addProperty(it, "") }
            })
            add("cashOutPolicy", JsonObject().apply {
                addProperty("minAmount", 5.0)
                addProperty("restrictHour", 24)
                addProperty("region", region)
                add("cashOutFee", JsonObject())
            })
        })
    }

    /** The wallet's entries, newest first, within start..end and of the type asked (10 added, 30 paid), a page at a time. */
    private fun walletHistory(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val region = call.query["region"] ?: return call.error(400, "invalid_request", "region is required")
        if (region !in WALLET_CURRENCY) return call.error(404, "wallet_not_supported", "no wallet in $region")
        val start = call.query["start"]?.let { Instant.parse(it) }
        val end = call.query["end"]?.let { Instant.parse(it) }
        val type = call.query["type"]?.toIntOrNull()
        val entries = ledgerOf(member).sortedByDescending { it.time }.filter {
            (start == null || !it.time.isBefore(start)) && (end == null || !it.time.isAfter(end)) &&
                (type == null || type == (if (it.amount > 0) 10 else 30))
        }
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["limit"]?.toIntOrNull() ?: 20
        val content = entries.drop(page * size).take(size)
        val pages = (entries.size + size - 1) / size
        call.respond(200, JsonObject().apply {
            add("content", JsonArray().apply { content.forEach { add(entryJson(member, it, region, call.query["userModel"])) } })
            addProperty("point", balanceOf(member))
            addProperty("totalPages", pages)
            addProperty("last", (page + 1) * size >= entries.size)
            addProperty("totalElements", entries.size)
            addProperty("size", size)
            addProperty("number", page)
            addProperty("numberOfElements", content.size)
            addProperty("first", page == 0)
            addProperty("empty", content.isEmpty())
        })
    }

    /** A wallet entry as balancesvc gives it (the history, an entry's detail), in [region]'s wallet currency. */
    private fun entryJson(member: BackendStandIn.Member, entry: Entry, region: String, userModel: String?) = JsonObject().apply {
        addProperty("id", entry.id)
        addProperty("ownerUuid", member.uuid)
        addProperty("ownerModel", userModel)
        addProperty("channel", if (entry.amount > 0) "topup" else "ride")
        addProperty("channelIdentifier", entry.id)
        addProperty("description", entry.description)
        addProperty("displayDescription", entry.description)
        addProperty("type", if (entry.amount > 0) 10 else 30)
        addProperty("status", 1)
        addProperty("region", region)
        addProperty("localCurrency", WALLET_CURRENCY[region])
        addProperty("globalCurrency", WALLET_CURRENCY[region])
        addProperty("localAmount", entry.amount)
        addProperty("globalAmount", entry.amount)
        addProperty("createdAt", entry.time.toString())
        addProperty("updatedAt", entry.time.toString())
    }

    /** One of the rider's own wallet entries, by id (the wallet is the one region that has one). */
    private fun walletEntry(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val entry = ledgerOf(member).firstOrNull { it.id == call.pathParams["id"] }
            ?: return call.error(404, "balance_not_found", "no wallet entry ${call.pathParams["id"]}")
        call.respond(200, entryJson(member, entry, WALLET_CURRENCY.keys.single(), "rider"))
    }

    /** A top-up asked of ABA Pay: its order, amount and currency; unpaid, as the provider declines unless a test sets otherwise. */
    data class TopUp(val order: String, val amount: Double, val currency: String)

    private val topUps = ConcurrentHashMap<String, CopyOnWriteArrayList<TopUp>>()

    fun topUpsOf(member: BackendStandIn.Member): List<TopUp> = topUps[member.uuid].orEmpty()

    /** No channel runs a top-up promotion here. */
    private fun topUpPromotions(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        call.respond(200, JsonArray())
    }

    /** A top-up channel is open in a region that has a wallet. */
    private fun topUpMaintenance(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val region = call.query["region"] ?: return call.error(400, "invalid_request", "region is required")
        if (region !in WALLET_CURRENCY) return call.error(404, "wallet_not_supported", "no wallet in $region")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    /**
     * An ABA Pay order for the amount asked, and the link that opens it in the ABA app. The order
     * stays unpaid (the wallet unchanged) unless a test sets [providerAccepts], when ABA pays it.
     */
    private fun abaPayTopUp(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val amount = call.query["amount"]?.toDoubleOrNull()?.takeIf { it > 0 } ?: return call.error(400, "invalid_amount", "amount must be positive")
        val currency = call.query["currency"] ?: return call.error(400, "invalid_request", "currency is required")
        val topUp = TopUp(java.util.UUID.randomUUID().toString(), amount, currency)
        topUps.getOrPut(member.uuid) { CopyOnWriteArrayList() }.add(topUp)
        backend.log("ABA Pay top-up ${topUp.order} of $amount $currency asked by ${member.phone}")
        if (providerAccepts) creditWallet(member, amount, "Top-up by ABA Pay")
        call.respond(200, JsonObject().apply {
            addProperty("description", "success")
            addProperty("qr_string", "abapay:${topUp.order}")
            addProperty("abapay_deeplink", "abapay://topup?order=${topUp.order}&amount=$amount&currency=$currency")
            addProperty("play_store", "market://details?id=abapay")
            addProperty("app_store", null as String?)
        })
    }

    private val pinSessions = ConcurrentHashMap<String, String>()
    private val pins = ConcurrentHashMap<String, String>()

    private fun walletSecret(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val token = java.util.UUID.randomUUID().toString()
        pinSessions[member.uuid] = token
        call.respond(200, JsonObject().apply {
            addProperty("publicKey", "standin-key-${member.uuid}")
            addProperty("token", token)
        })
    }

    private fun pinCheck(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        call.respond(200, JsonObject().apply {
            addProperty("ok", true)
            addProperty("exists", pins.containsKey(member.uuid))
            addProperty("available", pins.containsKey(member.uuid))
        })
    }

    /** The rider of a PIN request carrying the session token of the rider's last secret, else null (answered). */
    private fun pinSession(call: BackendStandIn.Call): BackendStandIn.Member? {
        val member = call.member ?: return null.also { call.unauthorized() }
        if (call.string("token") == null || call.string("token") != pinSessions[member.uuid]) {
            return null.also { call.error(400, "invalid_session", "The wallet session has expired") }
        }
        return member
    }

    /** A new PIN: six digits, the same twice. */
    private fun newPin(call: BackendStandIn.Call): String? {
        val pin = call.string("pin1")
        if (pin == null || !pin.matches(Regex("\\d{6}")) || pin != call.string("pin2")) {
            return null.also { call.error(400, "pin_not_matched", "The two PINs are not the same six digits") }
        }
        return pin
    }

    private fun pinRegister(call: BackendStandIn.Call) {
        val member = pinSession(call) ?: return
        if (pins.containsKey(member.uuid)) return call.error(409, "pin_already_registered", "A PIN is already set")
        pins[member.uuid] = newPin(call) ?: return
        backend.log("wallet PIN registered by ${member.phone}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun pinVerification(call: BackendStandIn.Call) {
        val member = pinSession(call) ?: return
        val pin = pins[member.uuid] ?: return call.error(404, "pin_not_registered", "No PIN is set")
        if (call.string("pin") != pin) {
            backend.log("wallet PIN of ${member.phone} refused")
            return call.error(400, "wrong_pin", "The PIN is not correct")
        }
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    private fun pinUpdate(call: BackendStandIn.Call) {
        val member = pinSession(call) ?: return
        val pin = pins[member.uuid] ?: return call.error(404, "pin_not_registered", "No PIN is set")
        if (call.string("beforePin") != pin) return call.error(400, "wrong_pin", "The PIN is not correct")
        pins[member.uuid] = newPin(call) ?: return
        backend.log("wallet PIN changed by ${member.phone}")
        call.respond(200, JsonObject().apply { addProperty("ok", true) })
    }

    companion object {
        /** The currency of the wallet in each region that has one. */
        val WALLET_CURRENCY = mapOf("KH" to "USD")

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
