package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

/**
 * The template methods of a screen (XActivity, XLazyFragment): its layout, its setup and its
 * presenter. P is unbounded so that screens declared without a presenter type can return Object
 * from newP().
 */
public interface IView<P> {

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();
}
