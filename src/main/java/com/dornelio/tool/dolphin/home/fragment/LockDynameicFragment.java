/*
 * Shows the currently selected lock as a card with credential counts and an open-log or message
 * list, and drives the unlock exchange for it. On every resume or refresh, initData() rereads the
 * lock from AllDateInfo and initView() lays out the panels through changeLunchType and then
 * setViewType, chosen by the lock type. An unlock starts in onOpen. For type 3 it can first check
 * the status with the server, then open() hands off to the presenter or to the host activity.
 * Command replies come back through onCharacteristic, which fills the shared event and asks the
 * host, held weakly, to send the next message.
 */
package com.dornelio.tool.dolphin.home.fragment;

import android.app.Activity;
import android.os.Bundle;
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

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.OpenLockAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;
import com.dornelio.tool.dolphin.home.model.OpenMessInfo;
import com.dornelio.tool.dolphin.home.presenter.LockDynameicPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LockDynameicFragment extends XLazyFragment<LockDynameicPresenter> {
    private static final String TAG = "mainfragment";
    /**
     * Copied from each reply passed to onCharacteristic; nothing else in this class writes it.
     */
    public int serial = 0;
    /**
     * Built lazily by initAdapter and reset to null in initData(Bundle). The radio listeners call
     * notifyDataSetChanged on it, so they rely on initAdapter having run for a type 1 or 2 lock
     * first.
     */
    OpenLockAdapter adapter;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.rel_ele)
    RelativeLayout relEle;
    @BindView(R.id.rel_finger)
    RelativeLayout relFinger;
    @BindView(R.id.rel_num)
    RelativeLayout relNum;
    @BindView(R.id.rel_rf)
    RelativeLayout relRf;
    @BindView(R.id.img_ele)
    ImageView imgEle;
    @BindView(R.id.img_finger)
    ImageView imgFinger;
    @BindView(R.id.img_numlock)
    ImageView imgNumlock;
    @BindView(R.id.img_rf)
    ImageView imgRf;
    @BindView(R.id.rela_noDate)
    RelativeLayout relaNoDate;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    @BindView(R.id.img_dight)
    ImageView imgDight;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.tv_card_add)
    TextView tvCardAdd;
    @BindView(R.id.tv_card_lock_connect_statue)
    TextView tvCardLockConnectStatue;
    @BindView(R.id.rel_dight)
    RelativeLayout relDight;
    @BindView(R.id.radio_Group)
    RadioGroup radioGroup;
    @BindView(R.id.lin_open_list)
    LinearLayout linOpenList;
    @BindView(R.id.rel_recy)
    RelativeLayout relRecy;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.lin_have_date)
    LinearLayout linHaveDate;
    @BindView(R.id.rb_openlock)
    RadioButton rbOpenlock;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.tv_all_message)
    TextView tvAllMessage;
    @BindView(R.id.image_havdate)
    ImageView imageHavdate;
    @BindView(R.id.tv_ele_title)
    TextView tvEleTitle;
    @BindView(R.id.tv_ele_num)
    TextView tvEleNum;
    @BindView(R.id.tv_numlock_title)
    TextView tvNumlockTitle;
    @BindView(R.id.tv_numlock_num)
    TextView tvNumlockNum;
    @BindView(R.id.tv_finger_title)
    TextView tvFingerTitle;
    @BindView(R.id.tv_finger_num)
    TextView tvFingerNum;
    @BindView(R.id.tv_dight_title)
    TextView tvDightTitle;
    @BindView(R.id.tv_dight_num)
    TextView tvDightNum;
    @BindView(R.id.tv_rf_title)
    TextView tvRfTitle;
    @BindView(R.id.tv_rf_num)
    TextView tvRfNum;
    @BindView(R.id.tv_card_lock_statue)
    TextView tvCardLockStatue;
    @BindView(R.id.rel_lock_statu)
    RelativeLayout relLockStatu;
    @BindView(R.id.tv_ele_up_title)
    TextView tvEleUpTitle;
    @BindView(R.id.tv_ele_up_num)
    TextView tvEleUpNum;
    @BindView(R.id.img_ele_up)
    ImageView imgEleUp;
    @BindView(R.id.rel_ele_up)
    RelativeLayout relEleUp;
    @BindView(R.id.lin_ele_down)
    LinearLayout linEleDown;
    @BindView(R.id.img_card2)
    ImageView imgCard2;

    /**
     * Text view inside the adapter's empty layout, found in initAdapter; it is separate from the
     * bound tvNodate on the no-device panel.
     */
    TextView tv_nodate;

    /**
     * Current lock detail, fetched again from AllDateInfo on each initData() call; every layout,
     * click and unlock step reads from it.
     */
    LockDetails bean;
    /**
     * Upload record for open logs and messages. A new one is created when the 0402 reply arrives,
     * MessageDateControl fills it on 0301 replies, and upOpenLock sends it.
     */
    AddBlueOpenLogEvent event;
    /**
     * isExpand holds the collapsed or expanded state of the type 3 card; openLock chooses whether
     * dates holds open logs (true) or messages (false).
     */
    boolean isExpand = true, openLock = true;
    /**
     * Host activity, held weakly; onAttach sets it and most unlock callbacks go through
     * weak.get().
     */
    WeakReference<DynamicShortcutLike> weak;

    /**
     * Backing list handed to the adapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    List<OpenMessInfo> dates = new ArrayList<>();

    /**
     * Lock type from the bean. 0 shows the add-device panel, 1 and 2 read getLockInfo, 3 reads
     * getEleInfo, 5 reads getBasiclockInfo and 6 reads getBoxLockInfo.
     */
    int lunchType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns off the base class's lazy mode before super builds the view, so the setting is
        // already in place when the view is created.
        setLazyEnable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is dropped here so that the next initAdapter call builds a new one for the
        // freshly bound RecyclerView, instead of only notifying the old one.
        relaNoDate.setVisibility(View.GONE);
        linHaveDate.setVisibility(View.VISIBLE);
        adapter = null;
        // Switching tabs refills dates in place from the bean and updates the empty-view hint to
        // match the chosen list.
        rbOpenlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openLock = true;
                    dates.clear();
                    dates.addAll(bean.getLockInfo().getOpenlogList());
                    tv_nodate.setText(getString(R.string.tip_open_log));
                    adapter.notifyDataSetChanged();
                }
            }
        });
        rbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openLock = false;
                    dates.clear();
                    dates.addAll(bean.getLockInfo().getMessageList());
                    tv_nodate.setText(getString(R.string.tip_message_log));
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Lays out using lunchType as it stands at this point; onResume reloads the bean and lays
        // out again.
        initView();
    }

    /**
     * Public entry for a full reload, doing the same two steps as onResume.
     */
    public void refushView() {
        initData();
        initView();
    }

    /**
     * Reloads the bean and the type. For types 5 and 6 the list is left alone, since their layouts
     * hide the open list. Otherwise openLock picks which of the two bean lists refills dates.
     */
    private void initData() {
        bean = AllDateInfo.getInstance().getCurrLockDetail();
        lunchType = bean.getLockType();
        if ((lunchType != 5 && lunchType != 6)) {
            dates.clear();
            if (openLock) {
                dates.addAll(bean.getLockInfo().getOpenlogList());

            } else {
                dates.addAll(bean.getLockInfo().getMessageList());
            }
        }
    }

    private void initView() {
        changeLunchType(lunchType);
    }

    /**
     * 根据锁类型切换界面
     *
     * @param type
     */
    private void changeLunchType(int type) {
        // A null bound view means the layout is not bound, so nothing is touched. This lets
        // onResume and refushView call in at any time.
        if (relaNoDate == null) {
            return;
        }
        if (type == 0) {
            relaNoDate.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            linHaveDate.setVisibility(View.GONE);
        } else if (type == 1 || type == 2) {
            relaNoDate.setVisibility(View.GONE);
            btnOpen.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            linHaveDate.setVisibility(View.VISIBLE);
            relEleUp.setVisibility(View.GONE);
            linEleDown.setVisibility(View.VISIBLE);
            relEle.setVisibility(View.VISIBLE);
            linOpenList.setVisibility(View.VISIBLE);
            relDight.setVisibility(View.VISIBLE);
            // When SecurityUtil returns an empty key1 for this lock, the presenter is asked to
            // fetch it through getdk before any unlock needs it.
            if ("".equals(SecurityUtil.getKey1(bean.getLockInfo().getLockId()))) {
                getP().getdk(new LockIdEvent(bean.getLockInfo().getLockId()));
            }
            // The tvNum indicator shows only when isUpgrade is nonzero.
            if (bean.getLockInfo().getIsUpgrade() != 0) {
                tvNum.setVisibility(View.VISIBLE);
            } else {
                tvNum.setVisibility(View.GONE);
            }
            // Only types 1 and 2 show the open list, so only they build or refresh the adapter.
            initAdapter();
        } else if (type == 3) {
            relaNoDate.setVisibility(View.GONE);
            btnOpen.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            linHaveDate.setVisibility(View.VISIBLE);
            relEleUp.setVisibility(View.VISIBLE);
            relEle.setVisibility(View.GONE);
            linOpenList.setVisibility(View.GONE);
            if ("".equals(SecurityUtil.getKey1(bean.getEleInfo().getLockId()))) {
                getP().getdk(new LockIdEvent(bean.getEleInfo().getLockId()));
            }
            // Applies the stored expand state to the type 3 card each time it is laid out.
            isExpand();
        } else if (type == 5) {
            // Types 5 and 6 get the same panel set: no open or add button and most rows hidden.
            // relNum is not changed here, so the numeric row keeps its previous visibility.
            relaNoDate.setVisibility(View.GONE);
            btnOpen.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            linHaveDate.setVisibility(View.VISIBLE);
            relEleUp.setVisibility(View.GONE);
            linEleDown.setVisibility(View.VISIBLE);
            relDight.setVisibility(View.GONE);
            relRf.setVisibility(View.GONE);
            relFinger.setVisibility(View.GONE);
            relEle.setVisibility(View.GONE);
            linOpenList.setVisibility(View.GONE);
        } else if (type == 6) {
            relaNoDate.setVisibility(View.GONE);
            btnOpen.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            linHaveDate.setVisibility(View.VISIBLE);
            relEleUp.setVisibility(View.GONE);
            linEleDown.setVisibility(View.VISIBLE);
            relDight.setVisibility(View.GONE);
            relRf.setVisibility(View.GONE);
            relFinger.setVisibility(View.GONE);
            relEle.setVisibility(View.GONE);
            linOpenList.setVisibility(View.GONE);
        }

        // Visibility is settled first; setViewType then fills the texts and images for the same
        // type.
        setViewType(type);
    }

    /**
     * Checking a radio button fires its listener, so this also refills dates from the bean.
     */
    private void isCheckPos() {
        if (bean.getLockInfo().isOpenLog()) {
            rbOpenlock.setChecked(true);
        } else {
            rbMessage.setChecked(true);
        }
    }

    /**
     * Shows or hides the detail block below the type 3 card and swaps the arrow icon to match
     * isExpand.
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
     * The first call creates the adapter over dates, a vertical layout manager and the empty view,
     * with the hint chosen by openLock. Later calls only notify the adapter of changes.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new OpenLockAdapter(dates);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);
            adapter.setEmptyView(R.layout.nodate_open, recy);
            // Kept in a field so the radio listeners can change the hint when the list switches.
            tv_nodate = (TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate);
            if (openLock) {
                tv_nodate.setText(getString(R.string.tip_open_log));
            } else {
                tv_nodate.setText(getString(R.string.tip_message_log));
            }
            tv_nodate.setVisibility(View.VISIBLE);
            recy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the card and the count rows for the lock type; for types 0 to 6 it runs after
     * changeLunchType has set visibility.
     */
    private void setViewType(int type) {
        if (type == 0) {
            tvNodate.setText(getString(R.string.tip_none_device_to_add));
            relLockStatu.setBackgroundResource(R.drawable.bg_card_empty);
            tvCardLockStatue.setText(getString(R.string.tv_lock_empty));
            imgCard.setImageResource(R.drawable.ic_main_mode_lock);
            tvCardAdd.setText("");
            tvCardLockConnectStatue.setText(getString(R.string.card_lock_connect_empty));
        } else if (type == 1 || type == 2) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
            tvCardLockStatue.setText(getString(R.string.lock_close));
            imgCard.setImageResource(R.drawable.ic_main_mode_lock);
            tvCardAdd.setText(bean.getLockInfo().getLockNote());
            // Formats the lock energy from the bean into the connect_normal string.
            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getLockInfo().getLockEnergy()));
            tvEleNum.setText(String.format(getString(R.string.ele_num), bean.getLockInfo().getEleCount()));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num), bean.getLockInfo().getNumCount()));
            tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getLockInfo().getFingerCount()));
            tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getLockInfo().getDigitCount()));
            tvRfNum.setText(String.format(getString(R.string.rf_num), bean.getLockInfo().getRfCount()));

            // locksupport is a bit mask. 0x01 shows the numeric row, 0x02 finger, 0x04 rf and 0x08
            // ele. For example, 0x05 gives 0x05&0x01=1 and 0x05&0x04=4, so numeric and rf are
            // shown, while 0x05&0x02=0 and 0x05&0x08=0 hide finger and ele.
            relNum.setVisibility((bean.getLockInfo().getLocksupport() & 0x01) == 0x01 ? View.VISIBLE : View.GONE);
            relFinger.setVisibility((bean.getLockInfo().getLocksupport() & 0x02) == 0x02 ? View.VISIBLE : View.GONE);
            relRf.setVisibility((bean.getLockInfo().getLocksupport() & 0x04) == 0x04 ? View.VISIBLE : View.GONE);
            relEle.setVisibility((bean.getLockInfo().getLocksupport() & 0x08) == 0x08 ? View.VISIBLE : View.GONE);
            // The add icons are shown for types 1 and 2 and hidden again for type 3 further down.
            imgNumlock.setVisibility(View.VISIBLE);
            imgFinger.setVisibility(View.VISIBLE);
            imgRf.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tvEleUpTitle.setText(getString(R.string.authorized_from) + "：" + bean.getEleInfo().getFromName());
            relLockStatu.setBackgroundResource(R.drawable.bg_card_ekey);
            tvCardLockStatue.setText(getString(R.string.lock_close));
            imgCard.setImageResource(R.drawable.ic_main_mode_ekey);
            tvCardAdd.setText(bean.getEleInfo().getLockNote());

            // Type 3 uses the same bits for numeric, finger and rf, but the ele row is always
            // hidden whatever bit 0x08 says.
            relNum.setVisibility((bean.getEleInfo().getLocksupport() & 0x01) == 0x01 ? View.VISIBLE : View.GONE);
            relFinger.setVisibility((bean.getEleInfo().getLocksupport() & 0x02) == 0x02 ? View.VISIBLE : View.GONE);
            relRf.setVisibility((bean.getEleInfo().getLocksupport() & 0x04) == 0x04 ? View.VISIBLE : View.GONE);
            relEle.setVisibility(View.GONE);

            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getEleInfo().getLockEnergy()));
            // eleType selects the validity text. Other values leave tvEleUpNum with its earlier
            // text. The numeric second argument of DateUnit.getNow selects a date format.
            switch (bean.getEleInfo().getEleType()) {
                case 0:
                    tvEleUpNum.setText(getString(R.string.forever) + ": " + MainApplication.getContext().getString(R.string.forever_des));
                    break;
                case 1:
                    tvEleUpNum.setText(getString(R.string.once) + ": " + MainApplication.getContext().getString(R.string.times_des));
                    break;
                case 2:
                    tvEleUpNum.setText(getString(R.string.limit) + ": " +
                            DateUnit.getNow(bean.getEleInfo().getStartTime(), 0) + " " + MainApplication.getContext().getString(R.string.to) + " " + DateUnit.getNow(bean.getEleInfo().getEndTime(), 0));
                    break;
                case 3:
                    // Loop keys show a start~end pair in two formats, followed by the weekdays
                    // that SendHelper.getDay derives from loopHex.
                    tvEleUpNum.setText(getString(R.string.loop) + ": " + DateUnit.getNow(bean.getEleInfo().getStartTime(), 4) + "~" + DateUnit.getNow(bean.getEleInfo().getEndTime(), 4) + " " +
                            DateUnit.getNow(bean.getEleInfo().getStartTime(), 8) + "~" + DateUnit.getNow(bean.getEleInfo().getEndTime(), 8) + " " + SendHelper.getDay(bean.getEleInfo().getLoopHex()));
                    break;
            }
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getEleInfo().getNumCount()));
            tvFingerNum.setText(String.format(getString(R.string.finger_num_ele), bean.getEleInfo().getFingerCount()));
            tvRfNum.setText(String.format(getString(R.string.rf_num_ele), bean.getEleInfo().getRfCount()));

            imgNumlock.setVisibility(View.GONE);
            imgFinger.setVisibility(View.GONE);
            imgRf.setVisibility(View.GONE);

        } else if (type == 5) {
            // Type 5 sets only the background, the status and the numeric count; the
            // connect-status text keeps its previous value.
            relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
            tvCardLockStatue.setText(getString(R.string.basic_lock));

            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getBasiclockInfo().getNumCount()));
        } else if (type == 6) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
            tvCardLockStatue.setText(getString(R.string.ordinary_lock));
            tvCardLockConnectStatue.setText(getString(R.string.Connection_Normal));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getBoxLockInfo().getNumCount()));
        }
    }

    @Override
    public LockDynameicPresenter newP() {
        return new LockDynameicPresenter();
    }


    public static LockDynameicFragment newInstance() {
        return new LockDynameicFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Acts only for types 1, 2, 5 and 6. Because changeLunchType hides the finger, rf and ele rows
     * for 5 and 6, only the numeric cases branch on those types.
     */
    @OnClick({R.id.img_ele, R.id.rel_ele, R.id.img_numlock, R.id.rel_num, R.id.img_finger, R.id.rel_finger, R.id.img_dight, R.id.rel_dight, R.id.img_rf, R.id.rel_rf})
    public void onClick(View view) {
        if (lunchType == 1 || lunchType == 2 || lunchType == 6 || lunchType == 5) {
            switch (view.getId()) {
                case R.id.rel_finger:
                    LoginContext.getInstance().gotoFingerListActivity(context, bean.getLockInfo().getLockId(), "");
                    break;
                case R.id.img_finger:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("lockId", bean.getLockInfo().getLockId());
                    LoginContext.getInstance().gotoNewFingerTypeActivity(context, bundle1);
                    break;
                case R.id.rel_rf:
                    LoginContext.getInstance().gotoRFListActivity(context, bean.getLockInfo().getLockId(), "");
                    break;
                case R.id.img_rf:
                    Bundle bundle = new Bundle();
                    bundle.putString("lockId", bean.getLockInfo().getLockId());
                    LoginContext.getInstance().gotoNewRFTypeActivity(context, bundle);
                    break;

                case R.id.rel_ele:
                    LoginContext.getInstance().gotoEleListActivity(context, bean.getLockInfo().getLockId());
                    break;
                case R.id.img_ele:
                    LoginContext.getInstance().gotoNewEleActivity(context, bean.getLockInfo().getLockId());
                    break;
                case R.id.rel_num:
                    // The numeric row opens a different list per type: the basic-lock id for 5,
                    // the box id for 6, otherwise the lock id.
                    if (lunchType == 5) {
                        LoginContext.getInstance().gotoNumListActivity(context, bean.getBasiclockInfo().getBasiclockId(), "", bean.getBasiclockInfo().getLockName(), bean.getLockType());
                    } else if (lunchType == 6) {
                        LoginContext.getInstance().gotoBoxNumListActivity(context, bean.getBoxLockInfo().getBoxId(), bean.getBoxLockInfo().getLockName());
                    } else {
                        LoginContext.getInstance().gotoNumListActivity(context, bean.getLockInfo().getLockId(), "", bean.getLockInfo().getLockName(), bean.getLockType());
                    }
                    break;
                case R.id.img_numlock:
                    if (lunchType == 5) {
                        LoginContext.getInstance().gotoNewNumLockActivity(context, bean.getBasiclockInfo().getBasiclockId(), bean.getBasiclockInfo().getLockName(), bean.getLockType());
                    } else if (lunchType == 6) {
                        LoginContext.getInstance().gotoBoxNumDetailActivity(context, bean.getBoxLockInfo().getBoxId(), null, bean.getBoxLockInfo().getLockName());
                    } else {
                        LoginContext.getInstance().gotoNewNumLockActivity(context, bean.getLockInfo().getLockId(), bean.getLockInfo().getLockName(), bean.getLockType());
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up a lock that was changed in AllDateInfo while this
        // fragment was in the background.
        initData();
        initView();
    }

    @OnClick(R.id.btn_add)
    public void onNewDevice() {
        LoginContext.getInstance().gotoConnectType(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement DynamicShortcutLike, or this cast throws ClassCastException. The
        // weak reference keeps the activity from being retained by the fragment.
        weak = new WeakReference<>((DynamicShortcutLike) activity);
    }

    /**
     * 点击开锁
     */
    @OnClick(R.id.btn_open)
    public void onOpen() {
        // When AllDateInfo reports overtime for a type 3 key, its status is checked with the
        // server first; the reply comes back through showEleStatus, which continues with open().
        if (lunchType == 3 && AllDateInfo.getInstance().isOverTime()) {
            getP().getElelockStatus(new EleIdEvent(bean.getEleId()));
        } else {
            open();
        }
    }

    public void showEleStatus(EleStatueModel bean1) {
        // Stores the fresh status on the bean so that open() checks the server value, after
        // dismissing the host's loading state.
        bean.getEleInfo().setEleStatus(bean1.getEleStatus());
        weak.get().disloading();
        open();
    }

    private void open() {
        // Any status other than 0, 2 or 3 falls through to the unlock.
        if (lunchType == 3) {
            //如果服务器返回1 那就是有效的
            //如果是0已过期 2暂停使用 3 未生效
            if (bean.getEleInfo().getEleStatus() == 0) {
                ToastUtil.show(getString(R.string.ele_dated));
                return;
            } else if (bean.getEleInfo().getEleStatus() == 2) {
                ToastUtil.show(getString(R.string.ele_stop));
                return;
            } else if (bean.getEleInfo().getEleStatus() == 3) {
                ToastUtil.show(getString(R.string.ele_not_start));
                return;
            }
        }
        // onNoDoubleClick filters out repeated taps before a dialog is shown and a new unlock
        // starts.
        if (onNoDoubleClick()) {
            showDialog(getString(R.string.opening));
            if (bean.getEleInfo().getEleType() == 1) {//一次性不连接蓝牙校验
                getP().isLive();
            } else {
                // The host takes the lock id, then runs its permission check; isLive() takes the
                // same path once the presenter answers for one-time keys.
                weak.get().lockId = bean.getLockId();
                weak.get().checePermission();
            }
        }
    }

    /**
     * Failure and dialog display are handled by the host activity; this fragment only forwards the
     * call.
     */
    public void loadFail(String s) {
        weak.get().loadFail(s);
    }

    public void showDialog(String s) {
        weak.get().showDialog(s);
    }

    public void showDialog() {
        weak.get().showDialog();
    }


    @OnClick(R.id.tv_all_message)
    public void onMoreList() {
        // The list screen gets 0 when the open-log tab is checked and 1 for messages.
        LoginContext.getInstance().gotoOpenListAcitivty(context, bean.getLockInfo().getLockId(),
                rbOpenlock.isChecked() ? 0 : 1);

    }

    @OnClick(R.id.rel_ele_up)
    public void onClick() {
        // Flips the state and redraws the card at once; changeLunchType reapplies it on later
        // layouts.
        isExpand = !isExpand;
        isExpand();
    }

    @OnClick(R.id.img_card)
    public void onShowManage() {

        LoginContext.getInstance().gotoLockManager(context, bean, -2);
    }

    /**
     * Lets callers outside this fragment trigger the same getdk fetch that changeLunchType starts.
     */
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }


    /**
     * Dispatches one command reply. The 0402 reply reads the energy from cmd characters 6–7
     * through SpaceUnit.change16to10, starts a new upload event for the host's lock id, and asks
     * for the next message. Because the 0301 branches use event, that reply must arrive before any
     * 0301 reply.
     */
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
        serial = blueCmdHelper.serial;
        if (blueCmdHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            weak.get().lockEnergy = "" + SpaceUnit.change16to10(blueCmdHelper.cmd.substring(6, 8));
            Log.e("tag", "电量=" + weak.get().lockEnergy);
            event = new AddBlueOpenLogEvent(weak.get().lockId);
            weak.get().sendMessage();
        } else if (blueCmdHelper.instruct.equalsIgnoreCase("0201")) {
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {

                if (lunchType == 3) UmengHelp.getIntance().lockOpen(0, 1);
                else UmengHelp.getIntance().lockOpen(0, 0);

                UmengHelp.getIntance().oneClick(0);
                weak.get().sendMessage();
            } else {
                weak.get().loadFail(getString(R.string.open_fail));
            }
        } else if (blueCmdHelper.instruct.startsWith("0301")) {
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                MessageDateControl.UpLockMsg(event, blueCmdHelper.cmd);
                weak.get().sendMessage();
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("01")) {
                upEleSuc();
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("0b")) {
                Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":警告信息=" + event.getMessageList());
                event.setLockEnergy(weak.get().lockEnergy);
                event.refreshTime();
                UmengHelp.getIntance().lockSync();
                upEleSuc();
            }
        }
    }

    /**
     * Uploading is skipped when both lists are empty, and success is reported straight away;
     * otherwise the presenter uploads the event.
     */
    private void upOpenLock() {
        if (event.getOpenlogList().size() == 0 && event.getMessageList().size() == 0) {
            upSuc();
        } else {
            getP().upAddBlueOpenlog(event);
        }
    }

    public void upSuc() {
        weak.get().loadSuc(getString(R.string.open_suc));
    }

    private void upEleSuc() {
        // Reports eKey success with the energy the host recorded from the last 0402 reply.
        getP().upELeLockSucc(new EleLockSucEvent(bean.getEleId(), weak.get().lockEnergy));
    }


    public void onNotifySuccess() {
        // The host's failure text is set before the open command goes out, so a later failure
        // shows open_fail.
        weak.get().errorLockMsg = getString(R.string.open_fail);
        // Builds the open-door command through BlueToolCmdHelper, then has the host send the next
        // message.
        BlueToolCmdHelper.getInstant().getOpenDoorCmd("", "", "");
        weak.get().sendMessage();
    }

    public void OpenSuc() {
        if (bean.getEleInfo().getEleType() == 1) {//一次性电子钥匙锁交互成功后，状态变为0
            bean.getEleInfo().setEleStatus(0);
            AllDateInfo.getInstance().setEleStatus(0);
        }
        // After any one-time key update, uploads the collected logs or reports success.
        upOpenLock();
    }

    /**
     * Presenter callback after isLive succeeds. It hands the lock id to the host and starts its
     * permission check, as open() does for other key types.
     */
    public void isLive() {
        weak.get().lockId = bean.getLockId();
        weak.get().checePermission();
    }
}
