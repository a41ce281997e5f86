package standin.api;

/**
 * What PeepholeJobsTest needs the API stand-in to hold before a job starts (an account signed up
 * earlier, a login, a safe code set earlier), made through the store's own package-private
 * methods, as the account endpoints would.
 */
public final class PeepholeFixture {

    private PeepholeFixture() {
    }

    /** An account with this phone number and password (as the app sends it: MD5 hex of the typed password). */
    public static ApiUser signUp(String account, String passwordMd5) {
        ApiStore store = VendorApiServer.store();
        synchronized (store) {
            return store.addUser(account, passwordMd5);
        }
    }

    /** A login of the user with this salt; returns the secret. */
    public static String login(ApiUser user, String salt) {
        return VendorApiServer.store().openSession(user, salt, "").getSecret();
    }

    /** The user's safe code (the MD5 hex the app sends). */
    public static void setSafeCode(ApiUser user, String safeCodeMd5) {
        ApiStore store = VendorApiServer.store();
        synchronized (store) {
            user.safeCode = safeCodeMd5;
        }
    }
}
