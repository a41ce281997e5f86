package standin.api;

/**
 * What AccountJobsTest needs the API stand-in to hold before a job starts (an account signed up
 * earlier, a WeChat login that found no account), made through the store's own package-private
 * methods, as the account endpoints would.
 */
public final class AccountFixture {

    private AccountFixture() {
    }

    /** An account with this phone number or e-mail and password (MD5 hex of the typed password, as the app sends it). */
    public static ApiUser signUp(String account, String passwordMd5) {
        ApiStore store = VendorApiServer.store();
        synchronized (store) {
            return store.addUser(account, passwordMd5);
        }
    }

    /** The wxrd that /app/user/wxlogin answers (code 2051) for a WeChat identity with no account. */
    public static String pendingWx(String openId) {
        return VendorApiServer.store().addPendingWx(openId);
    }

    /** The WeChat identity a wxrd still stands for (null once an account took it). */
    public static String pendingIdentity(String wxrd) {
        return VendorApiServer.store().pendingWx(wxrd);
    }
}
