/*
 * Shows a consent popup whose accept button stays disabled until the checkbox is ticked, with two
 * spannable texts whose marked phrases open the protocol and policy pages in a browser activity.
 * Accepting stores 1 under the key "privacy" in shared preferences, dismisses the popup, and then
 * starts push and SDK initialization on an IO thread. Cancel or close dismisses the popup and
 * sends a back press to the host activity. The back key and touches on the root layout are
 * consumed.
 */
package com.dornelio.tool.dolphin.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.rxjava.IOTask;
import cn.droidlover.xdroidmvp.utils.rxjava.RxjavaUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.push.PushUtil;

import razerdp.basepopup.BasePopupWindow;

public class PrivacyPopuWindow extends BasePopupWindow implements View.OnClickListener {
    RelativeLayout rel;
    CardView cardView;
    Button btnOk,btnCancel,btnClose;
    TextView tvMsg,tvTitle,tvRead;
    AppCompatCheckBox check;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                // The flag is written first, before the dismiss and the background initialization.
                SharedPref.getInstance(context).putInt("privacy",1);
                dismiss();
                // Push setup and MainApplication.initSDK run on an IO thread after dismissal, so
                // the tap handler returns at once.
                RxjavaUtil.doInIOThread(new IOTask<Object>() {
                    @Override
                    public void doInIOThread() {
                        PushUtil.init(context.getApplicationContext());
                        MainApplication.initSDK();
                    }
                });
                break;
            case R.id.btn_cancel:
            case R.id.btn_close:
                // dismiss runs first, then the context is cast to Activity and given a back press,
                // so the constructor must receive an Activity.
                dismiss();
                ((Activity)context).onBackPressed();
                break;
        }
    }

    Context context;
    public PrivacyPopuWindow(Context context) {
        super(context);
        setContentView(R.layout.popu_privacy);
        this.context=context;
        setAlignBackground(false);
        init();
    }

    private void init(){
        rel=findViewById(R.id.rel);
        // Returning true consumes every touch on the root layout, so those touches go no further.
        rel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        cardView=findViewById(R.id.cardView);
        btnOk=findViewById(R.id.btn_ok);
        // Accept starts disabled and is enabled only by the checkbox listener below, so the box
        // has to be ticked before consent can be given.
        btnOk.setEnabled(false);
        btnCancel=findViewById(R.id.btn_cancel);
        btnClose=findViewById(R.id.btn_close);
        check=findViewById(R.id.check);
        tvTitle=findViewById(R.id.tv_title);
        tvMsg=findViewById(R.id.tv_msg);
        tvRead=findViewById(R.id.tv_read);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnOk.setEnabled(isChecked);
            }
        });
        tvTitle.setText(context.getString(R.string.tip_privacy_title));
        // Both texts are cleared before initRead and initMsg append to them, so each ends up
        // holding just the built text.
        tvMsg.setText("");
        tvRead.setText("");
        initRead();
        initMsg();
    }

    /**
     * Builds the agree text, the agreement name, a joiner and the policy name. The agree part
     * toggles the checkbox, and the two names are green links. With lengths 10, 6, 1 and 6 the
     * spans cover 0–10 (toggle), 10–16 (protocol page) and 17–23 (policy page), the last range
     * counted back from the end.
     */
    private void initRead(){
      String msg= context.getString(R.string.msg_agree);
      String xieyi= context.getString(R.string.xieyi_user);
      String and= context.getString(R.string.and);
      String xieyi1= context.getString(R.string.xieyi);
      SpannableString spannableString=new SpannableString(msg+xieyi+and+xieyi1);
      spannableString.setSpan(clickCheck,0,msg.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pop_btn_green)),msg.length(),msg.length()+xieyi.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      spannableString.setSpan(click,msg.length(),msg.length()+xieyi.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pop_btn_green)),spannableString.length()-xieyi1.length(),spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      spannableString.setSpan(click2,spannableString.length()-xieyi1.length(),spannableString.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tvRead.append(spannableString);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links would not
        // respond.
        tvRead.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Concatenates msg, content, content2, xieyi, content3, content4 and xieyi1, then places spans
     * at running sums of their lengths. content and content3 are bold, xieyi and xieyi1 are green
     * links to the protocol and policy pages, and content4 stays plain. Reordering the pieces
     * means recomputing every offset.
     */
    private void initMsg(){
        String msg=context.getString(R.string.msg_welcome)+context.getString(R.string.app_name)+context.getString(R.string.msg_soft_read);
        String content= context.getString(R.string.user_agreement_summary);
        String content2= context.getString(R.string.msg_msg3);
        String xieyi= context.getString(R.string.xieyi_user);
        String content3= context.getString(R.string.msg_msg5);
        String content4= context.getString(R.string.msg_msg6);
        String xieyi1= context.getString(R.string.xieyi);
        SpannableString msgp=new SpannableString(msg+content+content2+xieyi+content3+content4+xieyi1);
        msgp.setSpan(new StyleSpan(Typeface.BOLD),msg.length(),msg.length()+content.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msgp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pop_btn_green)),msg.length()+content.length()+content2.length(),msg.length()+content.length()+content2.length()+ xieyi.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msgp.setSpan(click,msg.length()+content.length()+content2.length(),msg.length()+content.length()+content2.length()+ xieyi.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Starts where the agreement link ends. With msg 20, content 30, content2 5 and xieyi 6,
        // the link covers 55–61 and this bold run covers 61 to 61 plus the length of content3.
        msgp.setSpan(new StyleSpan(Typeface.BOLD),msg.length()+content.length()+content2.length()+ xieyi.length(),msg.length()+content.length()+content2.length()+ xieyi.length()+content3.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msgp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pop_btn_green)),msgp.length()-xieyi1.length(),msgp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msgp.setSpan(click2,msgp.length()-xieyi1.length(),msgp.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvMsg.append(msgp);
        tvMsg.append("\n");

        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * Toggles the checkbox, which fires its listener so the accept button is enabled or disabled
     * to match.
     */
    ClickableSpan clickCheck=new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            check.setChecked(!check.isChecked());
        }

        // The empty override drops ClickableSpan's default link color and underline, so the agree
        // text keeps its normal style.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    };

    /**
     * Opens the protocol URL from ConfigInfo in the browser activity; this one instance is set on
     * both texts.
     */
    ClickableSpan click=new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            LoginContext.getInstance().gotoBrowserActivity(context,ConfigInfo.init().getProtocolUrl());
        }

        // Left empty, so the color comes from the green ForegroundColorSpan over the same range
        // and there is no underline.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    };

    /**
     * Same as click, but opens the policy URL; it marks the last piece of both texts.
     */
    ClickableSpan click2=new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            LoginContext.getInstance().gotoBrowserActivity(context,ConfigInfo.init().getPolicyUrl());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    };

    /**
     * Returning true for back keeps the base class from handling it; other keys go through as
     * usual.
     */
    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onDispatchKeyEvent(event);
    }
}
