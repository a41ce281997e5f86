/* Stand-in for the vendor API server that the app talks to (not rebuilt): the answer envelope. */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One answer: the JSON object the app's response models read. Models are flat (BaseModel's
 * {@code code} and {@code msg} beside the model's own fields, e.g. UserModel's {@code secret},
 * {@code wxrd}, {@code userInfo}), so {@link #put} adds top-level fields named as the model's
 * Java fields. The server AES-encrypts {@link #toJson()} before sending it.
 */
public class ApiReply {

    private static final Gson GSON = new Gson();

    private final JsonObject json = new JsonObject();

    private ApiReply(int code, String msg) {
        json.addProperty("code", code);
        json.addProperty("msg", msg);
    }

    /** Success: code 0. */
    public static ApiReply ok() {
        return new ApiReply(0, "success");
    }

    public static ApiReply error(int code, String msg) {
        return new ApiReply(code, msg);
    }

    public ApiReply put(String name, String value) {
        json.addProperty(name, value);
        return this;
    }

    public ApiReply put(String name, Number value) {
        json.addProperty(name, value);
        return this;
    }

    public ApiReply put(String name, Boolean value) {
        json.addProperty(name, value);
        return this;
    }

    public ApiReply put(String name, JsonElement value) {
        json.add(name, value);
        return this;
    }

    /** Adds any object as Gson writes it (beans, lists, maps). */
    public ApiReply putObject(String name, Object value) {
        json.add(name, GSON.toJsonTree(value));
        return this;
    }

    public int getCode() {
        return json.get("code").getAsInt();
    }

    public JsonObject getJson() {
        return json;
    }

    public String toJson() {
        return GSON.toJson(json);
    }
}
