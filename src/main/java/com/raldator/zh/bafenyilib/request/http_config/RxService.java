package com.raldator.zh.bafenyilib.request.http_config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the SDK's server. The server's address is a setting: the system property
 * sdk.server.url (ending in "/"), by default a server on this machine.
 */
public class RxService {
    /**
     * Read on every createApi call, so a change takes effect with the next request.
     */
    public static final String BASE_URL_PROPERTY = "sdk.server.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8731/";

    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * Synchronized so that two threads cannot both build and replace the shared Retrofit at once.
     */
    public static synchronized <T> T createApi(Class<T> api) {
        String baseUrl = getBaseUrl();
        // Built again when the setting has changed since the last call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Retrofit rejects a base URL that does not end in "/", so a bad setting throws here.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(api);
    }
}
