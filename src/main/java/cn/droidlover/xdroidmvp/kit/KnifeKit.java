package cn.droidlover.xdroidmvp.kit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Binds ButterKnife's checked-in {@code *_ViewBinding} classes to activities, dialogs, views and
 * fragments.
 */
public class KnifeKit {

    /**
     * Binds an activity, a dialog or a view to its own content.
     */
    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        } else if (target instanceof Dialog) {
            return ButterKnife.bind((Dialog) target);
        } else if (target instanceof View) {
            return ButterKnife.bind((View) target);
        }
        return Unbinder.EMPTY;
    }

    /**
     * Binds the fields and listeners of target to the views under source (fragments).
     */
    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }
}
