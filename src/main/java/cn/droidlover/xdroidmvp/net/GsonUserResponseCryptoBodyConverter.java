/*
 * Turns a Retrofit response body into T in three steps: read the whole body as text, decrypt it
 * with SecurityUtil using fixed key and IV arguments, then parse the plaintext with the Gson
 * adapter. Lengths before and after decryption go to Constants.myLog.
 */
package cn.droidlover.xdroidmvp.net;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.SecurityUtil;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * @describe : 返回结果加密转换类
 */
public class GsonUserResponseCryptoBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonUserResponseCryptoBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 解析返回的Response
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        Constants.myLog("tag", "解析前 length: "+response.length());
        try {
            //解析
            response = SecurityUtil.decryptData(response, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            Constants.myLog("tag", "解析后 length: "+response.length());
            return (T) adapter.fromJson(response);
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        } finally {
            value.close();
        }
    }

    /**
     * Standalone entry point that decrypts a built-in ciphertext with the same arguments and
     * prints the result, independent of Retrofit.
     */
    public static void main(String[] args) {
        String str = "T66FpG87Zuwz7AFUqup8dEM\\/LuH8833htBtroIZlqMbpbJRGUoxh1zjtAfju2yXUF6AB\\/gBfdkErGUMFj0ueSeSXn8c+jRw5h6WJlGcGnSz9OG8PFqjZJZbnBkZNFl5zYMtiAlrY6GintoRjyvy6BaXSi6cFQTwVrAdIdu7Oed4R9mYDce6Iqm8UgTK3Aop3VKkiIzp0i8A7SDc6Zeu6Nt4veL4MmgyuVRMVmBm01sjf+kjxnaBITFj9sn91shvX";
        str = SecurityUtil.decryptData(str, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
        System.out.println(str);
    }
}
