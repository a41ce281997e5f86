/*
 * Shows one lock's detail screen: a status card, capability rows for the different credential
 * lists, and a tabbed list of open, message and warning logs. It runs the app-side steps of
 * opening the lock over Bluetooth. The LockDetails bean comes from the fragment arguments or from
 * refushView. initData then refills the shared dates list, and changeLunchType turns the bean's
 * capability flags into view visibility and card text. Opening goes through onOpen and open to the
 * host activity held in weak. Replies come back through onCharacteristic, which builds an
 * AddBlueOpenLogEvent and hands it to the presenter for upload. Presenter callbacks re-enter
 * through the public methods.
 */
package com.dornelio.tool.dolphin.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.OpenLockAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.factory.lock.EleLock;
import com.dornelio.tool.dolphin.home.activity.LockFunctionActivity;
import com.dornelio.tool.dolphin.home.model.OpenMessInfo;
import com.dornelio.tool.dolphin.home.presenter.LockDetailPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.peephole.activity.UserActivity;
import com.dornelio.tool.dolphin.provider.ProviderHelper;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.view.ImgePreDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife, and the presenter comes from newP. Most Bluetooth, dialog and
 * loading work goes through the XSwipeBackActivity host.
 */
public class LockDetailFragment extends XLazyFragment<LockDetailPresenter> {

    private static final String TAG = "mainfragment";
    /**
     * Overwritten with the serial of every Bluetooth reply that onCharacteristic receives.
     */
    public int serial = 0;
    @BindView(R.id.rb_openlock)
    RadioButton rbOpenlock;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.rb_warning)
    RadioButton rbWarning;
    @BindView(R.id.radio_Group)
    RadioGroup radioGroup;
    @BindView(R.id.lin_open_list)
    LinearLayout linOpenList;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.rel_num)
    RelativeLayout relNum;
    @BindView(R.id.rel_rf)
    RelativeLayout relRf;
    @BindView(R.id.rel_finger)
    RelativeLayout relFinger;
    @BindView(R.id.rel_dight)
    RelativeLayout relDight;
    @BindView(R.id.rel_user)
    RelativeLayout relUser;
    @BindView(R.id.rel_ele)
    RelativeLayout relEle;
    @BindView(R.id.rela_noDate)
    RelativeLayout relaNoDate;
    @BindView(R.id.lin_have_date)
    LinearLayout linHaveDate;
    @BindView(R.id.img_numlock)
    ImageView imgNumlock;
    @BindView(R.id.img_finger)
    ImageView imgFinger;
    @BindView(R.id.img_dight)
    ImageView imgDight;
    @BindView(R.id.img_rf)
    ImageView imgRf;
    @BindView(R.id.img_ele)
    ImageView imgEle;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.img_ele_up)
    ImageView imgEleUp;
    @BindView(R.id.rel_ele_up)
    RelativeLayout relEleUp;
    @BindView(R.id.img_card2)
    ImageView imgCard2;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    @BindView(R.id.lin_ele_down)
    LinearLayout linEleDown;
    @BindView(R.id.image_havdate)
    ImageView imageHavdate;
    @BindView(R.id.tv_card_lock_statue)
    TextView tvCardLockStatue;
    @BindView(R.id.tv_card_lock_connect_statue)
    TextView tvCardLockConnectStatue;
    @BindView(R.id.tv_card_add)
    TextView tvCardAdd;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.rel_lock_statu)
    RelativeLayout relLockStatu;
    @BindView(R.id.tv_dight_num)
    TextView tvDightNum;
    @BindView(R.id.tv_numlock_num)
    TextView tvNumlockNum;
    @BindView(R.id.tv_finger_num)
    TextView tvFingerNum;
    @BindView(R.id.tv_rf_num)
    TextView tvRfNum;
    @BindView(R.id.tv_ele_num)
    TextView tvEleNum;
    @BindView(R.id.tv_ele_up_num)
    TextView tvEleUpNum;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.rel_recy)
    RelativeLayout rel_recy;
    /**
     * Not bound by ButterKnife. It is looked up inside the adapter's empty view in initAdapter, so
     * it stays null until initAdapter has built the adapter.
     */
    TextView tv_nodate;
    @BindView(R.id.tv_all_message)
    TextView tvAllMessage;
    /**
     * Set in onAttach. The Bluetooth state (lockId, lockEnergy, errorLockMsg) and the dialog and
     * loading calls all live on this host activity.
     */
    WeakReference<XSwipeBackActivity> weak;
    @BindView(R.id.tv_dight_title)
    TextView tvDightTitle;
    @BindView(R.id.tv_numlock_title)
    TextView tvNumlockTitle;
    @BindView(R.id.tv_finger_title)
    TextView tvFingerTitle;
    @BindView(R.id.tv_rf_title)
    TextView tvRfTitle;
    @BindView(R.id.tv_ele_title)
    TextView tvEleTitle;
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;
    @BindView(R.id.tv_ele_up_title)
    TextView tvEleUpTitle;
    /**
     * Created fresh when the first reply of a sync arrives. MessageDateControl fills it from later
     * replies, and upOpenLock uploads it.
     */
    AddBlueOpenLogEvent event;

    OpenLockAdapter adapter;
    /**
     * The one list behind the adapter. It is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the current data after notifyDataSetChanged.
     */
    List<OpenMessInfo> dates = new ArrayList<>();


    /**
     * Loaded from the "lockDetail" argument on first use, or replaced through refushView.
     */
    LockDetails bean;
    /**
     * Whether the e-key detail section is shown. The rel_ele_up click flips it.
     */
    boolean isExpand = true;
    /**
     * Selected log tab: 0 is open log, 1 is messages, 2 is warnings. initData uses it to pick the
     * list, and gotoMoreLog receives it.
     */
    int openLock = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lazy loading is switched off before the base class builds the view.
        setLazyEnable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to the data layout. changeLunchType later hides it and shows the empty panel if
        // the device is unknown.
        relaNoDate.setVisibility(View.GONE);
        linHaveDate.setVisibility(View.VISIBLE);
        // Clearing the adapter makes initAdapter build a new one on the RecyclerView that was just
        // bound, instead of only notifying an adapter tied to an older view.
        adapter = null;

        // Each tab listener acts only on isChecked true, because unchecking the previous button
        // fires too. It sets openLock, swaps the empty-view tip and refills dates from the
        // matching list.
        rbOpenlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openLock = 0;
                    tv_nodate.setText(getString(R.string.tip_open_log));
                    dates.clear();
                    dates.addAll(bean.getLock().getOpenLogList());
                    // The list was changed in place, so the adapter has to be told to redraw.
                    adapter.notifyDataSetChanged();
                }

            }
        });
        rbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openLock = 1;
                    tv_nodate.setText(getString(R.string.tip_message_log));
                    dates.clear();
                    dates.addAll(bean.getLock().getMessageList());
                    adapter.notifyDataSetChanged();
                }

            }
        });

        rbWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openLock = 2;
                    tv_nodate.setText(getString(R.string.tip_message_log));
                    dates.clear();
                    dates.addAll(bean.getLock().getWarningList());
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // Data comes first because changeLunchType reads bean and the lunchType that initData
        // sets.
        initData();
        initView();
    }

    /**
     * Lock type code copied from the bean. setViewType switches on it, onOpen checks it, and
     * onCharacteristic checks it for analytics.
     */
    int lunchType;

    /**
     * The arguments are read only while bean is null, so a bean set by refushView is not
     * overwritten on the next resume. dates is then refilled for the current tab. An openLock
     * value outside 0 to 2 leaves it empty.
     */
    private void initData() {
        if (bean == null)
            bean = (LockDetails) getArguments().getSerializable("lockDetail");
        lunchType = bean.getLockType();
        dates.clear();
        if (openLock == 0) {
            dates.addAll(bean.getLock().getOpenLogList());
        } else if (openLock == 1) {
            dates.addAll(bean.getLock().getMessageList());
        } else if (openLock == 2) {
            dates.addAll(bean.getLock().getWarningList());
        }
    }

    private void initView() {
        changeLunchType(lunchType);
    }

    private void changeLunchType(int lunchType) {
        // Returns early while the views are unbound, for example when refushView runs before the
        // view exists. In that case onResume or initData applies the bean later.
        if (relaNoDate == null)
            return;
        // An unknown device shows the empty panel and the add button and hides the whole data
        // layout. The two flags are always opposites.
        relaNoDate.setVisibility(bean.getLock().isUnKownDevice() ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(bean.getLock().isUnKownDevice() ? View.VISIBLE : View.GONE);
        btnOpen.setVisibility(bean.getLock().canOpen() ? View.VISIBLE : View.GONE);
        linHaveDate.setVisibility(bean.getLock().isUnKownDevice() ? View.GONE : View.VISIBLE);

        // For an e-key lock, the expandable header is shown and the detail section is hidden here.
        // isExpand further down re-shows the section if isExpand is true.
        relEleUp.setVisibility(bean.getLock().isEleLock() ? View.VISIBLE : View.GONE);
        linEleDown.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
        relEle.setVisibility(bean.getLock().hasEleList() ? View.VISIBLE : View.GONE);
        linOpenList.setVisibility(bean.getLock().hasOpenList() ? View.VISIBLE : View.GONE);
        tvNum.setVisibility(bean.getLock().hasDeviceUpdate() ? View.VISIBLE : View.GONE);

        relDight.setVisibility(bean.getLock().hasDigitList() ? View.VISIBLE : View.GONE);
        relNum.setVisibility(bean.getLock().hasNumList() ? View.VISIBLE : View.GONE);
        relRf.setVisibility(bean.getLock().hasRFList() ? View.VISIBLE : View.GONE);
        relUser.setVisibility(bean.getLock().hasUserList() ? View.VISIBLE : View.GONE);
        relFinger.setVisibility(bean.getLock().hasFingerList() ? View.VISIBLE : View.GONE);
        rbWarning.setVisibility(bean.getLock().hasWarningList() ?  View.VISIBLE : View.GONE);
        // Locks that need a device key ask the presenter for it on every view refresh, so each
        // resume repeats the request.
        if (bean.getLock().needDeviceKey())
            getP().getdk(new LockIdEvent(bean.getLock().getDeviceId()));
        // The log adapter is built only when the lock has an open list. On later refreshes
        // initAdapter only notifies.
        if (bean.getLock().hasOpenList())
            initAdapter();
        if (bean.getLock().isEleLock())
            isExpand();
        // Card text is filled last, after all the visibility flags are set.
        setViewType(lunchType);
    }

    /**
     * Checking a radio button fires its listener, which switches openLock and the list contents.
     */
    private void isCheckPos() {
        if (bean.getLockInfo().isOpenLog())
            rbOpenlock.setChecked(true);
        else
            rbMessage.setChecked(true);
    }


    /**
     * Applies the isExpand flag: the expand icon with the section visible, or the collapse icon
     * with it hidden.
     */
    private void isExpand() {
        if (isExpand) {
            imgEleUp.setImageResource(R.drawable.ic_card_expand);
            linEleDown.setVisibility(View.VISIBLE);
        } else {
            imgEleUp.setImageResource(R.drawable.ic_card_collapse);
            linEleDown.setVisibility(View.GONE);
        }
    }




    /**
     * Built once per bound view. Later calls only notify, because dates is already updated in
     * place. The empty view is inflated from nodate_open, and its text view is kept in tv_nodate
     * so the tab listeners can change the tip.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new OpenLockAdapter(dates);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(linearLayoutManager);
            adapter.setEmptyView(R.layout.nodate_open, recy);
            tv_nodate = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            // Tabs 1 and 2 share the message tip, which matches what the tab listeners set.
            if (openLock == 0)
                tv_nodate.setText(getString(R.string.tip_open_log));
            else
                tv_nodate.setText(getString(R.string.tip_message_log));
            tv_nodate.setVisibility(View.VISIBLE);
            recy.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes dates, which backs the adapter. An empty or null picture
                    // URL does nothing.
                    if (!TextUtils.isEmpty(dates.get(position).getPic_url()))
                        showPicDialog(dates.get(position).getPic_url());
                }


            });
        } else
            adapter.notifyDataSetChanged();
    }


    private void showPicDialog(String picutre) {
        ImgePreDialog.Builder builder = new ImgePreDialog.Builder(context);
        // Any exception from setting the URL or reading the rotation is swallowed. The dialog is
        // still created and shown with whatever the builder already holds.
        try {
            builder.setPicUrl(picutre).setRotate(bean.getPeepLockInfo().getRotation());
        } catch (Exception e) {

        }

        ImgePreDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 显示哪边状态图
     *
     * @param lunchType
     */
    private void setViewType(int lunchType) {
        // Type codes that have no case, such as 4 or 7, leave the card as it was. Each case fills
        // only the fields that exist for that bean section.
        switch (lunchType) {
            case 0://没绑定工程
                tvNodate.setText(getString(R.string.tip_none_device_to_add));
                relLockStatu.setBackgroundResource(R.drawable.bg_card_empty);
                tvCardLockStatue.setText(getString(R.string.tv_lock_empty));
                imgCard.setImageResource(R.drawable.ic_main_mode_lock);
                tvCardAdd.setText("");
                tvCardLockConnectStatue.setText(getString(R.string.card_lock_connect_empty));
                break;
            case 1://普通锁
            case 2://普通工程锁
                relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
                tvCardLockStatue.setText(getString(R.string.lock_close));
                imgCard.setImageResource(R.drawable.ic_main_mode_lock);
                // Counts from the lock info are inserted into format strings. For example, a
                // finger count of 3 fills the placeholder in finger_num.
                tvCardAdd.setText(bean.getLockInfo().getLockNote());
                tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getLockInfo().getLockEnergy()));
                tvEleNum.setText(String.format(getString(R.string.ele_num), bean.getLockInfo().getEleCount()));
                tvNumlockNum.setText(String.format(getString(R.string.numlock_num), bean.getLockInfo().getNumCount()));
                tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getLockInfo().getFingerCount()));
                tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getLockInfo().getDigitCount()));
                tvRfNum.setText(String.format(getString(R.string.rf_num), bean.getLockInfo().getRfCount()));
                break;
            case 3://电子钥匙
                tvEleUpTitle.setText(getString(R.string.authorized_from) + "：" + bean.getEleInfo().getFromName());
                relLockStatu.setBackgroundResource(R.drawable.bg_card_ekey);
                tvCardLockStatue.setText(getString(R.string.lock_close));
                imgCard.setImageResource(R.drawable.ic_main_mode_ekey);
                tvCardAdd.setText(bean.getEleInfo().getLockNote());

                tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getEleInfo().getLockEnergy()));
                // The e-key validity line depends on the key type: 0 and 1 show fixed texts, 2
                // shows a start and end date, and 3 shows a repeating window. Any other type
                // leaves the previous text in place.
                switch (bean.getEleInfo().getEleType()) {
                    case 0:
                        tvEleUpNum.setText(getString(R.string.forever) + ": " + MainApplication.getContext().getString(R.string.forever_des));
                        break;
                    case 1:
                        tvEleUpNum.setText(getString(R.string.once) + ": " + MainApplication.getContext().getString(R.string.times_des));
                        break;
                    case 2:
                        // The second argument of DateUnit.getNow picks the output format. The
                        // limited range uses format 0 for both ends.
                        tvEleUpNum.setText(getString(R.string.limit) + ": " + DateUnit.getNow(bean.getEleInfo().getStartTime(), 0) + " " + MainApplication.getContext().getString(R.string.to) + " " + DateUnit.getNow(bean.getEleInfo().getEndTime(), 0));
                        break;
                    case 3:
                        // Built as: start~end in format 4, then start~end in format 8, then the
                        // day list that SendHelper.getDay derives from the loop hex.
                        tvEleUpNum.setText(getString(R.string.loop) + ": " + DateUnit.getNow(bean.getEleInfo().getStartTime(), 4) + "~" +DateUnit.getNow(bean.getEleInfo().getEndTime(), 4) + " " + DateUnit.getNow(bean.getEleInfo().getStartTime(), 8) + "~" +DateUnit.getNow(bean.getEleInfo().getEndTime(), 8) + " " + SendHelper.getDay(bean.getEleInfo().getLoopHex()));
                        break;
                }

                tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getEleInfo().getNumCount()));
                tvFingerNum.setText(String.format(getString(R.string.finger_num_ele), bean.getEleInfo().getFingerCount()));
                tvRfNum.setText(String.format(getString(R.string.rf_num_ele), bean.getEleInfo().getRfCount()));
                // For an e-key lock the add icons are hidden, because those users only see counts.
                imgNumlock.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
                imgFinger.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
                imgRf.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
                break;
            case 5://基础锁
                relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
                tvCardLockStatue.setText(getString(R.string.basic_lock));
                tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getBasiclockInfo().getNumCount()));
                tvCardLockConnectStatue.setText(getString(R.string.Connection_Normal));
                break;
            case 6://基础盒子
                relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
                imgCard.setImageResource(R.drawable.ic_main_mode_box);
                tvCardLockStatue.setText(getString(R.string.ordinary_lock));
                tvCardLockConnectStatue.setText(getString(R.string.Connection_Normal));
                tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getBoxLockInfo().getNumCount()));
                break;
            case 8:
                relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
                imgCard.setImageResource(R.drawable.ic_main_mode_box);
                tvCardLockStatue.setText(getString(R.string.ordinary_lock));
                // Unlike the other cases, this one reads the public fields of the wifi info
                // directly instead of getters.
                tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getWifiInfo().power));
                tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getWifiInfo().numCount));
                tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getWifiInfo().fingerCount));
                tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getWifiInfo().digitCount));
                break;
            case 9://wifi锁
                relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
                imgCard.setImageResource(R.drawable.ic_main_mode_lock);
                tvCardLockStatue.setText("智能门锁");
                tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_wifi), bean.getWifiLockInfo().power));
                tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getWifiLockInfo().numCount));
                tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getWifiLockInfo().fingerCount));
                tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getWifiLockInfo().digitCount));
                tvRfNum.setText(String.format(getString(R.string.rf_num), bean.getWifiLockInfo().rfCount));
                break;
            case 10:
                // A peephole device marked as a box gets the box card style. Otherwise it gets the
                // lock style.
                if (!bean.getPeepLockInfo().isBox()) {
                    relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
                    imgCard.setImageResource(R.drawable.ic_main_mode_lock);
                } else {
                    relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
                    imgCard.setImageResource(R.drawable.ic_main_mode_box);
                }
                tvCardLockStatue.setText("智能门锁");
                tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_wifi), bean.getPeepLockInfo().getPower()));
                tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getPeepLockInfo().getNumCount()));
                tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getPeepLockInfo().getFingerCount()));
                tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getPeepLockInfo().getDigitCount()));
                tvRfNum.setText(String.format(getString(R.string.rf_num), bean.getPeepLockInfo().getRfCount()));
                // The user count goes in through a literal %d pattern, so getUserCount must return
                // an integer type, or String.format throws.
                tvUserNum.setText(String.format("当前共有 %d 个用户", bean.getPeepLockInfo().getUserCount()));
                break;
        }
    }

    @Override
    public LockDetailPresenter newP() {
        return new LockDetailPresenter();
    }

    /**
     * Stores the bean under the "lockDetail" key that initData reads back when bean is still null.
     */
    public static LockDetailFragment newInstance(LockDetails lockDetail) {
        LockDetailFragment contentFragment = new LockDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lockDetail", lockDetail);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @OnClick({R.id.img_numlock, R.id.img_finger, R.id.img_dight, R.id.img_rf, R.id.img_ele, R.id.rel_num, R.id.rel_rf, R.id.rel_finger, R.id.rel_dight, R.id.rel_user, R.id.rel_ele})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_numlock:
                bean.getLock().gotoAddNum(context);
                break;
            case R.id.img_finger:
                bean.getLock().gotoAddFinger(context);
                break;
            case R.id.img_dight:
                bean.getLock().gotoAddDigit(context);
                break;
            case R.id.img_rf:
                bean.getLock().gotoAddRF(context);
                break;
            case R.id.img_ele:
                bean.getLock().gotoAddEle(context);
                break;
            case R.id.rel_num:
                bean.getLock().gotoNumList(context);
                break;
            case R.id.rel_rf:
                bean.getLock().gotoRFList(context);
                break;
            case R.id.rel_finger:
                bean.getLock().gotoFingerList(context);
                break;
            case R.id.rel_dight:
                bean.getLock().gotoDigitList(context);
                break;
            case R.id.rel_user:
                UserActivity.lunch(context, bean);
                break;
            case R.id.rel_ele:
                bean.getLock().gotoEleList(context);
                break;
        }
    }

    /**
     * Data and views are rebuilt on every resume, so changes made on other screens show up. If the
     * host is a LockFunctionActivity with openJump set, taskJump is posted 500 ms later on a
     * Handler created on the main thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        initView();
        // weak is set in onAttach, so the fragment is expected to be attached before it resumes.
        if (weak.get() != null && weak.get() instanceof LockFunctionActivity && ((LockFunctionActivity) weak.get()).openJump) {
            Handler handler = new Handler();
            handler.postDelayed(taskJump, 500);
        }
    }

    /**
     * Reads the pending jump target from ProviderHelper. Codes 1 to 6 open the e-key, number, RF,
     * finger, manager and favourite screens, and any other code does nothing. Case 5 uses this
     * fragment's bean, while the others use the lock stored in ProviderHelper.
     */
    Runnable taskJump = new Runnable() {
        @Override
        public void run() {
            switch (ProviderHelper.getInstance().getCurJumpToAcitivty()) {
                case 1:
                    LoginContext.getInstance().gotoEleListActivity(context, ProviderHelper.getInstance().getJumpLock().getLockId());
                    break;
                case 2:
                    LoginContext.getInstance().gotoNumListActivity(context, ProviderHelper.getInstance().getJumpLock().getLockId(), "", ProviderHelper.getInstance().getJumpLock().getLockName(), ProviderHelper.getInstance().getJumpLock().getLockType());
                    break;
                case 3:
                    LoginContext.getInstance().gotoRFListActivity(context, ProviderHelper.getInstance().getJumpLock().getLockId(), "");
                    break;
                case 4:
                    LoginContext.getInstance().gotoFingerListActivity(context, ProviderHelper.getInstance().getJumpLock().getLockId(), "");
                    break;
                case 5:
                    LoginContext.getInstance().gotoLockManager(context, bean, -2);
                    break;
                case 6:
                    LoginContext.getInstance().gotoFavouriteLock(context, ProviderHelper.getInstance().getJumpLock().getLockId());
                    break;
            }

        }
    };

    @OnClick(R.id.btn_add)
    public void onNewDevice() {
        LoginContext.getInstance().gotoConnectType(context);
    }

    /**
     * The host must be an XSwipeBackActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        weak = new WeakReference<>((XSwipeBackActivity) activity);
    }

    @OnClick(R.id.btn_open)
    public void onOpen() {
        if (lunchType == 3 && (AllDateInfo.getInstance().isOverTime()))
            getP().getElelockStatus(new EleIdEvent(bean.getEleId()));
        else
            open();
    }

    /**
     * Stores the fresh status, hides the host's loading view and then runs the normal open checks
     * with that status.
     */
    public void showEleStatus(EleStatueModel model) {
        bean.getEleInfo().setEleStatus(model.getEleStatus());
        weak.get().disloading();
        open();}

    /**
     * For an EleLock, status 0, 2 and 3 each show their own toast and stop, so status 2 shows
     * ele_stop and nothing is sent. Any other status continues. The open runs only when
     * onNoDoubleClick returns true. A key of type 1 first goes through the presenter's isLive
     * check, which leads to isLive below. Other keys set the host lockId and start its permission
     * check directly.
     */
    private void open() {
        if (bean.getLock() instanceof EleLock) {
            if (bean.getEleInfo().getEleStatus() == 0) {
                ToastUtil.show(getString(R.string.ele_dated));
                return;
            }
            if (bean.getEleInfo().getEleStatus() == 2) {
                ToastUtil.show(getString(R.string.ele_stop));
                return;
            }
            if (bean.getEleInfo().getEleStatus() == 3) {
                ToastUtil.show(getString(R.string.ele_not_start));
                return;
            }
        }
        if (onNoDoubleClick()) {
            showDialog();
            if (bean.getEleInfo().getEleType() == 1)
                getP().isLive();
            else {
                weak.get().lockId = bean.getLockId();
                weak.get().checePermission();

            }
        }
    }


    /**
     * Hands the failure message to the host activity.
     */
    public void loadFail(String msg) {
        weak.get().loadFail(msg);
    }

    /**
     * Shows the host's loading dialog.
     */
    public void showDialog() {
        weak.get().showDialog();
    }

    @OnClick(R.id.tv_all_message)
    public void onMoreList() {
        // Passes the current tab so the full log screen opens on the same list.
        bean.getLock().gotoMoreLog(context, openLock);
    }

    @OnClick(R.id.rel_ele_up)
    public void onClick() {
        isExpand = !isExpand;
        isExpand();
    }

    /**
     * Bound by a raw resource id. Unknown devices have no manager screen, so the tap is ignored
     * for them.
     */
    @OnClick(2131296578)
    public void onShowManage() {
        if (!bean.getLock().isUnKownDevice())
            LoginContext.getInstance().gotoLockManager(context, bean, -2);
    }


    /**
     * Lets callers outside this fragment start the device key request through the presenter.
     */
    public void getDk(LockIdEvent lockIdEvent) {
        getP().getdk(lockIdEvent);
    }

    /**
     * 接受蓝牙数据
     *
     * @param mess
     */
    public void onCharacteristic(BlueCmdHelper mess) {
        // Called for each Bluetooth reply and dispatched on cmd1 and instruct. The 0402 branch
        // must run before any 0301 reply, because it creates the event that those replies fill.
        serial = mess.serial;
        // The two characters at positions 6 and 7 of cmd are converted by SpaceUnit.change16to10
        // and stored as a string on the host. That energy value goes into the event and into the
        // e-key success upload. A new event for the host lockId is created, and then the host
        // sends its next message.
        if (mess.cmd1.equalsIgnoreCase("00") && mess.sb.toString().toUpperCase().startsWith("0402")) {
            weak.get().lockEnergy = "" + SpaceUnit.change16to10(mess.cmd.substring(6, 8));
            Log.e("tag", "电量=" + weak.get().lockEnergy);
            event = new AddBlueOpenLogEvent(weak.get().lockId);
            weak.get().sendMessage();
        } else if (mess.instruct.equalsIgnoreCase("0201")) {
            if (mess.cmd1.equalsIgnoreCase("00")) {
                if (lunchType == 3)
                    UmengHelp.getIntance().lockOpen(0, 1);
                else
                    UmengHelp.getIntance().lockOpen(0, 0);
                weak.get().sendMessage();
            } else {
                weak.get().loadFail(getString(R.string.open_fail));
            }
        } else if (mess.instruct.startsWith("0301")) {
            if (mess.cmd1.equalsIgnoreCase("00")) {
                MessageDateControl.UpLockMsg(event, mess.cmd);
                weak.get().sendMessage();
            } else if (mess.cmd1.equalsIgnoreCase("01")) {
                upEleSuc();
            } else if (mess.cmd1.equalsIgnoreCase("0b")) {
                Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":警告信息=" + event.getMessageList());
                event.setLockEnergy(weak.get().lockEnergy);
                event.refreshTime();
                UmengHelp.getIntance().lockSync();
                upEleSuc();
            }
        }

    }

    /**
     * When both lists in the event are empty, the upload is skipped and success is reported right
     * away. Otherwise the presenter uploads the event.
     */
    private void upOpenLock() {
        if (event.getOpenlogList().size() == 0 && event.getMessageList().size() == 0) {
            upSuc();
        } else
            getP().upAddBlueOpenlog(event);
    }


    /**
     * Shows the open_suc result through the host.
     */
    public void upSuc() {
        weak.get().loadSuc(getString(R.string.open_suc));
    }


    /**
     * 同步电子锁成功后续操作
     */
    private void upEleSuc() {
        // Builds the success event from the e-key id and the host's last energy string, and passes
        // it to the presenter.
        EleLockSucEvent sucEvent = new
                EleLockSucEvent(
                bean.getEleId(),
                weak.get().lockEnergy);
        getP().upELeLockSucc(sucEvent);
    }

    public void onNotifySuccess() {
        // The failure text is set before sending, so the host has a message if the open fails. The
        // host then sends its next message.
        weak.get().errorLockMsg = getString(R.string.open_fail);
        BlueToolCmdHelper.getInstant().getOpenDoorCmd("", "", "");
        weak.get().sendMessage();
    }

    /**
     * A type 1 key is marked status 0 both locally and in AllDateInfo. On an EleLock, the next
     * open then stops at the ele_dated toast. The logs are uploaded after that.
     */
    public void OpenSuc() {
        if (bean.getEleInfo().getEleType() == 1){
            bean.getEleInfo().setEleStatus(0);
            AllDateInfo.getInstance().setEleStatus(0);
        }
        upOpenLock();
    }

    /**
     * Continues a type 1 open after the presenter's check. It uses the same host steps as the
     * direct path in open.
     */
    public void isLive() {
        weak.get().lockId = bean.getLockId();
        weak.get().checePermission();
    }

    /**
     * bean is no longer null, so initData keeps this new bean instead of rereading the arguments.
     * If the views are not bound yet, changeLunchType returns early.
     */
    public void refushView(LockDetails bean) {
        this.bean = bean;
        initData();
        initView();
    }


}
