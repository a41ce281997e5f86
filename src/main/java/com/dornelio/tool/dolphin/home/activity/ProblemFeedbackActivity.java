/*
 * Collects a feedback message of up to 200 characters and up to three gallery images, then hands
 * them to ProblemFeedbackPresenter. Tapping any grid item opens the picture selector once
 * PermissionUtil.checkCamera passes. The selector's result replaces selectPicData and refreshes
 * the grid through loadAdpater. imagePaths is the adapter's backing list, so it is cleared and
 * refilled in place rather than replaced. On submit, the paths sent are rebuilt from selectPicData
 * through getImagePath, so they can differ from the original paths shown in the grid; upSuccess
 * and upFail then report the outcome.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.FeedbackAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.ProblemFeedbackPresenter;
import com.dornelio.tool.dolphin.home.upBean.UpFeedBackEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.GlideEngine;
import com.dornelio.tool.dolphin.util.MaxTextLengthFilter;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProblemFeedbackActivity extends XSwipeBackActivity<ProblemFeedbackPresenter> {


    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.edit_value)
    EditText editValue;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    /**
     * Backing list shared with FeedbackAdapter: picked image paths followed by the "000000" marker
     * entry, except when three images are picked.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    FeedbackAdapter adapter;


    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Last full result from the picture selector; passed back as selectionData so earlier picks
     * stay ticked, and read by onSubmit to build the upload paths.
     */
    private ArrayList<LocalMedia> selectPicData = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.feedback));
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        recy.setLayoutManager(layoutManager);
        // Seeds the list with the marker entry so the grid has one item to tap before any image is
        // chosen.
        imagePaths.add("000000");
        adapter=new FeedbackAdapter(imagePaths);
        // Every child click, at any position, leads to the picker; when the check fails nothing
        // opens here, and onRequestPermissionsResult opens the picker if request 2002 is granted.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (PermissionUtil.checkCamera(context)){
                    openCammer();
                }

            }
        });
        recy.setAdapter(adapter);
        // The filter and the counter text below both use 200, so a new limit must be changed in
        // both places.
        editValue.setFilters(new InputFilter[]{new MaxTextLengthFilter(200,getString(R.string.tip_feedback_length_error))});
        editValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the counter follows the current length; for example 57
                // characters shows "57/200".
                idEditorDetailFontCount.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens the gallery for images only, at most three, with compression on; cancelling leaves
     * selectPicData and the grid unchanged.
     */
    private void openCammer(){

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
                .selectionData(selectPicData)
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result is the whole selection, not an addition to it, so the old
                        // list is cleared before copying.
                        selectPicData.clear();
                        selectPicData.addAll(result);
                        ArrayList<String> imgPaths = new ArrayList<>();
                        for (LocalMedia media : result) {
                            String path;
                            // The grid shows the original path; compressed or cropped paths are
                            // only used at submit time.
                            path = media.getPath();
                            imgPaths.add(path);
                        }
                        loadAdpater(imgPaths);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }


    /**
     * 获取图片路径
     */
    private String getImagePath(LocalMedia media) {
        // The first test is true exactly when the media was compressed, so a compressed path wins
        // over a cropped one; next come the cropped path, the Android Q path, then the original.
        String path;
        if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            // 压缩过的
            path = media.getCompressPath();
        } else if (media.isCut()) {
            // 裁剪过的
            path = media.getCutPath();
        } else if (SdkVersionUtils.checkedAndroid_Q()) {
            // AndroidQ特有path
            path = media.getAndroidQToPath();
        } else {
            // 原图
            path = media.getPath();
        }
        return path;
    }



    /**
     * The parameter shadows the field: this.imagePaths is the adapter's list, imagePaths the fresh
     * paths. Two picks give [a, b, marker]; three picks give [a, b, c, marker], size 4, so the
     * marker is dropped and [a, b, c] remains.
     */
    private void loadAdpater(ArrayList<String> imagePaths) {
        // Clearing in place keeps the same list object the adapter was built with, which
        // notifyDataSetChanged depends on.
        if (this.imagePaths != null && this.imagePaths.size()>0){
            this.imagePaths.clear();
        }
        // Removing any marker from the input first means exactly one ends up at the tail.
        if (imagePaths.contains("000000")){
            imagePaths.remove("000000");
        }
        imagePaths.add("000000");
        this.imagePaths.addAll(imagePaths);
        if (this.imagePaths.size() == 4){
            this.imagePaths.remove(this.imagePaths.size()-1);
        }
        adapter.notifyDataSetChanged();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(this.imagePaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    public ProblemFeedbackPresenter newP() {
        return new ProblemFeedbackPresenter();
    }


    @Override
    public void getDk(LockIdEvent lockId) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void tvAddSatute(int type) {

    }


    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, ProblemFeedbackActivity.class);
        context.startActivity(intent);
    }



    @OnClick(R.id.btn_sub)
    public void onSubmit() {
        // Only an empty message is rejected; whitespace-only text passes. Images are optional, and
        // an empty selection sends an empty list.
        if (editValue.getEditableText().length() == 0){
            ToastUtil.show(getString(R.string.please_enter_feedback_message));
        }else {
            ArrayList<String> imgPaths = new ArrayList<>();
            // Upload paths come from getImagePath, so the compressed file the picker produced is
            // preferred over the original.
            for (LocalMedia media : selectPicData) {
                String path;
                path = getImagePath(media);
                imgPaths.add(path);
            }
            Log.e("onSubmit",editValue.getText().toString());
            getP().submit(imgPaths, new UpFeedBackEvent(editValue.getText().toString()));
        }

    }

    /**
     * Shows the success toast, records the event through UmengHelp, then closes the screen with
     * autoFinish.
     */
    public void upSuccess() {
        ToastUtil.show(getString(R.string.feedback_suc));
        UmengHelp.getIntance().enterfaq();
        autoFinish();
    }

    /**
     * Calls disloading and shows the message, leaving the screen open so the user can submit
     * again.
     */
    public void upFail(String msg) {
        disloading();
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only 2002 is handled here, and only the first grant result is checked; any other code
        // goes to the base class.
        switch (requestCode) {
            case 2002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCammer();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }
}
