/*
 * Creates and caches one Retrofit client with a Gson converter and hands out NetworkService
 * instances built from it. The base URL is fixed when the client is first built; setRetrofit(null)
 * drops the cache so that the next call rebuilds it.
 */
package com.bririlia.business.data.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkBuilder {
    private static Retrofit retrofit;

    private static String BASE_URL = "https://backend.example/api/";

    public static Retrofit getClient(String baseUrl) {
        // Once the client is built, the cached instance is returned whatever baseUrl later callers
        // pass.
        if (retrofit == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * The system property business.base_url, when set, points the app at another backend.
     */
    public static NetworkService getNetworkService() {
        // Each call creates a new service proxy, but all of them share the cached Retrofit.
        return getClient(System.getProperty("business.base_url", BASE_URL)).create(NetworkService.class);
    }

    public static void setRetrofit(Retrofit retrofit){
        NetworkBuilder.retrofit = retrofit;
    }
}
