package mx.edu.zennotix.avisosia.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /** One client for every service, so that they share its connections and threads. */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(ApiConfiguration.TIME_OUT, ApiConfiguration.TIME_UNIT)
            .readTimeout(ApiConfiguration.TIME_OUT, ApiConfiguration.TIME_UNIT)
            .writeTimeout(ApiConfiguration.TIME_OUT, ApiConfiguration.TIME_UNIT)
            .build();

    /**
     * The base URL is the system property avisosia.baseUrl, else ApiConfiguration.BASE_URL_PROD.
     */
    public static <S> S createService(Class<S> serviceClass) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("avisosia.baseUrl", ApiConfiguration.BASE_URL_PROD))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
