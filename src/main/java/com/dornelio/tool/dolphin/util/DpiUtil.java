/*
 * Scales view sizes, margins and text designed for a 1920×1080 reference screen to the device's
 * full display, and reads system bar sizes from platform resources. Each scaling method fetches
 * the real screen size through getWidthAndHeight and multiplies horizontal design values by
 * width/1920 and vertical ones by height/1080. It then writes the results back into the view's
 * existing layout params, which must be ViewGroup.MarginLayoutParams or the cast throws
 * ClassCastException. Methods that rescale a view's own current text size or margins compound on
 * each call, so they should run once per view.
 */
package com.dornelio.tool.dolphin.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

public class DpiUtil {

    public static void resetView(Activity a, View view, boolean w){

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];
        int WeightSize2 = WeightSize*0;
        // Height becomes 0.78125 of the screen height, so 1080 px gives 843.75, truncated to 843.
        double HeightSize2 = HeightSize*0.78125;
        lp.width = WeightSize2;
        lp.height = (int)HeightSize2; //高度为屏幕的0.78125。
        view.setLayoutParams(lp);

    }

    /***
     *  reset  Text
     * @param a
     * @param view
     */
    public static void resetTextView(Activity a,TextView view){
        // getTextSize returns pixels, which are scaled by both the width ratio and the height
        // ratio, keeping the smaller so the text fits both axes. A size of 40 px on a 2340×1080
        // screen gives 48.75 by width and 40 by height, so 40 is used.
        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];

        double textSize_ = view.getTextSize();
        double weight = (textSize_/1920)*(WeightSize);
        double height = (textSize_/1080)*(HeightSize);
        if(weight>height){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) height);
        }else{
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float) weight);
        }
    }


    /**
     *  reset  controller  Weight
     * @param a
     * @param width
     */
    public static int resetViewWidth(Activity a, int width){

        // Converts a width in 1920-wide design pixels to device pixels with truncation, so 300 on
        // a 1280-wide screen gives 200.
        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];

        double widht2 = ((double) width/1920)*(WeightSize);
        return (int)widht2;

    }

    /**
     *  reset  controller height
     * @param a
     * @param height
     */
    public static int resetViewHeight(Activity a,int height){

        // Same conversion for heights against 1080, so 540 on a 720-high screen gives 360.
        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];
        double height2 = ((double) height/1080)*(HeightSize);
        return (int)height2;
    }

    public static void resetLeftTopView(Activity a, View view){
        ViewGroup.MarginLayoutParams margin= (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];
        int topmargin = margin.topMargin;
        int leftemargin=margin.leftMargin;

        // Integer arithmetic multiplies before dividing, keeping precision until the final
        // truncation, so a left margin of 100 on a 1280-wide screen gives 128000/1920 = 66.
        int leftMargin_ = leftemargin * WeightSize / 1920;
        int topMargin_ = topmargin * HeightSize / 1080;
        margin.leftMargin=leftMargin_;
        margin.topMargin=topMargin_;
        view.setLayoutParams(margin);
    }

    /**
     *  reset  controller  height Weight
     * @param a
     * @param view
     * @param view2
     */
    public static void resetView(Activity a,View view,View view2){

        // Reads the design width and height from view2 and writes the scaled values into view,
        // leaving view2's params unchanged.
        ViewGroup.MarginLayoutParams margin= (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ViewGroup.MarginLayoutParams margin2= (ViewGroup.MarginLayoutParams) view2.getLayoutParams();

        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];
        int width = margin2.width;
        int height = margin2.height;

        double width_ = (double)width/(double)1920*(double)WeightSize;
        double height_ = (double)height/(double)1080*HeightSize;
        margin.width=(int) width_*2;
        margin.height=(int) height_*2;
        view.setLayoutParams(margin);
    }

    /**
     * reset  controller  height Weight
     * @param a
     * @param view
     * @param height
     * @param width
     */
    public static void resetView(Activity a, View view, int height,int width){
        // The argument order puts height before width, and a 960×540 design size on a 1280×720
        // screen becomes 640×360.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int[] widthAndHeight = getWidthAndHeight(a);
        int weight = widthAndHeight[0];
        int height1 = widthAndHeight[1];

        double width2_ = ((double)weight/1920.00)*width;
        double height2_ = (height1/1080.00)*height;

        layoutParams.width = (int)width2_;
        layoutParams.height = (int)height2_;
        view.setLayoutParams(layoutParams);
    }

    /**
     * reset  controller  height Weight
     * and  margin left top
     * @param a
     * @param view
     * @param height
     * @param width
     * @param top
     * @param left
     */
    public static void resetView(Activity a,View view,int height, int width, int top, int left){

        // Takes arguments in the order height, width, top, left, scaling the left margin by the
        // width ratio and the top margin by the height ratio, each truncated. On a 1280×720
        // screen, a top of 90 and a left of 150 become 60 and 100.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        int[] widthAndHeight = getWidthAndHeight(a);
        int WeightSize = widthAndHeight[0];
        int HeightSize = widthAndHeight[1];
        double weigth_ = (double)WeightSize/(double)1920;
        double width_ = (width)*weigth_;
        double height_ = (double)HeightSize/(double)1080;
        double temp_ = (double)left;
        double top2_ = (double)top;
        double height2 = height_*top2_;
        double width2 = weigth_*temp_;
        lp.width = (int)width_;
        lp.height = (int)((height)*height_);
        lp.leftMargin =(int)width2;
        lp.topMargin =(int)height2;
        view.setLayoutParams(lp);
    }

    /**
     *  获取屏幕宽高
     * @param a
     * @return
     */
    private static int[] getWidthAndHeight(Activity a){
        // Returns {width, height} in that order, which each caller reads as index 0 and 1. The
        // values follow the current rotation, so they swap between portrait and landscape, and
        // every call logs them.
        int width = 0;
        int height = 0;
        // getRealMetrics writes into a fresh metrics object. The sizes it reports include the
        // areas of the system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        Log.e("测试","DM.widthPixels, DM.heightPixels:="+metrics.widthPixels+";"+metrics.heightPixels);
        return new int[]{width, height};
    }

    /**
     *  获取导航条高度
     * @param context
     * @return
     */
    public static int getDaoHangHeight(Context context) {
        // Returns 0 unless the platform declares config_showNavigationBar and it is true, and
        // getIdentifier yields 0 for a missing name, which the check excludes.
        int result = 0;
        int showId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if(showId!=0 && context.getResources().getBoolean(showId)) {
            //获取NavigationBar的高度
            int id= context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // If navigation_bar_height is missing, id is 0 and getDimensionPixelSize throws
            // Resources.NotFoundException.
            result= context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    /**
     * 得到状态栏的高度
     */
    public static int getStatusBarHeight(Context context){

        int statusHeight = 0;

        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 for a missing resource, so the height stays 0 rather than
        // throwing.
        if (resourceId > 0) {

            //根据资源ID获取响应的尺寸值
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);

        }

        return statusHeight;

    }

    /**
     * 判断是否存在有导航栏
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context){

        // Starts from the platform's config_showNavigationBar flag, then lets the system property
        // qemu.hw.mainkeys override it. A value of "1" means no bar, "0" means a bar, and any
        // other value keeps the config result.
        boolean hasNavigationBar = false;

        Resources rs = context.getResources();

        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {

            hasNavigationBar = rs.getBoolean(id);

        }try {

            // SystemProperties is not public API, so it is reached by reflection, and the class
            // passed as receiver is ignored for this static method. Any failure is swallowed, and
            // the config result stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);

            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            //判断是否存在NavigationBar

            if ("1".equals(navBarOverride)) {

                hasNavigationBar = false;

            } else if ("0".equals(navBarOverride)) {

                hasNavigationBar = true;

            }

        } catch (Exception e) {}

        return hasNavigationBar;

    }
}
