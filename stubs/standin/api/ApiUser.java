/* Stand-in for the vendor API server that the app talks to (not rebuilt): one account it keeps. */
package standin.api;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * An account the stand-in keeps in memory. The app sends its password as the MD5 hex of what the
 * user typed; the server keeps only a salted SHA-256 of that. Fields are read and written through
 * {@link ApiStore}'s lock.
 */
public class ApiUser {

    private static final SecureRandom RANDOM = new SecureRandom();

    final String uid;
    final String account;
    String userName;
    /** "0" unknown, "1" male, "2" female, as UserInfoModel reads it. */
    String gender = "0";
    String headPic = "";
    /** The WeChat identity bound to this account, or null. */
    String wxOpenId;
    /** The safe code (the MD5 the app sends), or null while none is set. */
    String safeCode;
    /** The push device token of the last login. */
    String deviceToken = "";
    private String passwordSalt;
    private String passwordHash;

    ApiUser(String uid, String account, String passwordMd5) {
        this.uid = uid;
        this.account = account;
        this.userName = account;
        setPassword(passwordMd5);
    }

    void setPassword(String passwordMd5) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        passwordSalt = hex(salt);
        passwordHash = sha256(passwordSalt + passwordMd5.toLowerCase());
    }

    /** Whether passwordMd5 (the MD5 hex the app sends) is this account's password. */
    public boolean passwordMatches(String passwordMd5) {
        return passwordMd5 != null && passwordHash.equals(sha256(passwordSalt + passwordMd5.toLowerCase()));
    }

    public String getUid() {
        return uid;
    }

    /** The phone number or e-mail address the account signed up with. */
    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getSafeCode() {
        return safeCode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /** The profile as the app's UserInfoModel reads it (all fields are strings). */
    JsonObject toUserInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("uid", uid);
        info.addProperty("userName", userName);
        info.addProperty("mobile", account);
        info.addProperty("gender", gender);
        info.addProperty("headPic", headPic);
        info.addProperty("isBindWx", wxOpenId != null ? "1" : "0");
        info.addProperty("isSafeCode", safeCode != null ? "1" : "0");
        return info;
    }

    static String sha256(String text) {
        return digest("SHA-256", text);
    }

    static String md5(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }
}
