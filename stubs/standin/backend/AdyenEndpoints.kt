package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Part of the backend stand-in: adding a card through Adyen (paysvc's adyen endpoints). Stands for
 * Adyen's checkout server too, which the card form reaches outside release builds
 * (config.ApiConfig.ADYEN_TEST_URL): it gives the client key's public key, whose private half this
 * stand-in keeps, so that the bin lookup and adyen_step1 read the card fields the form encrypted
 * with it (Adyen's client-side encryption: an AES key under RSA, the field's JSON under AES-CCM).
 * The card is then checked as the provider would (a Luhn-valid number, an expiry not past) and
 * declined unless a test sets [PaymentEndpoints.providerAccepts]; an accepted card is kept. Where the
 * card's bank asks for 3-D Secure ([bankAsks3ds], set by a test), an accepted card waits instead: the
 * answer is a redirect to the bank's page (its stand-in, [bankPage]), which sends the browser back to
 * the app's return link with a redirect result; adyen_step2 takes that result and keeps the card.
 */
class AdyenEndpoints(private val backend: BackendStandIn) {
    private val keys by lazy { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }
    private val provider = BouncyCastleProvider()

    /** Whether the cardholder's bank asks for 3-D Secure before a card is kept. */
    @Volatile var bankAsks3ds: Boolean = false

    /** Cards waiting for their 3-D Secure result, by the redirect result the bank's page gives. */
    private val awaiting3ds = java.util.concurrent.ConcurrentHashMap<String, Pair<BackendStandIn.Member, List<String>>>()

    init {
        backend.on("GET", "/checkoutshopper/v1/clientKeys/{key}", ::publicKey)
        backend.on("POST", "/checkoutshopper/v2/bin/binLookup", ::binLookup)
        backend.on("POST", "/paysvc/adyen/paymentMethods", ::paymentMethods)
        backend.on("POST", "/paysvc/adyen/cards/adyen_step1", ::addCard)
        backend.on("GET", "/bank/3ds/{result}", ::bankPage)
        backend.on("POST", "/paysvc/adyen/cards/adyen_step2", ::addCardAfter3ds)
    }

    private fun publicKey(call: BackendStandIn.Call) {
        val key = keys.public as RSAPublicKey
        backend.log("card form key given for client key ${call.pathParams["key"]}")
        call.respond(200, JsonObject().apply {
            addProperty("publicKey", key.publicExponent.toString(16).uppercase() + "|" + key.modulus.toString(16).uppercase())
        })
    }

    /** The brand of the first digits the card form sent (encrypted), and whether the form takes it. */
    private fun binLookup(call: BackendStandIn.Call) {
        val bin = decrypt(call.string("encryptedBin"), "binValue") ?: return call.error(422, "invalid_bin", "The card number could not be read.")
        val supported = call.json?.getAsJsonArray("supportedBrands")?.map { it.asString }.orEmpty()
        val brand = when {
            bin.startsWith("4") -> "visa"
            bin.take(2).toIntOrNull() in 51..55 -> "mc"
            bin.startsWith("34") || bin.startsWith("37") -> "amex"
            else -> null
        }
        call.respond(200, JsonObject().apply {
            addProperty("requestId", call.string("requestId"))
            add("brands", JsonArray().apply {
                if (brand != null) add(JsonObject().apply {
                    addProperty("brand", brand)
                    addProperty("enableLuhnCheck", true)
                    addProperty("supported", brand in supported)
                    addProperty("cvcPolicy", "required")
                    addProperty("expiryDatePolicy", "required")
                })
            })
        })
    }

    private fun paymentMethods(call: BackendStandIn.Call) {
        call.member ?: return call.unauthorized()
        val region = call.query["region"] ?: return call.error(400, "invalid_request", "region is required")
        if ("creditcard" !in PaymentEndpoints.METHODS_BY_REGION[region].orEmpty()) {
            return call.respond(200, JsonObject().apply { add("paymentMethods", JsonArray()) })
        }
        call.respond(200, JsonObject().apply {
            add("paymentMethods", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "scheme")
                    addProperty("name", "Credit Card")
                    add("brands", JsonArray().apply { listOf("visa", "mc", "amex").forEach { add(it) } })
                })
            })
        })
    }

    private fun addCard(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val number = decrypt(call.string("encryptedCardNumber"), "number")
        val month = decrypt(call.string("encryptedExpiryMonth"), "expiryMonth")
        val year = decrypt(call.string("encryptedExpiryYear"), "expiryYear")
        if (number == null || month == null || year == null) {
            return call.error(400, "invalid_card_data", "The card details could not be read.")
        }
        val expiry = runCatching { java.time.YearMonth.of(year.toInt(), month.toInt()) }.getOrNull()
        if (!luhn(number) || expiry == null || expiry.isBefore(java.time.YearMonth.now())) {
            backend.log("card ending ${number.takeLast(4)} refused for ${member.phone}: invalid number or expiry")
            return call.error(422, "invalid_card", "The card number or expiry date is not valid.")
        }
        if (!backend.payments.providerAccepts) {
            backend.log("card ending ${number.takeLast(4)} declined by the provider for ${member.phone}")
            return call.error(402, "card_declined", "Your card was declined.")
        }
        if (bankAsks3ds) {
            val result = java.util.UUID.randomUUID().toString()
            awaiting3ds[result] = member to listOf(number, month, year)
            backend.log("card ending ${number.takeLast(4)} for ${member.phone} waits for 3-D Secure")
            return call.respond(200, JsonObject().apply {
                add("verify", JsonObject().apply {
                    addProperty("resultCode", "RedirectShopper")
                    add("action", JsonObject().apply {
                        addProperty("type", "redirect")
                        addProperty("paymentMethodType", "scheme")
                        addProperty("method", "GET")
                        addProperty("url", "${backend.baseUrl}bank/3ds/$result")
                    })
                })
            })
        }
        val card = backend.payments.addCard(member, number, month.padStart(2, '0'), year.takeLast(2), "adyen")
        call.respond(200, JsonObject().apply { add("creditcard", backend.payments.cardJson(member, card)) })
    }

    /** The bank's 3-D Secure page, the cardholder confirming: back to the app's return link with the result. */
    private fun bankPage(call: BackendStandIn.Call) {
        val result = call.pathParams.getValue("result")
        if (!awaiting3ds.containsKey(result)) return call.error(404, "not_found", "No payment waits for this page.")
        call.exchange.responseHeaders.set("Location", "$RETURN_URL?redirectResult=$result")
        call.exchange.sendResponseHeaders(302, -1)
        backend.log("-> 302 to $RETURN_URL")
    }

    /** adyen_step2: the redirect result the app got back; the waiting card is kept and answered. */
    private fun addCardAfter3ds(call: BackendStandIn.Call) {
        val member = call.member ?: return call.unauthorized()
        val result = call.json?.getAsJsonObject("details")?.get("redirectResult")?.asString
        val (number, month, year) = result?.let { awaiting3ds[it] }?.takeIf { it.first == member }?.second
            ?: return call.error(422, "invalid_redirect_result", "The card could not be verified.")
        awaiting3ds.remove(result)
        val card = backend.payments.addCard(member, number, month.padStart(2, '0'), year.takeLast(2), "adyen")
        call.respond(200, backend.payments.cardJson(member, card))
    }

    companion object {
        /** The app's return link for a card's 3-D Secure, which the backend gives Adyen with each card. */
        const val RETURN_URL = "riderapp://payment/addcard/adyen"
    }

    /** One field of Adyen's encrypted form: "adyenan0_1_1$" + RSA(AES key) + "$" + IV and AES-CCM(JSON). */
    private fun decrypt(value: String?, field: String): String? {
        val parts = value?.split("$") ?: return null
        if (parts.size != 3) return null
        return runCatching {
            val rsa = Cipher.getInstance("RSA/None/PKCS1Padding", provider).apply { init(Cipher.DECRYPT_MODE, keys.private) }
            val aesKey = SecretKeySpec(rsa.doFinal(Base64.getMimeDecoder().decode(parts[1])), "AES")
            val sealed = Base64.getMimeDecoder().decode(parts[2])
            val aes = Cipher.getInstance("AES/CCM/NoPadding", provider)
            aes.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(sealed.copyOfRange(0, 12)))
            val json = JsonParser.parseString(String(aes.doFinal(sealed, 12, sealed.size - 12), Charsets.UTF_8)).asJsonObject
            json.get(field)?.asString
        }.getOrNull()
    }

    private fun luhn(number: String): Boolean {
        if (number.length !in 12..19 || number.any { !it.isDigit() }) return false
        val sum = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }
}
