package cn.droidlover.xdroidmvp.net;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.SecurityUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * @describe : 请求参数加密转换类 (the request object as Gson JSON, AES-encrypted to Base64 text
 * with the same key and IV as util.NetConnectToJson; the counterpart of
 * GsonUserResponseCryptoBodyConverter)
 */
public class GsonUserRequestCryptoBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonUserRequestCryptoBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        StringWriter json = new StringWriter();
        JsonWriter jsonWriter = gson.newJsonWriter(json);
        // The runtime type: a subclass passed for a declared BaseEvent keeps its own fields.
        @SuppressWarnings("unchecked")
        TypeAdapter<T> runtime = value == null ? adapter : (TypeAdapter<T>) gson.getAdapter(value.getClass());
        runtime.write(jsonWriter, value);
        jsonWriter.close();
        Constants.myLog("tag", "加密前" + json);
        try {
            String body = SecurityUtil.encrypt(json.toString(), "AES_KEY_16_CHARS", "AES_IV_16_CHARS_");
            return RequestBody.create(MEDIA_TYPE, body);
        } catch (RuntimeException e) {
            throw new IOException(e.getMessage());
        }
    }
}
