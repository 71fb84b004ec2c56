package app.locale

/**
 * The top-up banks of the wallet; code is the value the balance service takes as topUpBank.
 */
enum class BankCode(val code: String) {
    Wing("wing"),
    PiPay("pipay"),
    ABA("aba"),
    CARDS("cards"),
    Shinhan("shinhan"),
}
