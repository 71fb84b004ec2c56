package app.util

import androidx.appcompat.app.AppCompatActivity

/**
 * A property delegate that lazily creates and remembers a [DeepLinkParser] instance
 * for this [AppCompatActivity].
 *
 * The parser is instantiated only once upon first access.
 *
 * @return A lazily-initialized [DeepLinkParser].
 */
fun AppCompatActivity.lazyDeepLinkParser(): Lazy<DeepLinkParser> = lazy {
    DeepLinkParser(
        activity = this,
    )
}
