/*
 * Shows the user's groups from the shared AllDateInfo model in a list and lets the user create a
 * new group through a name dialog. Each onResume refills the list from the model, and tapping a
 * row opens that group's lock screen through LoginContext. A confirmed name goes to the
 * presenter's addGroup, and the presenter is expected to answer through getSuc. getSuc adds the
 * returned group to the model and redraws the list. A help icon in the toolbar shows group
 * instructions from ConfigInfo when a manual is configured.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.dornelio.tool.dolphin.adapter.GroupAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.GroupManagerPresenter;
import com.dornelio.tool.dolphin.home.upBean.GroupNameEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.view.TipDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：分组管理
 */

public class GroupManagerActivity extends XSwipeBackActivity<GroupManagerPresenter> {

    /**
     * Backing list handed to the adapter once; setDate clears and refills this same instance, so
     * notifyDataSetChanged is enough for the adapter to see new content.
     */
    List<GroupId> dates = new ArrayList<>();
    GroupAdapter adapter;
    /**
     * Created on the first tap of the add row and reused for every later tap; the OK action reads
     * its edit text.
     */
    QMUIDialog.EditTextDialogBuilder qmuiDialog;
    @BindView(R.id.recy)
    RecyclerView recy;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.root)
    LinearLayout root;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The help icon is visible only when a manual model exists, because onShowTip reads its
        // text from that model.
        toolbar.setRightImgVisible(ConfigInfo.init().getManualModel() != null);
    }

    /**
     * Rebuilds the list from the groups returned by setGroupWithNoLockIds; it runs on every resume
     * and after a group is added.
     */
    private void setDate() {
        dates.clear();
        dates.addAll(AllDateInfo.getInstance().getModel().getIndexInfo().getWithGroup().setGroupWithNoLockIds());
        // Only the first call builds the adapter, layout manager, empty view and click handler;
        // later calls only refresh the rows.
        if (adapter == null) {
            adapter = new GroupAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            adapter.setEmptyView(R.layout.nodate_device, recy);
            ((TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate)).setText(getString(R.string.no_group));
            recy.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter position is passed on, so it refers to the order in which
                    // setGroupWithNoLockIds returned the groups.
                    LoginContext.getInstance().gotoLockGroupActivity(context,position,0);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes that other screens made to the shared model while this
        // one was in the background.
        setDate();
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
        // This screen has no refresh layout to hand back.
        return null;
    }

    @Override
    public GroupManagerPresenter newP() {
        return new GroupManagerPresenter();
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, GroupManagerActivity.class));
    }

    @OnClick(R.id.lin_item)
    public void onClick() {
        // Building the dialog lazily means the actions and style are set up only once, however
        // many times the row is tapped.
        if (qmuiDialog == null) {
            qmuiDialog = new QMUIDialog.EditTextDialogBuilder(context);
            qmuiDialog.setTitle(getString(R.string.new_group))
                    .setPlaceholder(getString(R.string.enter_group_name))
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = qmuiDialog.getEditText().getText();
                            // Both checks use the trimmed length: "  abc  " counts as 3 and
                            // passes, eleven letters are rejected, and blank input is rejected.
                            // After either rejection the dialog stays open.
                            if (text.toString().trim().length() > 10) {
                                ToastUtil.show(getString(R.string.group_max_length));
                                return;
                            }
                            if (text.toString().trim().length() == 0) {
                                ToastUtil.show(getString(R.string.tip_group_name_empty));
                                return;
                            }
                            // The untrimmed text is sent, so surrounding spaces go to the
                            // presenter. The dialog is dismissed only on this path.
                            getP().addGroup(new GroupNameEvent(text.toString()));
                            dialog.dismiss();

                        }
                    });
            qmuiDialog.create(mCurrentDialogStyle);
        }
        qmuiDialog.show();
    }

    /**
     * Success path for addGroup: it ends the loading state, appends the group to the shared model
     * and rebuilds the list from that model.
     */
    public void getSuc(Group group) {
        disloading();
        AllDateInfo.getInstance().getModel().getIndexInfo().addGroup(group);
        setDate();
    }


    @Override
    public void tvAddSatute(int status) {

    }

    @OnClick(R.id.title_right_tv_img)
    public void onShowTip() {
        // Shows the configured group instructions. It is reachable only through the toolbar icon
        // that initData shows when a manual model exists.
        new TipDialog.Builder(context)
                .setMessage(ConfigInfo.init().getManualModel().getManual().getGroup_info())
                .create().show();
    }
}
