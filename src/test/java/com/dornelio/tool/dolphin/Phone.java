package com.dornelio.tool.dolphin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.Tag;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.wechat.WeChatApp;

/** What the phone hands the app for a job, in the start command and the tests: an NFC tag, pictures picked in the gallery, a camera frame, the WeChat app. */
final class Phone {

    private Phone() {
    }

    /** An NFC tag (NDEF, writable) whose tag service keeps what is written to it. */
    static Tag blankTag(List<NdefMessage> written) {
        Class<?> service = ReflectionHelpers.loadClass(Phone.class.getClassLoader(), "android.nfc.INfcTag");
        Object tagService = java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isNdef":
                case "isPresent":
                case "isTagUpToDate":
                    return true;
                case "ndefWrite":
                    written.add((NdefMessage) args[1]);
                    return 0;
                default:
                    Class<?> r = method.getReturnType();
                    return r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
            }
        });
        android.os.Bundle ndef = new android.os.Bundle();
        ndef.putInt("ndefmaxlength", 512);
        ndef.putInt("ndefcardstate", 2); // read-write
        ndef.putInt("ndeftype", 2);
        Tag tag = ReflectionHelpers.callConstructor(Tag.class,
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{6}), // TagTechnology.NDEF
                ClassParameter.from(android.os.Bundle[].class, new android.os.Bundle[]{ndef}),
                ClassParameter.from(int.class, 1),
                ClassParameter.from(long.class, 0L),
                ClassParameter.from(service, tagService));
        tag.setConnectedTechnology(6); // the link Robolectric's Ndef.connect() leaves out (its shadow only flags it)
        return tag;
    }

    /**
     * Picks pictures in the PictureSelector the screen opened. Its gallery lists nothing here (no
     * media store), so the pictures are handed to the picker's own result handling, which
     * compresses them and returns them to the screen's callback, as a tap on "done" would.
     */
    static void pickPictures(Activity picker, List<File> files) throws Exception {
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), size);
            LocalMedia media = new LocalMedia();
            media.setId(picked.size() + 1); // the gallery's id of the picture
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setMimeType(size.outMimeType != null ? size.outMimeType : "image/jpeg");
            media.setWidth(size.outWidth);
            media.setHeight(size.outHeight);
            media.setSize(file.length());
            picked.add(media);
        }
        Method handlerResult = PictureBaseActivity.class.getDeclaredMethod("handlerResult", List.class);
        handlerResult.setAccessible(true);
        handlerResult.invoke(picker, picked);
    }

    /** A camera preview frame (NV21, width x height) that shows a QR code holding text. */
    static byte[] qrFrame(String text, int width, int height) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128); // the colour plane: grey
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (code.get(x, y) ? 16 : 235);
            }
        }
        return frame;
    }

    /** WeChat installed on the phone (stubs/standin/wechat): its package, which the SDK checks, and its provider. */
    static void installWeChat() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(WeChatApp.packageInfo());
        Robolectric.setupContentProvider(WeChatApp.Provider.class, WeChatApp.AUTHORITY);
    }
}
