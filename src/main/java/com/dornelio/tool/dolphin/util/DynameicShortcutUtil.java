package com.dornelio.tool.dolphin.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;

import java.util.Collections;

/**
 * Publishes the launcher's long-press shortcut "one-key unlock", which opens DynamicShortcutLike
 * on the favourite lock.
 */
public class DynameicShortcutUtil {

    private static final String SHORTCUT_ID = "one_key_unlock";

    private static DynameicShortcutUtil instance;

    public static synchronized DynameicShortcutUtil getInStance() {
        if (instance == null) {
            instance = new DynameicShortcutUtil();
        }
        return instance;
    }

    /**
     * Adds (or updates) this dynamic shortcut, leaving the app's other shortcuts alone. Does
     * nothing where the launcher has no shortcuts (before Android 7.1).
     */
    public void initDynamicShortcuts() {
        Context context = MainApplication.getContext();
        Intent intent = new Intent(context, DynamicShortcutLike.class);
        intent.setAction(Intent.ACTION_VIEW);
        String label = context.getString(R.string.one_key_unlcok);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_fast_logo))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.addDynamicShortcuts(context, Collections.singletonList(shortcut));
    }
}
