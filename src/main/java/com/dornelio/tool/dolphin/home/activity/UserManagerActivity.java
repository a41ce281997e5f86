/*
 * Lists the users of one lock page by page and, depending on the isBack extra, either opens a
 * tapped user's details or hands a user back to the caller as the "userinfo" extra. initData reads
 * the extras, builds the list from an empty model, wires pull-to-refresh and load-more to toNet,
 * and fires the first request. Each page comes back through showPeople, which shares pageNum and
 * dates with the refresh listeners. In pick mode the user can also type a mobile number or email,
 * or choose one from the phone's contacts, and either path ends by setting RESULT_OK and leaving.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.ManagerPerpleAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockPageEvent;
import com.dornelio.tool.dolphin.home.model.UserManagerModel;
import com.dornelio.tool.dolphin.home.presenter.UserManagerPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserManagerActivity extends XSwipeBackActivity<UserManagerPresenter> {
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.lin_key_type)
    LinearLayout linKeyType;
    @BindView(R.id.lin_add_friend)
    LinearLayout linAddFriend;
    @BindView(R.id.lin_account)
    LinearLayout linAccount;

    /**
     * Created on the first showPeople call and null until then, which is how showPeople tells
     * first setup from a later page.
     */
    ManagerPerpleAdapter adapter;
    /**
     * True when the screen was opened to pick a user for the caller; it decides whether a row tap
     * returns the user or opens details, and whether the account entry area is shown.
     */
    boolean isBack = false;

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        lockId = getIntent().getStringExtra("lockId");
        isBack = getIntent().getBooleanExtra("isBack", false);
        // The typed-account area is only useful when a result is sent back, so it is hidden
        // outside pick mode.
        linAccount.setVisibility(isBack ? View.VISIBLE : View.GONE);
        // Runs showPeople once before any request, so the adapter, layout manager and empty view
        // exist before the first page arrives.
        showPeople(new UserManagerModel());
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets to the first page so showPeople replaces the list instead of
                // appending to it.
                pageNum = 1;
                toNet();
            }
        });
        swipeLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, e.g. 1 becomes 2, and showPeople appends its
                // rows.
                pageNum++;
                toNet();
            }
        });
        showDialog();
        // Requests the first page right away instead of waiting for a pull.
        toNet();
    }

    private void toNet() {
        // The page number and size are sent as decimal strings together with lockId.
        getP().getPeoplList(new LockPageEvent(pageNum + "", pageSize + "", lockId));
    }

    @Override
    public UserManagerPresenter newP() {
        return new UserManagerPresenter();
    }

    /**
     * Request code the caller uses to recognise this screen's result.
     */
    public static final int USERMANAGER = 10045;

    /**
     * The context is cast to Activity, so it must be one or the cast throws ClassCastException;
     * the caller gets the result in onActivityResult under USERMANAGER.
     */
    public static void lunch(Context context, String lockId, boolean isBack) {
        ((Activity) context).startActivityForResult(new Intent(context, UserManagerActivity.class)
                .putExtra("lockId", lockId)
                .putExtra("isBack", isBack), USERMANAGER);
    }

    @Override
    public void disloading() {
        super.disloading();
        // Both indicators are finished because refresh and load-more share this callback, so
        // whichever started the request stops its animation.
        swipeLayout.finishRefresh();
        swipeLayout.finishLoadmore();
    }

    /**
     * Backing rows for the adapter, kept across pages and refilled in place.
     */
    List<UserInfo> dates = new ArrayList<>();

    public void showPeople(UserManagerModel model) {
        disloading();
        // With pageNum 1 the old rows are cleared and replaced; with pageNum 3 the new rows are
        // appended after those of pages 1 and 2.
        if (pageNum == 1)
            dates.clear();
        dates.addAll(model.getPeopleListInfo().getPeopleList());
        // The first call builds the vertical list and its empty view; later calls only notify the
        // adapter that the rows changed.
        if (adapter == null) {
            adapter = new ManagerPerpleAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            recy.setAdapter(adapter);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            // Sets the empty view's text to the user-list message so the shared no-data layout
            // reads correctly here.
            TextView tv_nodate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tv_nodate.setText(getString(R.string.tip_user_empty));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Pick mode returns the tapped user as "userinfo" with RESULT_OK and closes
                    // the screen.
                    if (isBack) {
                        Intent intent = getIntent().putExtra("userinfo", dates.get(position));
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                    } else {
                        // Details mode stamps this screen's lockId onto the user's eleInfo, so the
                        // user object passed on carries this lock.
                        dates.get(position).getEleInfo().setLockId(lockId);
                        LoginContext.getInstance().gotoUserDetails(context,dates.get(position));
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void tvAddSatute(int keyType) {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmd) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @OnClick({R.id.btn_ok, R.id.lin_add_friend})
    public void onAccount(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Checks run in order: empty input, then the signed-in user's own mobile, then the
                // format check, each with its own toast.
                if ("".equals(etMobile.getEditableText().toString().trim())) {
                    ToastUtil.show(getString(R.string.tip_login_telephone_email_error));
                } else {
                    if(etMobile.getEditableText().toString().trim().equals(LoginContext.getInstance().getUserInfo().getMobile())){
                        ToastUtil.show(getString(R.string.tip_account_is_same));
                        return;
                    }
                    // The input passes as an email per SpaceUnit.isEmail or as any text exactly 11
                    // characters long; a 10-character entry that is not an email gets the error
                    // toast.
                    if (SpaceUnit.isEmail(etMobile.getText().toString()) || etMobile.getText().toString().length() == 11) {
                        UserInfo info = new UserInfo();
                        info.setUserMobile(etMobile.getText().toString().trim());
                        Intent intent = getIntent().putExtra("userinfo", info);
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                    } else {
                        ToastUtil.show(getString(R.string.tip_login_telephone_email_error));
                    }
                }
                break;
            case R.id.lin_add_friend:
                // The contact picker opens only when PermissionUtil.checkTele returns true;
                // otherwise nothing happens here.
                if(PermissionUtil.checkTele(context)) {
                    getUser_2();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A grant for request code 2007 runs the contact pick; a denial or an empty result
            // does nothing, and other codes go to the superclass.
            case 2007:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUser_2();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void getUser_2() {
        // Opens the system contact picker with request code 0, which onActivityResult matches.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked contact's URI is queried and its first row is read for the phone
                    // lookup.
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    String phoneNumber = getContactPhone(cursor);
                    // Strips hyphens and spaces, e.g. "12-34 56" becomes "123456".
                    phoneNumber = phoneNumber.replace("-", "");
                    phoneNumber = phoneNumber.replace(" ", "");
                    // An empty string here means the picked contact had no phone number.
                    if ("".equals(phoneNumber)) {
                        ToastUtil.show(getString(R.string.tip_login_telephone_email_error));
                        return;
                    }
                    // Shows the number in the field, then returns it as a UserInfo in "userinfo"
                    // with RESULT_OK, as the typed path does.
                    etMobile.setText(phoneNumber);
                    UserInfo info = new UserInfo();
                    info.setUserMobile(etMobile.getText().toString().trim());
                    Intent intent = getIntent().putExtra("userinfo", info);
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String getContactPhone(Cursor cursor) {
        // Contacts whose HAS_PHONE_NUMBER is 0 skip the lookup and yield an empty string.
        int phoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码列表
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);
            if (phone.moveToFirst()) {
                // Walks every phone row and overwrites result each time, so a contact with numbers
                // A then B returns B, the last row.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    result = phoneNumber;
                }
            }
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return result;
    }
}
