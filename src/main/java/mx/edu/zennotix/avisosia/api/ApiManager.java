/*
 * Gives every service interface an implementation backed by one static Retrofit, with the same
 * ApiConfiguration timeout for connect, read and write. Its callback executor posts onto the main
 * looper, so enqueued calls report on the UI thread, where views may be touched, and tests must
 * run that looper to see replies.
 */
package mx.edu.zennotix.avisosia.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * One Retrofit, with one client, for every service, so that they share its connections, threads and
     * parsed methods. The base URL is the system property avisosia.baseUrl, else ApiConfiguration.BASE_URL_PROD.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("avisosia.baseUrl", ApiConfiguration.BASE_URL_PROD))
            .client(new OkHttpClient.Builder()
                    .connectTimeout(ApiConfiguration.TIME_OUT, ApiConfiguration.TIME_UNIT)
                    .readTimeout(ApiConfiguration.TIME_OUT, ApiConfiguration.TIME_UNIT)
                    .writeTimeout(ApiConfiguration.TIME_OUT, ApiConfiguration.TIME_UNIT)
                    .build())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * The base URL is read once when the class loads, so setting avisosia.baseUrl after that has
     * no effect.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
