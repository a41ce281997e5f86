/*
 * Mirrors GsonCryptoConverterFactory but hands each resolved Gson TypeAdapter to the user-specific
 * converters, whose response side decrypts the body before parsing. create uses a default Gson
 * unless one is passed, and the constructor rejects null.
 */
package cn.droidlover.xdroidmvp.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @describe : 加密转换类
 */
public class GsonUserCryptoConverterFactory extends Converter.Factory {

    public static GsonUserCryptoConverterFactory create() {
        return create(new Gson());
    }

    public static GsonUserCryptoConverterFactory create(Gson gson) {
        return new GsonUserCryptoConverterFactory(gson);
    }

    private final Gson gson;

    private GsonUserCryptoConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Gson caches adapters per type, so repeated lookups for the same type are cheap.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Because a converter is returned for any type, every response body Retrofit routes
        // through this factory goes through decryption first.
        return new GsonUserResponseCryptoBodyConverter(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonUserRequestCryptoBodyConverter(gson, adapter);
    }
}
