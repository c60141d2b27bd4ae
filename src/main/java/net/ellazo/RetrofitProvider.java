package net.ellazo;

import retrofit2.Retrofit;

/**
 * Gives a Retrofit for a base address, with the app's client, RxJava 2 calls and Gson.
 */
public interface RetrofitProvider {
    Retrofit getRetrofit(String baseUrl);
}
