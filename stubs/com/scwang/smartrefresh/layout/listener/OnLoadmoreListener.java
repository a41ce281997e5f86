/* Stand-in for SmartRefreshLayout 1.0.x's listener.OnLoadmoreListener (not served by any registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a pull-up starts loading more. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
