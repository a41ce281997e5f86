/*
 * Shows one lock card on the home screen, picked by the "pos" argument as an index into
 * AllDateInfo, and runs the unlock flow for that lock. initView loads the LockDetails and its type
 * code. changeLunchType then shows or hides each section from the lock's capability checks, fills
 * the open-log or message list and hands off to setViewType for the card text. Pressing open goes
 * through onOpen and open() to the host MainActivity, which owns the Bluetooth exchange. Replies
 * return through onCharacteristic, onNotifySuccess and OpenSuc, which share the bean, lunchType
 * and event fields. onAttach must run before initData, because initView already calls into the
 * activity.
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
import com.dornelio.tool.dolphin.factory.lock.EleLock;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.model.OpenMessInfo;
import com.dornelio.tool.dolphin.home.presenter.MainFragmentPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.peephole.activity.UserActivity;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends XLazyFragment<MainFragmentPresenter> {
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.rel_rf)
    RelativeLayout relRf;
    @BindView(R.id.lin_ele_down)
    LinearLayout linEleDown;
    @BindView(R.id.tv_numlock_title)
    TextView tvNumlockTitle;
    @BindView(R.id.tv_ele_up_num)
    TextView tvEleUpNum;
    @BindView(R.id.tv_ele_num)
    TextView tvEleNum;
    @BindView(R.id.tv_numlock_num)
    TextView tvNumlockNum;
    @BindView(R.id.tv_ele_title)
    TextView tvEleTitle;
    @BindView(R.id.img_ele)
    ImageView imgEle;
    @BindView(R.id.img_numlock)
    ImageView imgNumlock;
    @BindView(R.id.rel_ele)
    RelativeLayout relEle;
    @BindView(R.id.tv_ele_up_title)
    TextView tvEleUpTitle;
    @BindView(R.id.img_ele_up)
    ImageView imgEleUp;
    @BindView(R.id.rel_ele_up)
    RelativeLayout relEleUp;
    @BindView(R.id.tv_all_message)
    TextView tvAllMessage;
    @BindView(R.id.radio_Group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_openlock)
    RadioButton rbOpenlock;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.rel_recy)
    RelativeLayout relRecy;
    @BindView(R.id.lin_open_list)
    LinearLayout linOpenList;
    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    @BindView(R.id.rela_noDate)
    RelativeLayout relaNoDate;
    @BindView(R.id.image_havdate)
    ImageView imageHavdate;
    @BindView(R.id.lin_have_date)
    LinearLayout linHaveDate;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.img_rf)
    ImageView imgRf;
    @BindView(R.id.img_finger)
    ImageView imgFinger;
    @BindView(R.id.img_dight)
    ImageView imgDight;
    @BindView(R.id.rel_finger)
    RelativeLayout relFinger;
    @BindView(R.id.rel_dight)
    RelativeLayout relDight;
    @BindView(R.id.tv_dight_num)
    TextView tvDightNum;
    @BindView(R.id.tv_dight_title)
    TextView tvDightTitle;
    @BindView(R.id.tv_finger_num)
    TextView tvFingerNum;
    @BindView(R.id.tv_finger_title)
    TextView tvFingerTitle;
    @BindView(R.id.tv_rf_num)
    TextView tvRfNum;
    @BindView(R.id.tv_rf_title)
    TextView tvRfTitle;
    @BindView(R.id.tv_card_lock_statue)
    TextView tvCardLockStatue;
    @BindView(R.id.tv_card_add)
    TextView tvCardAdd;
    @BindView(R.id.tv_card_lock_connect_statue)
    TextView tvCardLockConnectStatue;
    @BindView(R.id.img_card2)
    ImageView imgCard2;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.btn_open)
    Button btnOpen;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.rel_lock_statu)
    RelativeLayout relLockStatu;
    @BindView(R.id.rel_user)
    RelativeLayout relUser;
    @BindView(R.id.rel_num)
    RelativeLayout relNum;

    /**
     * Set in onAttach and read through get() by every method that calls the activity, so the host
     * has to be a MainActivity.
     */
    WeakReference<MainActivity> weak;
    public int serial = 0;

    /**
     * This is the adapter's backing list. It is only ever cleared and refilled in place, so the
     * adapter built in initAdapter keeps seeing the current rows after notifyDataSetChanged.
     */
    List<OpenMessInfo> dates = new ArrayList<>();
    private static final String TAG = "mainfragment";
    /**
     * Text view inside the adapter's empty view. It stays null until initAdapter first builds the
     * adapter, which is why both radio listeners check for null.
     */
    TextView tv_nodate;
    OpenLockAdapter adapter;
    /**
     * Expanded or collapsed state of the e-key detail section. It starts expanded and is flipped
     * by the rel_ele_up click.
     */
    boolean isExpand = true;
    /**
     * Index of the card in AllDateInfo. -1 marks the empty card, which gets a blank LockDetails
     * and lunchType 0.
     */
    int pos = -1;
    /**
     * True while the open-log tab is shown, false for the message tab. It decides which list
     * refills dates and which empty-view text is used.
     */
    boolean openlock = true;
    /**
     * Lock shown by this card. It is replaced on every initView, so callbacks always act on the
     * most recent lookup.
     */
    LockDetails bean;
    /**
     * Type code from AllDateInfo.getType, or 0 for the empty card. It selects the setViewType
     * branch, gates the status refresh in onOpen (3) and blocks onShowManage (0).
     */
    int lunchType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set before calling super, so the base class already has it while it creates
        // the view.
        setLazyEnable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        relaNoDate.setVisibility(View.GONE);
        linHaveDate.setVisibility(View.VISIBLE);
        // Reads the index stored by newInstance. A fragment created any other way has no arguments
        // here.
        pos = getArguments().getInt("pos");
        AllDateInfo.getInstance().getSelectCard();
        // Cleared so that initAdapter builds a fresh adapter and attaches it to this view's
        // RecyclerView.
        adapter = null;
        rbOpenlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openlock = true;
                    // the empty view is only created once the adapter exists
                    if (tv_nodate != null) {
                        tv_nodate.setText(getString(R.string.tip_open_log));
                    }
                    dates.clear();
                    // bean is assigned later, in initView. The listener first fires from
                    // isCheckPos, which runs after bean is set.
                    dates.addAll(bean.getLock().getOpenLogList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        rbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openlock = false;
                    if (tv_nodate != null) {
                        tv_nodate.setText(getString(R.string.tip_message_log));
                    }
                    dates.clear();
                    dates.addAll(bean.getLock().getMessageList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Runs after both listeners are registered, so the setChecked call in isCheckPos already
        // triggers a list reload.
        initView(pos);
    }

    /**
     * Fetches the lock for this index and redraws the card. It uses weak.get() right away, so the
     * fragment must already be attached.
     */
    private void initView(int pos) {
        if (pos==0){
            // Only the first page hands its more-icon and open button to the activity.
            weak.get().setViewMore(imgCard2);
            weak.get().setViewOpen(btnOpen);
        }
        // An index equal to AllDateInfo's getSise() value becomes the empty card. For example, if
        // getSise() returns 2, page 2 gets pos -1, a blank LockDetails and lunchType 0.
        if (AllDateInfo.getInstance().getSise()==pos){
            this.pos=-1;
        }
        if (this.pos == -1) {
            lunchType = 0;
            bean=new LockDetails();
        } else {
            // Type and bean are read with the same index, so the card text and the capability
            // checks describe the same lock.
            lunchType = AllDateInfo.getInstance().getType(pos);
            bean = (AllDateInfo.getInstance().getLockBean(pos));
        }
        changeLunchType(lunchType);
    }

    /**
     * Applies the lock's capabilities to the views; the parameter is the lunchType. It returns
     * early while the bound views are still null, such as before ButterKnife has bound the layout.
     */
    private void changeLunchType(int position) {

        if (relaNoDate == null) {
            return;
        }
        relaNoDate.setVisibility(bean.getLock().isUnKownDevice() ? View.VISIBLE : View.GONE);
        btnAdd.setVisibility(bean.getLock().isUnKownDevice() ? View.VISIBLE : View.GONE);
        btnOpen.setVisibility(bean.getLock().canOpen() ? View.VISIBLE : View.GONE);
        linHaveDate.setVisibility(bean.getLock().isUnKownDevice() ? View.GONE : View.VISIBLE);
        relEleUp.setVisibility(bean.getLock().isEleLock() ? View.VISIBLE : View.GONE);
        // For an e-key lock this hides the down section, and isExpand below then restores it
        // according to the saved toggle.
        linEleDown.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
        relEle.setVisibility(bean.getLock().hasEleList() ? View.VISIBLE : View.GONE);
        linOpenList.setVisibility(bean.getLock().hasOpenList() ? View.VISIBLE : View.GONE);
        tvNum.setVisibility(bean.getLock().hasDeviceUpdate() ? View.VISIBLE : View.GONE);
        relDight.setVisibility(bean.getLock().hasDigitList() ? View.VISIBLE : View.GONE);
        relNum.setVisibility(bean.getLock().hasNumList() ? View.VISIBLE : View.GONE);
        relRf.setVisibility(bean.getLock().hasRFList() ? View.VISIBLE : View.GONE);
        relFinger.setVisibility(bean.getLock().hasFingerList() ? View.VISIBLE : View.GONE);
        // Only locks that report needDeviceKey ask the presenter for the device key, using their
        // device id.
        if (bean.getLock().needDeviceKey()) {
            getP().getdk(new LockIdEvent(bean.getLock().getDeviceId()));
        }
        if (bean.getLock().hasOpenList()) {
            dates.clear();
            // Uses the current tab flag, so a refresh keeps whichever tab was showing.
            dates.addAll(openlock ? bean.getLock().getOpenLogList() : bean.getLock().getMessageList());
            // initAdapter calls isCheckPos, which may check the other radio button; that button's
            // listener then reloads dates from its own list.
            initAdapter();
        }
        if (bean.getLock().isEleLock()) {
            isExpand();
        }
        setViewType(position);
    }

    /**
     * Picks the tab from the lock's isOpenLog flag, and the RadioGroup unchecks the other button.
     * CompoundButton only notifies its listener when the state actually changes, so re-checking
     * the current tab does not reload the list.
     */
    private void isCheckPos() {
        Log.e("tag", "isCheckPos:"+pos+";"+bean.getLockInfo().isOpenLog() );
        if (bean.getLockInfo().isOpenLog()) {
            rbOpenlock.setChecked(true);
        } else {
            rbMessage.setChecked(true);
        }
    }

    /**
     * Syncs the arrow icon and the down section with the isExpand flag. onClick() flips the flag
     * before calling this.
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
     * On first use it builds the adapter over dates, a non-scrolling vertical layout and the empty
     * view. After that it only notifies, because the adapter shares the dates list.
     */
    private void initAdapter() {
        isCheckPos();
        if (adapter == null) {
            adapter = new OpenLockAdapter(dates);
            // Vertical scrolling is turned off, so the list does not scroll by itself inside the
            // card.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(layoutManager);
            adapter.setEmptyView(R.layout.nodate_open, recy);
            // The empty view's text view is kept in tv_nodate so the radio listeners can switch
            // its tip when the tab changes.
            TextView view = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tv_nodate = view;
            if (openlock) {
                view.setText(getString(R.string.tip_open_log));
            } else {
                view.setText(getString(R.string.tip_message_log));
            }
            tv_nodate.setVisibility(View.VISIBLE);
            recy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the card text for a type code; despite its name, the parameter is lunchType. Codes 0,
     * 1, 2, 3, 5, 6, 8, 9 and 10 each read a different info object from bean. Any other code
     * leaves the card text as it was.
     */
    private void setViewType(int pos) {
        if (pos == 0) {
            // Empty card: the tip asks the user to add a device, and no counts are filled in.
            tvNodate.setText(getString(R.string.tip_none_device_to_add));
            relLockStatu.setBackgroundResource(R.drawable.bg_card_empty);
            imgCard.setImageResource(R.drawable.ic_main_mode_lock);
            tvCardLockStatue.setText(getString(R.string.tv_lock_empty));
            tvCardAdd.setText("");
            tvCardLockConnectStatue.setText(getString(R.string.card_lock_connect_empty));
        } else if (pos == 1 || pos == 2) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
            tvCardLockStatue.setText(getString(R.string.lock_close));
            imgCard.setImageResource(R.drawable.ic_main_mode_lock);
            tvCardAdd.setText(bean.getLockInfo().getLockNote());
            // The connect_normal format string receives the lock energy. The lines after it fill
            // each credential count into its own format.
            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getLockInfo().getLockEnergy()));
            tvEleNum.setText(String.format(getString(R.string.ele_num), bean.getLockInfo().getEleCount()));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num), bean.getLockInfo().getNumCount()));
            tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getLockInfo().getFingerCount()));
            tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getLockInfo().getDigitCount()));
            tvRfNum.setText(String.format(getString(R.string.rf_num), bean.getLockInfo().getRfCount()));
        } else if (pos == 3) {
            // Code 3 reads everything from getEleInfo, including who granted the key.
            tvEleUpTitle.setText(getString(R.string.authorized_from)+"："+bean.getEleInfo().getFromName());
            tvCardLockStatue.setText(getString(R.string.lock_close));
            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getEleInfo().getLockEnergy()));
            relLockStatu.setBackgroundResource(R.drawable.bg_card_ekey);
            imgCard.setImageResource(R.drawable.ic_main_mode_ekey);
            tvCardAdd.setText(bean.getEleInfo().getLockNote());
            // The key type picks the validity text: 0 is permanent, 1 is single use, 2 is a
            // start-to-end range and 3 is a recurring window with days from getLoopHex. Any other
            // type leaves tvEleUpNum unchanged.
            switch (bean.getEleInfo().getEleType()) {
                case 0: {
                    tvEleUpNum.setText(getString(R.string.forever)+": "+MainApplication.getContext().getString(R.string.forever_des));
                    break;
                }
                case 1: {
                    tvEleUpNum.setText(getString(R.string.once)+": "+ MainApplication.getContext().getString(R.string.times_des));
                    break;
                }
                case 2: {
                    // A time-limited key prints both ends with DateUnit.getNow mode 0. The
                    // recurring case below uses modes 4 and 8 for its two parts.
                    tvEleUpNum.setText(getString(R.string.limit)+": "+ DateUnit.getNow(bean.getEleInfo().getStartTime(), 0) + " "+MainApplication.getContext().getString(R.string.to)+" "
                            + DateUnit.getNow(bean.getEleInfo().getEndTime(), 0));
                    break;
                }
                case 3: {
                    tvEleUpNum.setText(
                            getString(R.string.loop)+": "
                                    + DateUnit.getNow(bean.getEleInfo().getStartTime(), 4) + "~"
                                    + DateUnit.getNow(bean.getEleInfo().getEndTime(), 4) + " "
                                    + DateUnit.getNow(bean.getEleInfo().getStartTime(), 8) + "~"
                                    + DateUnit.getNow(bean.getEleInfo().getEndTime(), 8) + " "
                                    + SendHelper.getDay(bean.getEleInfo().getLoopHex()));
                    break;
                }
            }
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getEleInfo().getNumCount()));
            tvFingerNum.setText(String.format(getString(R.string.finger_num_ele), bean.getEleInfo().getFingerCount()));
            tvRfNum.setText(String.format(getString(R.string.rf_num_ele), bean.getEleInfo().getRfCount()));
            // The add icons are hidden when the lock is an e-key lock, so those rows can only open
            // their lists.
            imgNumlock.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
            imgFinger.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
            imgRf.setVisibility(bean.getLock().isEleLock() ? View.GONE : View.VISIBLE);
        } else if (pos == 5) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
            tvCardLockStatue.setText(getString(R.string.basic_lock));
            // Codes 5 and 6 fill only the numlock count and a fixed connection text.
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getBasiclockInfo().getNumCount()));
            tvCardLockConnectStatue.setText(getString(R.string.Connection_Normal));
        } else if (pos == 6) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
            tvCardLockStatue.setText(getString(R.string.ordinary_lock));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getBoxLockInfo().getNumCount()));
            tvCardLockConnectStatue.setText(getString(R.string.Connection_Normal));

        } else if (pos == 8) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
            tvCardLockStatue.setText(getString(R.string.ordinary_lock));
            // Code 8 reads public fields of getWifiInfo directly, not getters.
            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getWifiInfo().power));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getWifiInfo().numCount));
            tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getWifiInfo().fingerCount));
            tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getWifiInfo().digitCount));

        } else if (pos == 9) {
            relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
            imgCard.setImageResource(R.drawable.ic_main_mode_lock);
            tvCardLockStatue.setText("智能门锁");
            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getWifiLockInfo().power));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getWifiLockInfo().numCount));
            tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getWifiLockInfo().fingerCount));
            tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getWifiLockInfo().digitCount));
            tvRfNum.setText(String.format(getString(R.string.rf_num),  bean.getWifiLockInfo().rfCount));

        } else if (pos == 10) {
            // A peephole lock that reports isBox gets the unlocked background and box icon; the
            // others get the lock style.
            if (!bean.getPeepLockInfo().isBox()) {
                relLockStatu.setBackgroundResource(R.drawable.bg_card_lock);
                imgCard.setImageResource(R.drawable.ic_main_mode_lock);

            } else {
                relLockStatu.setBackgroundResource(R.drawable.bg_card_unlock);
                imgCard.setImageResource(R.drawable.ic_main_mode_box);
            }
            tvCardLockStatue.setText("智能门锁");
            tvCardLockConnectStatue.setText(String.format(getString(R.string.connect_normal), bean.getPeepLockInfo().getPower()));
            tvNumlockNum.setText(String.format(getString(R.string.numlock_num_ele), bean.getPeepLockInfo().getNumCount()));
            tvFingerNum.setText(String.format(getString(R.string.finger_num), bean.getPeepLockInfo().getFingerCount()));
            tvDightNum.setText(String.format(getString(R.string.dight_num), bean.getPeepLockInfo().getDigitCount()));
            // The rf_num row shows the peephole lock's user count.
            tvRfNum.setText(String.format(getString(R.string.rf_num),  bean.getPeepLockInfo().getUserCount()));

        }
    }

    @Override
    public MainFragmentPresenter newP() {
        return new MainFragmentPresenter();
    }

    /**
     * Stores the page index in the arguments, where initData reads it back under the same "pos"
     * key.
     */
    public static MainFragment newInstance(int pos) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each row opens a list and each icon opens an add screen, both through the current bean's
     * lock object. rel_user opens the user list with the whole bean.
     */
    @OnClick({R.id.img_dight, R.id.rel_dight, R.id.img_ele, R.id.rel_ele, R.id.rel_finger, R.id.img_finger,
            R.id.rel_num, R.id.img_numlock, R.id.rel_rf, R.id.img_rf, R.id.rel_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_user: {
                //用户列表
                UserActivity.lunch(context,bean);
                break;
            }
            case R.id.img_dight: {
                bean.getLock().gotoAddDigit(context);
                //添加密码
                break;
            }
            case R.id.rel_dight: {
                bean.getLock().gotoDigitList(context);
                //密码列表
                break;
            }
            case R.id.img_ele: {
                bean.getLock().gotoAddEle(context);
                //添加钥匙
                break;
            }
            case R.id.rel_ele: {
                bean.getLock().gotoEleList(context);
                //钥匙列表
                break;
            }
            case R.id.rel_finger: {
                bean.getLock().gotoFingerList(context);
                //指纹列表
                break;
            }
            case R.id.img_finger: {
                bean.getLock().gotoAddFinger(context);
                //添加指纹
                break;
            }
            case R.id.rel_num: {
                bean.getLock().gotoNumList(context);
                //IC列表
                break;
            }
            case R.id.img_numlock: {
                bean.getLock().gotoAddNum(context);
                //添加IC卡
                break;
            }
            case R.id.rel_rf: {
                bean.getLock().gotoRFList(context);
                //遙控列表
                break;
            }
            case R.id.img_rf: {
                //添加遙控
                bean.getLock().gotoAddRF(context);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_add)
    public void onNewDevice() {
        LoginContext.getInstance().gotoConnectType(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        weak = new WeakReference<MainActivity>((MainActivity) activity);

    }

    /**
     * For a type-3 card, when AllDateInfo.isOverTime() is true, the key status is fetched again
     * before opening. showEleStatus receives that status and then continues with open().
     */
    @OnClick(R.id.btn_open)
    public void onOpen() {
        if (lunchType == 3) {
            if (AllDateInfo.getInstance().isOverTime()) {
                getP().getElelockStatus(new EleIdEvent(bean.getEleId()));
            } else {
                open();
            }
        } else {
            open();
        }

    }

    /**
     * Stores the fetched key status on the bean, closes the activity's loading view and retries
     * the open with the new status.
     */
    public void showEleStatus(EleStatueModel model) {
        bean.getEleInfo().setEleStatus(model.getEleStatus());
        weak.get().disloading();
        open();


    }

    /**
     * For an EleLock, statuses 0, 2 and 3 each stop with their own toast, and any other status
     * goes on. onNoDoubleClick gates repeated taps. A single-use key (type 1) first goes to the
     * presenter's isLive. Otherwise the lock id goes to the activity and its permission check, the
     * same two steps isLive() below performs.
     */
    private void open() {
        if (bean.getLock() instanceof EleLock) {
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
        if (onNoDoubleClick()) {
            showDialog();
            if (bean.getEleInfo().getEleType() == 1) {
                getP().isLive();
            } else {
                weak.get().lockId = bean.getLockId();
                weak.get().checePermission();
            }

        }
    }

    public void loadFail(String msg) {
        weak.get().loadFail(msg);
    }

    public void showDialog() {
        weak.get().showDialog();
    }

    @OnClick(R.id.tv_all_message)
    public void onMoreList() {
        // Passes 0 when the open-log tab is checked and 1 for messages, so the log screen opens on
        // the same tab.
        bean.getLock().gotoMoreLog(context, rbOpenlock.isChecked() ? 0 : 1);
    }

    @OnClick(R.id.rel_ele_up)
    public void onClick() {
        // Flips and re-applies the state, so each tap alternates between the expand and collapse
        // icons.
        isExpand = !isExpand;
        isExpand();
    }

    @OnClick(2131296578)
    public void onShowManage() {
        // The empty card (lunchType 0) has no lock to manage, so the tap is ignored.
        if (lunchType != 0) {
            LoginContext.getInstance().gotoLockManager(context, bean, pos);
        }
    }


    /**
     * Reloads the card for a new index. The existing adapter is kept, and initAdapter only
     * notifies it.
     */
    public void refush(int pos) {
        this.pos = pos;
        initView(pos);
    }

    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }

    /**
     * Open-log data gathered over one Bluetooth session. It is created on the "0402" reply, filled
     * by "0301" replies and uploaded by upOpenLock. The "0301" and upload steps need it to exist
     * first.
     */
    AddBlueOpenLogEvent event;

    /**
     * Routes one Bluetooth reply by cmd1, the sb text and instruct. In the first branch,
     * characters 6 and 7 of cmd go through SpaceUnit.change16to10 to become the activity's
     * lockEnergy; for example, cmd "AABBCCDDEE" gives "DD". Every comparison ignores case, so "0b"
     * also matches "0B".
     */
    public void onCharacteristic(BlueCmdHelper baseEvent) {
        if (baseEvent.cmd1.equalsIgnoreCase("00") && baseEvent.sb.toString().toUpperCase().startsWith("0402")) {
            weak.get().lockEnergy = SpaceUnit.change16to10(baseEvent.cmd.substring(6, 8)) + "";
            weak.get().sendMessage();
            event = new AddBlueOpenLogEvent(weak.get().lockId);
        } else if (baseEvent.instruct.equalsIgnoreCase("0201")) {
            if (baseEvent.cmd1.equalsIgnoreCase("00")) {
                if (lunchType != 3) {
                    UmengHelp.getIntance().lockOpen(0, 0);
                } else {
                    UmengHelp.getIntance().lockOpen(0, 1);
                }
                weak.get().sendMessage();
            } else {
                weak.get().loadFail(getString(R.string.open_fail));
            }
        } else if (baseEvent.instruct.startsWith("0301")) {
            if (baseEvent.cmd1.equalsIgnoreCase("00")) {
                MessageDateControl.UpLockMsg(event, baseEvent.cmd);
                weak.get().sendMessage();
            } else if (baseEvent.cmd1.equalsIgnoreCase("01")) {
                upEleSuc();
            } else if (baseEvent.cmd1.equalsIgnoreCase("0b")) {
                Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":警告信息=" + event.getMessageList());
                event.setLockEnergy(weak.get().lockEnergy);
                event.refreshTime();
                UmengHelp.getIntance().lockSync();

                upEleSuc();
            }
        }
    }

    /**
     * When both lists in event are empty, it skips the presenter upload and reports success
     * directly. Otherwise the presenter uploads the collected logs.
     */
    private void upOpenLock() {
        if (event.getOpenlogList().size() == 0 && event.getMessageList().size() == 0) {
            upSuc();
            return;
        }
        getP().upAddBlueOpenlog(event);
    }

    /**
     * Reports key success to the presenter with the key id and the energy last read from the lock.
     */
    private void upEleSuc() {
        getP().upELeLockSucc(new EleLockSucEvent(bean.getEleId(), weak.get().lockEnergy));
    }

    /**
     * Sets open_fail as the activity's error text before sending. A permanent key (type 0) builds
     * the open command with empty time fields; other types pass the bean's start, end and hex
     * time.
     */
    public void onNotifySuccess() {
        weak.get().errorLockMsg = getString(R.string.open_fail);
        if (bean.getEleInfo().getEleType() == 0) {
            BlueToolCmdHelper.getInstant().getOpenDoorCmd("", "", "");
        } else {
            BlueToolCmdHelper.getInstant().getOpenDoorCmd(bean.getStartTime(), bean.getEndTime(), bean.getHexTime());
        }
        weak.get().sendMessage();
    }

    /**
     * A single-use key (type 1) is marked status 0 on the bean and in AllDateInfo, so the next
     * open() stops with the ele_dated toast. The log upload follows.
     */
    public void OpenSuc() {
        if (bean.getEleInfo().getEleType() == 1) {
            bean.getEleInfo().setEleStatus(0);
            AllDateInfo.getInstance().setEleStatus(0);
        }
        upOpenLock();
    }

    /**
     * Same hand-off as the non-single-use branch of open(): the lock id goes to the activity, then
     * the permission check.
     */
    public void isLive() {
        weak.get().lockId = bean.getLockId();
        weak.get().checePermission();
    }

    /**
     * Shows the open_suc text through the activity's loadFail method, which ends the loading
     * state.
     */
    public void upSuc() {
        weak.get().loadFail(getString(R.string.open_suc));
    }

}
