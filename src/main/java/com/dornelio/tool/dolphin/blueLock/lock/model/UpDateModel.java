/*
 * Upgrade response model. The nested bean starts with defaults, so reading it finds no null field
 * unless a setter stores one.
 */
package com.dornelio.tool.dolphin.blueLock.lock.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.io.Serializable;

public class UpDateModel extends BaseModel {
    /**
     * Pre-built so getUpInfo returns a bean even before any set, unless setUpInfo stores null.
     */
    private UpgradeInfoBean upInfo = new UpgradeInfoBean();

    public UpgradeInfoBean getUpInfo() {
        return upInfo;
    }

    public void setUpInfo(UpgradeInfoBean upInfo) {
        this.upInfo = upInfo;
    }

    /**
     * Serializable, so the bean can be put into an Intent or Bundle as an extra.
     */
    public static class UpgradeInfoBean implements Serializable {
        private int isUpgrade = 0;
        private String newVersion = "";
        private String url = "";
        private String versionContent = "";

        public int getIsUpgrade() {
            return isUpgrade;
        }

        public void setIsUpgrade(int isUpgrade) {
            this.isUpgrade = isUpgrade;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Empty content yields "" with no header. Otherwise a header line is prefixed: "fix"
         * becomes "本次更新内容:\nfix".
         */
        public String getVersionContent() {
            if (versionContent.isEmpty()) {
                return "";
            }
            return "本次更新内容:\n" + versionContent;
        }

        public void setVersionContent(String versionContent) {
            this.versionContent = versionContent;
        }

        /**
         * Any nonzero isUpgrade counts, so 1 and 2 both return true and only the default 0 returns
         * false.
         */
        public boolean isNew() {
            return isUpgrade != 0;
        }

    }
}
