package cn.droidlover.xdroidmvp.net;

import cn.droidlover.xdroidmvp.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit clients (one per base URL and setting, sharing one OkHttp client) and
 * gives the Rx transformers the presenters compose onto their requests.
 * <p>
 * Setting: the system property {@value #API_URL_PROPERTY} (e.g. "http://127.0.0.1:8089/"), when
 * set, replaces every base URL whose host ends with {@value #VENDOR_HOST_SUFFIX}; unset, the
 * given base URLs stand.
 */
public class XApi {

    public static final String API_URL_PROPERTY = "vendor.api.url";
    public static final String VENDOR_HOST_SUFFIX = "vendor.example";

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_TIMEOUT_SECONDS = 20;
    private static final long WRITE_TIMEOUT_SECONDS = 20;

    private static volatile XApi instance;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private OkHttpClient client;

    private XApi() {
    }

    public static XApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                if (instance == null) {
                    instance = new XApi();
                }
            }
        }
        return instance;
    }

    /**
     * The Retrofit client for baseUrl.
     *
     * @param useRx   add the RxJava2 call adapter, so services can return Flowable
     * @param encrypt use the AES converters (GsonUserCryptoConverterFactory: request bodies are
     *                encrypted, responses decrypted) instead of plain Gson JSON
     *                (GsonCryptoConverterFactory)
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx, boolean encrypt) {
        String url = resolveBaseUrl(baseUrl);
        String key = url + "|" + useRx + "|" + encrypt;
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient());
            if (encrypt) {
                builder.addConverterFactory(GsonUserCryptoConverterFactory.create());
            } else {
                builder.addConverterFactory(GsonCryptoConverterFactory.create());
            }
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(key, retrofit);
            Constants.myLog("XApi", "retrofit for " + url);
        }
        return retrofit;
    }

    /**
     * baseUrl, or the {@value #API_URL_PROPERTY} property when it is set and baseUrl's host ends
     * with {@value #VENDOR_HOST_SUFFIX}.
     */
    private static String resolveBaseUrl(String baseUrl) {
        String override = System.getProperty(API_URL_PROPERTY);
        if (override == null || override.trim().isEmpty()) {
            return baseUrl;
        }
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (url != null && url.host().endsWith(VENDOR_HOST_SUFFIX)) {
            return override.trim();
        }
        return baseUrl;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Subscribes on the IO scheduler and delivers on the Android main thread.
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The same as {@link #getScheduler()}; the Java presenters use this one.
     */
    public static <T> FlowableTransformer<T, T> getScheduler2() {
        return getScheduler();
    }

    /**
     * Checks the response model: a missing model becomes a {@link NetError#NoDataError}, which
     * the ApiSubscriber reports through onFail. Models are passed on whatever their code, since
     * the presenters branch on the code themselves (0 success, 425 asks for the safety code,
     * other codes show the model's error message).
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T model) {
                        if (model == null) {
                            return Flowable.error(new NetError("no data", NetError.NoDataError));
                        }
                        return Flowable.just(model);
                    }
                });
            }
        };
    }

    /**
     * Logs each request and its response status through Constants.myLog.
     */
    private static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long start = System.nanoTime();
            Constants.myLog("XApi", "--> " + request.method() + " " + request.url());
            try {
                Response response = chain.proceed(request);
                long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                Constants.myLog("XApi", "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                return response;
            } catch (IOException e) {
                Constants.myLog("XApi", "<-- FAILED " + request.url() + ": " + e);
                throw e;
            }
        }
    }
}
