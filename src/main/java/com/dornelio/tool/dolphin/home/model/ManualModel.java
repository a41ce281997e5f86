/*
 * Carries one manual record reached through getManual, whose seven fields are all held as Strings;
 * the classes only store and return values.
 */
package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class ManualModel extends BaseModel {

        /**
         * Null until set, so callers must check getManual before reading any ManualBean field.
         */
        private ManualBean manual;

        public ManualBean getManual() {
                return manual;
        }

        public void setManual(ManualBean manual) {
                this.manual = manual;
        }

        /**
         * Field names match the keys of the sample record below, underscores included, which is
         * why the getters are named getEle_info and so on; renaming a field breaks that match.
         */
        public static class ManualBean {
                /**
                 * version : 1
                 * ele_info : 1
                 * temp_password_info : 1
                 * fingerprint_info : 1
                 * rf_info : 1
                 * group_info : 1
                 * quick_unlock_info : 1
                 */

                private String version;
                /**
                 * Values stay as text, so a flag such as "1" must be compared as a string, for
                 * example "1".equals(getEle_info()), and every field is null until set.
                 */
                private String ele_info;
                private String temp_password_info;
                private String fingerprint_info;
                private String rf_info;
                private String group_info;
                private String quick_unlock_info;

                /**
                 * version is a String too, so "10" and "9" compare as text, not as numbers, unless
                 * the caller parses them.
                 */
                public String getVersion() {
                        return version;
                }

                public void setVersion(String version) {
                        this.version = version;
                }

                public String getEle_info() {
                        return ele_info;
                }

                public void setEle_info(String ele_info) {
                        this.ele_info = ele_info;
                }

                public String getTemp_password_info() {
                        return temp_password_info;
                }

                public void setTemp_password_info(String temp_password_info) {
                        this.temp_password_info = temp_password_info;
                }

                public String getFingerprint_info() {
                        return fingerprint_info;
                }

                public void setFingerprint_info(String fingerprint_info) {
                        this.fingerprint_info = fingerprint_info;
                }

                public String getRf_info() {
                        return rf_info;
                }

                public void setRf_info(String rf_info) {
                        this.rf_info = rf_info;
                }

                public String getGroup_info() {
                        return group_info;
                }

                public void setGroup_info(String group_info) {
                        this.group_info = group_info;
                }

                public String getQuick_unlock_info() {
                        return quick_unlock_info;
                }

                public void setQuick_unlock_info(String quick_unlock_info) {
                        this.quick_unlock_info = quick_unlock_info;
                }
        }
}
