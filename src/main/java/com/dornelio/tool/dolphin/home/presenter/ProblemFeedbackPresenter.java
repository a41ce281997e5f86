/*
 * Submits a feedback form with pictures. Each local image is compressed into the app's files
 * directory, then all of them go in one multipart request along with the feedback fields as JSON.
 * Code 0 ends in upSuccess; other codes and network errors go to upFail rather than loadFail, and
 * the request is dropped if the activity is destroyed.
 */
package com.dornelio.tool.dolphin.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.activity.ProblemFeedbackActivity;
import com.dornelio.tool.dolphin.home.upBean.UpFeedBackEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.ImageUnit;
import com.dornelio.tool.dolphin.util.NetConnectToJson;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProblemFeedbackPresenter extends XPresent<ProblemFeedbackActivity> {


    /**
     * localPath holds the source image paths; an empty list sends only the "data" part.
     * Compression runs inside this loop, before the request is built.
     */
    public void submit(ArrayList<String> localPath, UpFeedBackEvent upFeedBackEvent) {
        getV().showLoading();
        String gsonFromEvent = NetConnectToJson.getGsonFromEvent(upFeedBackEvent);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", gsonFromEvent);
        //把压缩后的数据存放到list中
        for (int i = 0; i < localPath.size(); i++) {
            // Temp names are indexed by position, e.g. three images become temp0.jpg, temp1.jpg
            // and temp2.jpg under files/dolphin, so each submit overwrites earlier temp files at
            // the same positions.
            String path = getV().getFilesDir().getAbsolutePath() + "/dolphin/" + "temp" + i + ".jpg";
            // The path returned by compressImage, not the requested temp path, is the file that
            // gets uploaded.
            String newFile = ImageUnit.compressImage(localPath.get(i), path, 30);
            File file1 = new File(newFile);
            // Part names carry the index, e.g. picFiles[0] with picfile_0.png, then picFiles[1]
            // with picfile_1.png, keeping one part per image in list order.
            builder.addFormDataPart("picFiles[" + i + "]", "picfile_" + i + ".png",
                    RequestBody.create(MediaType.parse("image/png"), file1));
        }
        MultipartBody requestBody = builder.build();
        Api.getLotteryService().feedback(requestBody)
                .compose(XApi.<BaseModel>getScheduler2())
                .compose(getV().<BaseModel>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().upFail(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            getV().upSuccess();
                        } else {
                            getV().upFail(baseModel.getErrorMsg(getV()));
                        }
                    }
                });
    }


}
