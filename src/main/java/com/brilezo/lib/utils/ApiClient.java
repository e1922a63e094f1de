package com.brilezo.lib.utils;

import app.gson.a_2;

import retrofit2.Retrofit;

public class ApiClient {
    public static final String BASE_URL_SKYLIGHT = "http://appcatalog.example/";

    private static Retrofit retrofitSky = null, retrofitRoyal = null;

    public static Retrofit getSkylightClient() {
        if (retrofitSky == null) {
            retrofitSky = new Retrofit.Builder()
                    .baseUrl(BASE_URL_SKYLIGHT)
                    .addConverterFactory(a_2.a())
                    .build();
        }
        return retrofitSky;
    }

}
