/*
 * Shows one user's profile and electronic key details, read from the Serializable "userInfo" extra
 * that lunch puts into the intent. initData fills the header and picks the key-type label from
 * limitTypeEle by eleType. The date and time rows appear only for types 2 and 3, and the loop row
 * only for type 3. The counts of number passwords, fingerprints and RF cards appear as row hints.
 * Each of those rows opens its list screen through LoginContext only when its count is non-zero.
 * onCharacteristic, onNotifySuccess and getDk are empty, and newP returns null.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.GlideCircleTransform;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.view.MyItemTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDetailsActivity extends XSwipeBackActivity {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.img_card2)
    ImageView imgCard2;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.rel)
    LinearLayout rel;
    @BindView(R.id.key_info)
    MyItemTextLayout keyInfo;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.item_limit_date)
    MyItemTextLayout itemLimitDate;
    @BindView(R.id.item_limit_time)
    MyItemTextLayout itemLimitTime;
    @BindView(R.id.lin_type2)
    LinearLayout linType2;
    @BindView(R.id.item_loop)
    MyItemTextLayout itemLoop;
    @BindView(R.id.lin_type3)
    LinearLayout linType3;
    @BindView(R.id.item_digit_psw)
    MyItemTextLayout itemDigitPsw;
    @BindView(R.id.item_finger_psw)
    MyItemTextLayout itemFingerPsw;
    @BindView(R.id.item_rf_card)
    MyItemTextLayout itemRfCard;

    @Override
    public void onCharacteristic(BlueCmdHelper bean) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_details;
    }

    /**
     * Labels indexed by eleType 0 to 3. They are filled in initData because getString needs the
     * activity's resources.
     */
    public String[] limitTypeEle;
    private UserInfo userInfo;

    @Override
    public void initData(Bundle savedInstanceState) {
        limitTypeEle = new String[]{getString(R.string.forever_ele), getString(R.string.once_ele),
                getString(R.string.time_limit_ele), getString(R.string.loop_ele)};
        // The extra must be present. Without it, the first getter call on userInfo throws
        // NullPointerException.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        keyInfo.setTitleText(getString(R.string.key_type));

        initHead(userInfo.getHeadPic());
        tvName.setText(userInfo.getUserName());
        // An empty name hides the row instead of showing a blank line.
        tvName.setVisibility(userInfo.getUserName().isEmpty() ? View.GONE : View.VISIBLE);

        tvMobile.setVisibility(View.VISIBLE);
        tvMobile.setText(getString(R.string.account) + userInfo.getUserMobile());

        // An eleType outside 0 to 3 matches no branch. keyInfo then gets no hint, and linType2 and
        // linType3 keep their layout visibility.
        if (userInfo.getEleInfo().getEleType() == 0) {
            keyInfo.setHintText(limitTypeEle[0]);
            linType2.setVisibility(View.GONE);
            linType3.setVisibility(View.GONE);
        } else if (userInfo.getEleInfo().getEleType() == 1) {
            keyInfo.setHintText(limitTypeEle[1]);
            linType2.setVisibility(View.GONE);
            linType3.setVisibility(View.GONE);
        } else if (userInfo.getEleInfo().getEleType() == 2) {
            // Type 2 shows start and end as separate rows, each formatted by DateUnit.getNow with
            // mode 0.
            keyInfo.setHintText(limitTypeEle[2]);
            linType2.setVisibility(View.VISIBLE);
            linType3.setVisibility(View.GONE);
            itemLimitDate.setTitleText(getString(R.string.effect_date));
            itemLimitDate.setHintText(DateUnit.getNow(userInfo.getEleInfo().getStartTime(), 0));
            itemLimitTime.setTitleText(getString(R.string.invalid_date));
            itemLimitTime.setHintText(DateUnit.getNow(userInfo.getEleInfo().getEndTime(), 0));
        } else if (userInfo.getEleInfo().getEleType() == 3) {
            // Type 3 turns the same two timestamps into a start~end date range and a start-end
            // time range. It also shows the loop pattern that SendHelper builds from loopHex.
            keyInfo.setHintText(limitTypeEle[3]);
            linType2.setVisibility(View.VISIBLE);
            linType3.setVisibility(View.VISIBLE);
            itemLimitDate.setTitleText(getString(R.string.effective_date));
            itemLimitDate.setHintText(DateUnit.getNow(userInfo.getEleInfo().getStartTime(), 4)+"~"+
                    DateUnit.getNow(userInfo.getEleInfo().getEndTime(), 4));
            itemLimitTime.setTitleText(getString(R.string.effective_time));
            itemLimitTime.setHintText(DateUnit.getNow(userInfo.getEleInfo().getStartTime(), 8)+"-"+
                    DateUnit.getNow(userInfo.getEleInfo().getEndTime(), 8));
            itemLoop.setTitleText(getString(R.string.circulation_mode));
            itemLoop.setHintText(SendHelper.getHexDateFrom(userInfo.getEleInfo().getLoopHex()));
        }


        itemDigitPsw.setTitleText(getString(R.string.numlock_psw));
        itemFingerPsw.setTitleText(getString(R.string.finger_psw));
        itemRfCard.setTitleText(getString(R.string.rf_card));


        // Runs after the row titles are set, so each row shows both its title and its count.
        initNum();

        itemDigitPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of zero means there is nothing to list, so the tap does nothing.
                if (userInfo.getNumCount() != 0) {
                    LoginContext.getInstance().gotoNumListActivity(context, userInfo.getEleInfo().getLockId(),
                            userInfo.getUid(), userInfo.getEleInfo().getLockName(), 3);
                }

            }
        });


        itemFingerPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo.getFingerCount() != 0) {
                    LoginContext.getInstance().gotoFingerListActivity(context, userInfo.getEleInfo().getLockId(),
                            userInfo.getUid());
                }

            }
        });


        itemRfCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo.getRfCount() != 0) {
                    LoginContext.getInstance().gotoRFListActivity(context, userInfo.getEleInfo().getLockId(),
                            userInfo.getUid());
                }
            }
        });

    }


    private void initNum() {
        // Each hint is the count, a space, then a unit string. For example, a count of 2 shows as
        // 2 followed by the R.string.ge text.
        itemDigitPsw.setHintText(userInfo.getNumCount() + " " + getString(R.string.ge));
        itemFingerPsw.setHintText(userInfo.getFingerCount() + " " + getString(R.string.mei));
        itemRfCard.setHintText(userInfo.getRfCount() + " " + getString(R.string.zhang));

    }

    private void initHead(String url) {
        // Crops the image to a circle and shows the default small avatar if loading fails.
        // RESOURCE caches the transformed image on disk, and dontAnimate skips the fade-in.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_avatar_small_default)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideCircleTransform(this)).dontAnimate();
        Glide.with(this).load(url).apply(options).into(imgHead);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }


    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }


    /**
     * Puts the UserInfo under the key initData reads, so the UserInfo type must be Serializable.
     */
    public static void lunch(Context ctx, UserInfo item) {
        ctx.startActivity(new Intent(ctx, UserDetailsActivity.class).putExtra("userInfo", item));
    }


    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
