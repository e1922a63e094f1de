/*
 * Lazily builds one shared Retrofit instance for the catalog server with a Gson converter; the
 * first getSkylightClient call creates it and later calls return the same object.
 */
package com.brilezo.lib.utils;

import app.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public class ApiClient {
    // The catalog setting: the JVM system property catalog.url, else the catalog's own address.
    public static final String BASE_URL_SKYLIGHT = System.getProperty("catalog.url", "http://appcatalog.example/");

    private static Retrofit retrofitSky = null, retrofitRoyal = null;

    public static Retrofit getSkylightClient() {
        if (retrofitSky == null) {
            // A catalog.url value must end with a slash, or Retrofit's baseUrl throws.
            retrofitSky = new Retrofit.Builder()
                    .baseUrl(BASE_URL_SKYLIGHT)
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .build();
        }
        return retrofitSky;
    }

}
