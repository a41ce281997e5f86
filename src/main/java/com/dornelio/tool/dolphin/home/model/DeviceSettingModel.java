/*
 * Describes device settings as a list of SettingsBean records, each a flat set of int and String
 * codes that helper methods turn into answers. category drives the kind checks and the icon. The
 * comma-separated net string answers which setup modes are supported, remote_open marks video and
 * temp_pwd marks the lite variant. Beans come from populated data or from the five-argument
 * constructor, and createQRModel on a bean rewrites it in place as the QR-code entry. Every net
 * check splits the same string, so net must be set before any of them is called.
 */
package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class DeviceSettingModel extends BaseModel implements Serializable {

        /**
         * Null until assigned; createQRModel below does not fill it.
         */
        public List<SettingsBean> settings;

        /**
         * Returns a new, empty model whose settings list is still null; it reads nothing from this
         * instance.
         */
        public DeviceSettingModel createQRModel() {
                DeviceSettingModel model = new DeviceSettingModel();
                return model;
        }

        public static class SettingsBean implements Serializable {
                public int id;
                public int key_type;
                public int password;
                public int rf;
                public int remote_open;
                public int face;
                public int finger;
                public int palm;
                public int device_user;
                public String detail;
                public String type_name;
                public String type_name_en;

                public int category;//设备类型（0-二维码 1-门锁 2-箱体 3-网关）
                public String category_name;

                public int lock_type;

                public int open_log;
                public int warning_log;
                public int event_log;

                public int temp_pwd;

                public String net;
                /**
                 * Mutates and returns this same bean, so it can be chained after construction.
                 * Only type_name, category and category_name change; net, temp_pwd and the rest
                 * keep their values, so netQR still depends on whatever net already held.
                 */
                public SettingsBean createQRModel() {
                        type_name = "扫码配网";
                        category = 0;
                        category_name = "二维码";
                        return this;
                }

                /**
                 * Note the mapping: settingName is stored in type_name and the type_name parameter
                 * in category_name. netType is stored as text, so netType 4 gives net "4", netQR
                 * returns true and the other net checks return false. temporary goes to temp_pwd,
                 * so passing 2 makes isLite true.
                 */
                public SettingsBean(String settingName, int category, String type_name, int netType, int temporary) {
                        this.type_name = settingName;
                        this.category = category;
                        this.category_name = type_name;
                        this.net = netType + "";
                        this.temp_pwd = temporary;
                }


                /**
                 * Leaves net null, so the net checks throw NullPointerException until net is
                 * assigned.
                 */
                public SettingsBean() {

                }

                /**
                 * 判断是否是门锁
                 */
                public boolean isLock() {
                        if (category == 1) {
                                return true;
                        } else {
                                return false;
                        }
                }

                /**
                 * 判断是否是箱体
                 */
                public boolean isBox() {
                        if (category == 2) {
                                return true;
                        } else {
                                return false;
                        }
                }

                /**
                 * 判断是否是二维码
                 */
                public boolean isQRCode() {
                        if (category == 0) {
                                return true;
                        } else {
                                return false;
                        }
                }

                /**
                 * 底层模块配网
                 */
                public boolean netBase() {
                        // Splits net on commas and looks for a token equal to "1": net "1,3" gives
                        // true, while "13" or "3, 1" do not match, because whole tokens are
                        // compared and spaces are kept.
                        String[] strings = net.split(",");
                        for (String string : strings) {
                                if ("1".equals(string)) {
                                        return true;
                                }
                        }
                        return false;
                }

                public boolean netBle() {

                        // Same token scan as netBase but for "2"; net "2,3" makes both this and
                        // netWifi return true.
                        String[] strings = net.split(",");
                        for (String string : strings) {
                                if ("2".equals(string)) {
                                        return true;
                                }
                        }
                        return false;
                }

                public boolean netWifi() {
                        String[] strings = net.split(",");
                        for (String string : strings) {
                                if ("3".equals(string)) {
                                        return true;
                                }
                        }
                        return false;
                }

                /**
                 * 是否二维码配网
                 */
                public boolean netQR() {
                        // Looks for token "4", which the five-argument constructor writes when
                        // netType is 4.
                        String[] strings = net.split(",");
                        for (String string : strings) {
                                if ("4".equals(string)) {
                                        return true;
                                }
                        }
                        return false;
                }

                /**
                 * 是否支持视频（remote_open 为 3）
                 */
                public boolean hasVideo() {
                        if (remote_open == 3) {
                                return true;
                        } else {
                                return false;
                        }
                }

                /**
                 * 是否精简版
                 */
                public boolean isLite() {
                        // Only temp_pwd equal to 2 counts; 0, 1 or any other value returns false.
                        if (temp_pwd == 2) {
                                return true;
                        }
                        return false;
                }

                /**
                 * Maps categories 0 to 3 to one icon each. Any other value, such as a negative or
                 * unknown category, falls back to the box icon, the same one category 2 uses.
                 */
                public int getDrawableRes() {
                        switch (category) {
                                case 0:
                                        return R.drawable.ic_product_category_qrcode;
                                case 1:
                                        return R.drawable.ic_product_category_lock;
                                case 2:
                                        return R.drawable.ic_product_category_box;
                                case 3:
                                        return R.drawable.ic_product_category_gateway;
                        }
                        return R.drawable.ic_product_category_box;
                }
        }


}
