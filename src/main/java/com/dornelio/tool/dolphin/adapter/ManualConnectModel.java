/*
 * A section entry for the manual connect list that is either a header with a title or a content
 * row wrapping a device settings bean. It also holds string keys, integer type codes and two enums
 * whose toString resolves localized labels through the application context.
 */
package com.dornelio.tool.dolphin.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;

import java.io.Serializable;

public class ManualConnectModel extends SectionEntity<DeviceSettingModel.SettingsBean> {

    public static final String KEY_LOCK_TYPE = "lockType";
    public static final String KEY_SETTINGS = "device_settings";

    public static final int WIFI_LOCK = 0;
    public static final int WIFI_BOX = 1;

    /**
     * product type enum.
     */
    public enum ProductType {
        /**
         * Each constant stores a string resource id rather than text, so the label is resolved in
         * the current locale whenever toString runs.
         */
        LOCK(R.string.product_type_lock), BOX(R.string.product_type_box), GATEWAY(R.string.product_type_gateway);
        private int type;

        ProductType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {

            // The resource is looked up on every call; nothing is cached.
            return MainApplication.getContext().getResources().getString(type);
        }
    }

    /**
     * category enum.
     */
    public enum ProductCategory implements Serializable {
        BASE(R.string.category_type_basic), BASE_LITE(R.string.category_type_basic_lite), BLE(R.string.category_type_ble), WIFI(R.string.category_type_wifi), CATEYE(R.string.category_type_cateye)
        , FACE(R.string.category_type_face);

        private int category;

        ProductCategory(int category) {
            this.category = category;
        }

        @Override
        public String toString() {
            // Unlike ProductType, the label is wrapped in parentheses, so WIFI prints its wifi
            // string inside brackets.
            return "(" + MainApplication.getContext().getResources().getString(category) + ")";
        }
    }

    /**
     * The same object handed to super, where SectionEntity exposes it as t; this field keeps a
     * direct typed reference, and it stays null for header entries.
     */
    public DeviceSettingModel.SettingsBean bean;

    /**
     * Header constructor: bean is left null, and the header text is held by SectionEntity.
     */
    public ManualConnectModel(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ManualConnectModel(DeviceSettingModel.SettingsBean bean) {
        super(bean);
        this.bean = bean;
    }
}
