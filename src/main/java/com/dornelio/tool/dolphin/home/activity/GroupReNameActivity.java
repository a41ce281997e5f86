/*
 * Lets the user rename one group passed in through the intent. The save button is enabled only
 * while the entered name is non-empty and differs from the current one. Saving sends the group id
 * and the new name to the presenter, and upSuc later applies that name to the shared model and
 * closes the screen.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.GroupReNamePresenter;
import com.dornelio.tool.dolphin.home.upBean.GroupEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupReNameActivity extends XSwipeBackActivity<GroupReNamePresenter> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.et_device_password)
    ClearEditText etDevicePassword;
    /**
     * Group read from the intent. Its name is the baseline the watcher compares against, and upSuc
     * overwrites it.
     */
    Group group;
    private String sentName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_rename;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(R.string.title_mod_group_name);
        tvName.setText(getString(R.string.group_name));
        // lunch always supplies this extra. If the screen is started without it, group is null and
        // the next line throws.
        group = (Group) getIntent().getSerializableExtra("group");
        etDevicePassword.setText(group.getGroupName());
        etDevicePassword.setHint(R.string.please_enter_group_name);
        // The watcher is added after the prefilled text is set, so it does not run for that text;
        // the button's starting state comes from the layout.
        etDevicePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Example with the current name "Home": "Home" or an empty box disables the
                // button, while "Home " or "Hall" enables it, because no trimming is done here.
                if (s.toString().equals(group.getGroupName())||s.length() == 0) {
                    btnSave.setEnabled(false);

                } else {
                    btnSave.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    public static void lunch(Context context,Group group){
        context.startActivity(new Intent(context,GroupReNameActivity.class).putExtra("group",group));
    }

    @Override
    public GroupReNamePresenter newP() {
        return new GroupReNamePresenter();
    }

    @OnClick(R.id.btn_save)
    public void onSave() {
        // Sends the untrimmed text. upSuc stores the name that was sent, not whatever the box
        // holds when success arrives.
        sentName = etDevicePassword.getText().toString();
        getP().upModGroupName(new GroupEvent(group.getGroupId(), sentName));
    }

    /**
     * Success path for upModGroupName: it writes the saved name into this group, replaces the
     * group in AllDateInfo so other screens see the change, then closes.
     */
    public void upSuc(){
        group.setGroupName(sentName);
        AllDateInfo.getInstance().replace(group);
        ToastUtil.show(getString(R.string.mod_suc));
        autoFinish();
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void tvAddSatute(int status) {

    }
}
