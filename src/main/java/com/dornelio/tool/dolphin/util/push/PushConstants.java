/*
 * Keys and secrets that PushUtil hands to the Umeng SDK and to the Xiaomi and OPPO vendor
 * registrations.
 */
package com.dornelio.tool.dolphin.util.push;

public class PushConstants {

    /**
     * 友盟推送
     */

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";

    /**
     * Channel name given to both UMConfigure.preInit and UMConfigure.init.
     */
    public static final String CHANNEL = "Umeng";

    /**
     * 小米推送
     */
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";

    /**
     * OPPO推送
     */
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";



}
