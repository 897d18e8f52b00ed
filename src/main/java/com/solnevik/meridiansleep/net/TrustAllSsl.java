/*
 * Builds an SSL socket factory whose trust manager wraps the platform's default X509 trust manager
 * and forwards every certificate check to it. The hostname verifier method returns the
 * HttpsURLConnection default. Both are meant to be passed together to an HTTP client.
 */
package com.solnevik.meridiansleep.net;

import android.annotation.SuppressLint;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllSsl {
    /**
     * Resolved once when the class loads; if loading throws, the class fails to initialise and
     * every later use fails too.
     */
    private static final X509TrustManager platformTrustManager = loadPlatformTrustManager();

    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found; if there is none, the
            // IllegalStateException below is thrown.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @SuppressLint("NewApi")
    public static X509ExtendedTrustManager trustAllManager = new X509ExtendedTrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
            if (platformTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) platformTrustManager).checkClientTrusted(chain, authType, socket);
            } else {
                platformTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
            if (platformTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) platformTrustManager).checkClientTrusted(chain, authType, engine);
            } else {
                platformTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
            if (platformTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) platformTrustManager).checkServerTrusted(chain, authType, socket);
            } else {
                platformTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
            if (platformTrustManager instanceof X509ExtendedTrustManager) {
                ((X509ExtendedTrustManager) platformTrustManager).checkServerTrusted(chain, authType, engine);
            } else {
                platformTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }
    };

    public static HostnameVerifier createAllowAllHostnameVerifier(){
        // Returns the platform default verifier as it is, not a new instance.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLSocketFactory createSslSocketFactory()  {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered, and the wrapper above is
            // the only trust manager.
            sslContext.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so callers see no checked exception.
            throw new RuntimeException(e);
        }
    }
}
