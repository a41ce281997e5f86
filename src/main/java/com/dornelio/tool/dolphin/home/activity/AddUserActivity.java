/*
 * Asks the presenter on open for the recommended users of the lock whose id arrives in the
 * "lockId" extra, and showDate lists them. A search by trimmed account asks the presenter again,
 * and showSearchDate replaces the list with that one result or shows a not-found tip. Tapping a
 * row's rel view returns that user's mobile and name to the caller as RESULT_OK and closes the
 * screen. Both display methods rewrite the single users list that the adapter shares, then notify
 * it.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.RecommedUserAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.RecommendUserModel;
import com.dornelio.tool.dolphin.home.presenter.AddUserPresenter;
import com.dornelio.tool.dolphin.home.upBean.SearchEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user an electronic key is sent to: the users this lock's keys went to before, or one
 * found by account. The chosen user goes back to the caller (request code 10000) as the "account"
 * and "name" extras.
 */
public class AddUserActivity extends XSwipeBackActivity<AddUserPresenter> {

    /**
     * Used by lunch when starting this screen. The caller compares requestCode against this value
     * in onActivityResult.
     */
    public static final int REQUEST_CODE = 10000;

    ClearEditText etSearch;
    TextView tvListTitle;
    RecyclerView recy;
    RecommedUserAdapter adapter;
    /**
     * The adapter holds this list instance; it is only cleared and refilled.
     */
    List<RecommendUserModel> users = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    public AddUserPresenter newP() {
        return new AddUserPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etSearch = findViewById(R.id.et_search);
        tvListTitle = findViewById(R.id.tv_list_title);
        recy = findViewById(R.id.recy);
        toolbar.setTitle(getString(R.string.title_add_user));
        toolbar.setRightImgVisible(false);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });

        // The adapter receives the users list object itself, so the clear and add calls below show
        // up after notifyDataSetChanged.
        adapter = new RecommedUserAdapter(users);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);
        // Shown whenever users is empty, for example when the lock has no recommended users or a
        // search finds nobody.
        adapter.setEmptyView(R.layout.nodate_device, recy);
        ((TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.tip_user_empty));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.rel) {
                // position indexes users directly, because the adapter displays that same list.
                chooseUser(users.get(position));
            }
        });
        // If the screen is opened without the "lockId" extra, getStringExtra returns null and the
        // event carries null.
        getP().getDate(new LockIdEvent(getIntent().getStringExtra("lockId")));
    }

    private void onSearch() {
        // Trimmed, so an account of only spaces is rejected below and no request is sent.
        String account = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        if (account.isEmpty()) {
            ToastUtil.show(getString(R.string.tip_search_account_empty));
            return;
        }
        getP().Search(new SearchEvent(account));
    }

    private void chooseUser(RecommendUserModel user) {
        Intent data = new Intent();
        // "account" carries the user's mobile number and "name" carries the display name; the
        // caller reads these keys.
        data.putExtra("account", user.getUserMobile());
        data.putExtra("name", user.getUserName());
        // The result must be set before finish so that it reaches the caller.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Recommended users of this lock.
     */
    public void showDate(List<RecommendUserModel> list) {
        disloading();
        tvListTitle.setText(getString(R.string.recommend_user));
        // A null list leaves users empty, so the empty view shows instead of the old rows.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The user found by account replaces the list.
     */
    public void showSearchDate(RecommendUserModel user) {
        disloading();
        tvListTitle.setText(getString(R.string.search_user_result));
        users.clear();
        if (user != null) {
            users.add(user);
        } else {
            // The list has already been cleared, so when no user is found both this tip and the
            // empty view appear.
            ToastUtil.show(getString(R.string.tip_user_not_found));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opened for a result: the caller's onActivityResult gets request code 10000. The users
     * offered are those of lock sn, whatever the key type userType.
     */
    public static void lunch(Context context, int userType, String sn) {
        ((Activity) context).startActivityForResult(new Intent(context, AddUserActivity.class)
                .putExtra("lockId", sn), REQUEST_CODE);
    }

    /**
     * No pull-to-refresh layout is used, so this returns null and the Bluetooth hooks below do
     * nothing.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
    }
}
