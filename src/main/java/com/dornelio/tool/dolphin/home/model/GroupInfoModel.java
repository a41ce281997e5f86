package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.Group;

/**
 * Carries a single Group as the group info of a BaseModel; getGroupInfo returns null until a group
 * is set.
 */
public class GroupInfoModel extends BaseModel {
        private Group groupInfo;

        public Group getGroupInfo() {
                return groupInfo;
        }

        public void setGroupInfo(Group groupInfo) {
                this.groupInfo = groupInfo;
        }
}
