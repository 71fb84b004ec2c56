/*
 * Android Q-and-later TLS platform: each instance builds its socket adapter list once and keeps
 * the supported adapters. For every socket it picks the first adapter that matches, both to set
 * TLS extensions and to read the selected protocol. Certificate chain cleaning prefers the Android
 * cleaner and otherwise falls back to the base Platform's, and cleartext permission comes from the
 * system NetworkSecurityPolicy.
 */
package tls.android

import tls.socket.AndroidCertificateChainCleaner
import tls.socket.AndroidSocketAdapterFactory
import tls.socket.DeferredSocketAdapter
import tls.socket.SocketAdapter
import tls.socket.SocketAdapterFactory
import tls.socket.FallbackSocketAdapterFactory
import tls.socket.SecondarySocketAdapterFactory
import tls.cert.CertificateChainCleaner
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Platform for Android Q and later that hands TLS socket settings to the first supported
 * socket adapter matching the socket.
 */
class AndroidPlatform : Platform() {
    /**
     * Order matters: find takes the first match, so an earlier adapter wins for a socket that
     * later ones also match, and listOfNotNull drops a null build result.
     */
    private val socketAdapters = listOfNotNull(
        AndroidSocketAdapterFactory.build(),
        DeferredSocketAdapter(SocketAdapterFactory.factory()),
        DeferredSocketAdapter(SecondarySocketAdapterFactory.factory()),
        DeferredSocketAdapter(FallbackSocketAdapterFactory.factory()),
    )
        .filter(SocketAdapter::isSupported)

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner =
        AndroidCertificateChainCleaner.buildIfSupported(trustManager)
            ?: super.buildCertificateChainCleaner(trustManager)

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>
    ) {
        // Nothing is configured when no adapter matches the socket.
        socketAdapters.find { it.matchesSocket(sslSocket) }
            ?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Null when no adapter matches, otherwise whatever the matching adapter reports.
     */
    override fun selectProtocol(sslSocket: SSLSocket): String? =
        socketAdapters.find { it.matchesSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)

    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object Factory {
        // Computed once when the companion is initialized, and SDK level 29 is Android Q.
        private val androidQOrLater = isAndroid && android.os.Build.VERSION.SDK_INT >= 29

        fun buildIfSupported(): Platform? =
            if (isSupported()) AndroidPlatform() else null

        fun isSupported() = androidQOrLater
    }
}
