/* Stand-in for SmartRefreshLayout 1.0.x's listener.OnRefreshListener (not served by any registry): only the members this app calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a pull-down (or autoRefresh) starts a refresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
