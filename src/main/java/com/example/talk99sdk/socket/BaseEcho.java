package com.example.talk99sdk.socket;

import com.example.talk99sdk.config.SystemProperty;
import com.example.talk99sdk.util.encryption.EncryptHelper;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.WebSocketListener;

import org.json.JSONObject;

public abstract class BaseEcho extends WebSocketListener {

    /**
     * Static, so one sequence serves every subclass and instance; MsgSocketEcho increments before
     * use, so the first id handed out is 101.
     */
    protected static long SOCKET_SELF_GROWTH_ID = 100;

    protected String initMsgUrl() {
        String socketUrl = "";
        try {
            JSONObject json = new JSONObject();
            json.put("uniqueId", SystemProperty.getProperty(
                    "user_uniqueId" , ""));
            json.put("time", System.currentTimeMillis());
            String appUser = EncryptHelper.encode(json.toString()
                    , SystemProperty.getProperty("user_secret" ,""));
            // Encoding the encrypted text keeps any reserved characters inside the single appUser
            // query value.
            appUser = URLEncoder.encode(appUser , "UTF-8");

            String host = SystemProperty.getProperty(
                    "user_server" ,"");
            // An unset compid defaults to 0, giving a path of /connect/0/<appId>.
            int compid = SystemProperty.getProperty(
                    "user_compid" , 0);

            String appId = SystemProperty.getProperty(
                    "user_appId" ,"");

            String url = String.format("/connect/%s/%s?appUser=%s",compid, appId, appUser);

            socketUrl = "wss://" + host + url;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return socketUrl;
    }

    /**
     * Returns null when the TLS context cannot be created or initialised, so callers must check
     * the result before use.
     */
    protected SSLSocketFactory createSSLFactory(PlatformTrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");


            // A null key-manager array means no client certificate is offered during the
            // handshake.
            sc.init(null, new TrustManager[] { trustManager }, new SecureRandom());

            ssfFactory = sc.getSocketFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * Looks up HttpsURLConnection's default verifier inside each verify call, so hostname matching
     * follows whatever default is current at handshake time.
     */
    protected HostnameVerifier createDefaultHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return hostnameVerifier;
    }

    /**
     * Non-static inner class, so it can only be built from a BaseEcho instance.
     */
    public class PlatformTrustManager implements X509TrustManager {

        /**
         * Initialising the factory with a null KeyStore loads the platform's default trust
         * anchors, and the first X509 manager found is returned. Setup errors, or the lack of any
         * X509 manager, surface as CertificateException.
         */
        private X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return defaultTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }

}
