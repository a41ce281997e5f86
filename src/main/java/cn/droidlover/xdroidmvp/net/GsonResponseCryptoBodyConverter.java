/*
 * Turns a Retrofit response body into T by reading the whole body as text and parsing it with the
 * Gson adapter supplied by GsonCryptoConverterFactory; no transformation is applied before
 * parsing.
 */
package cn.droidlover.xdroidmvp.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * @describe : 返回结果加密转换类
 */
public class GsonResponseCryptoBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseCryptoBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 解析返回的Response
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        Log.e("tag", "response length: " + response.length());
        try {
            //解析
            return (T) adapter.fromJson(response);
        } catch (Exception e) {
            // Any parse failure becomes an IOException carrying only the original message, and
            // finally closes the body on both paths.
            throw new IOException(e.getMessage());
        } finally {
            value.close();
        }
    }
}
