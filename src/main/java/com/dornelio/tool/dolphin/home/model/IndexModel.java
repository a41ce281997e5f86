/*
 * Models the home index: IndexModel wraps an IndexInfo that holds status flags and two device
 * containers. WithoutGroup keeps raw LockDetails records and converts them on demand into LockType
 * items. WithGroup keeps one list per device kind plus the groups, and setDeviceList must run
 * first to merge those lists into deviceList. The grouping and filter methods read only
 * deviceList. The grouping methods reuse and refill the shared groupIds list and rebuild each
 * group's lock list with new copies of the devices.
 */
package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.LockType;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexModel extends BaseModel implements Serializable {

    /**
     * Starts non-null, so getIndexInfo returns null only after setIndexInfo(null).
     */
    private IndexInfo indexInfo = new IndexInfo();

    public IndexInfo getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(IndexInfo indexInfo) {
        this.indexInfo = indexInfo;
    }

    public static class IndexInfo implements Serializable {
        /**
         * isGroup : 0
         * isUnreceive : 0
         * isUnread : 0
         * withoutGroup : {"lockList":[{"lockId":89,"eleId":0,"lockName":"楚楚可怜","lockType":1,"lockInfo":{"ioType":0,"magnetism":0,"batteryPower":0}}]}
         * withGroup :
         */
        private int isGroup = -1;
        /**
         * The flags default to "" and isGroup to -1 rather than null or 0, so a getter returns a
         * value even when nothing was set.
         */
        private String isUnreceive = "";
        private String isUnread = "";
        /**
         * Both containers start empty, not null, so chained calls such as the one in addGroup need
         * no null checks.
         */
        private WithoutGroup withoutGroup = new WithoutGroup();
        private WithGroup withGroup = new WithGroup();

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public String getIsUnreceive() {
            return isUnreceive;
        }

        public void setIsUnreceive(String isUnreceive) {
            this.isUnreceive = isUnreceive;
        }

        public String getIsUnread() {
            return isUnread;
        }

        public void setIsUnread(String isUnread) {
            this.isUnread = isUnread;
        }

        public WithoutGroup getWithoutGroup() {
            return withoutGroup;
        }

        public void setWithoutGroup(WithoutGroup withoutGroup) {
            this.withoutGroup = withoutGroup;
        }

        public WithGroup getWithGroup() {
            return withGroup;
        }

        public void setWithGroup(WithGroup withGroup) {
            this.withGroup = withGroup;
        }

        /**
         * Appends to groupList only; groupIds and the groups' lock lists stay stale until
         * setGroupIds or setGroupWithNoLockIds runs again.
         */
        public void addGroup(Group group) {
            getWithGroup().getGroupList().add(group);
        }

        public static class WithoutGroup implements Serializable {
            private List<LockDetails> lockList = new ArrayList<>();

            public List<LockDetails> getLockList() {
                return lockList;
            }

            /**
             * Builds a new list on each call. Types 1 and 2 become LockSimple, with energy taken
             * from getLockInfo(), and type 3 becomes EleSimple, with energy taken from
             * getEleInfo(). Every other type is skipped, so a record of type 5 never appears.
             * lockInfo must be non-null for types 1 and 2, and eleInfo for type 3, or the call
             * throws NullPointerException.
             */
            public List<LockType> getLockTypeList() {
                List<LockType> list = new ArrayList<>();
                for (LockDetails lockDetails : lockList) {
                    if (lockDetails.getLockType() == 1 || lockDetails.getLockType() == 2) {
                        LockSimple lockSimple = new LockSimple();
                        lockSimple.setLockId(lockDetails.getLockId());
                        lockSimple.setLockName(lockDetails.getLockName());
                        lockSimple.setLockType(lockDetails.getLockType());
                        lockSimple.setSelect(false);
                        lockSimple.setLockEnergy(lockDetails.getLockInfo().getLockEnergy());
                        list.add(lockSimple);
                    } else if (lockDetails.getLockType() == 3) {
                        EleSimple eleSimple = new EleSimple();
                        eleSimple.setLockId(lockDetails.getLockId());
                        eleSimple.setEleName(lockDetails.getLockName());
                        eleSimple.setEleId(lockDetails.getEleId());
                        eleSimple.setLockType(lockDetails.getLockType());
                        eleSimple.setSelect(false);
                        eleSimple.setLockEnergy(lockDetails.getEleInfo().getLockEnergy());
                        list.add(eleSimple);
                    }
                }
                return list;
            }
        }

        /**
         * The typed lists are filled from data or setters; deviceList and groupIds are derived
         * from them. Any caller holding the list returned by a grouping method sees it cleared and
         * refilled by the next grouping call, because the same groupIds object is reused.
         */
        public static class WithGroup implements Serializable {
            private List<LockSimple> lockList = new ArrayList<>();
            private List<BasicLockSimple> basiclockList = new ArrayList<>();
            private List<BoxLockSimple> boxlockList = new ArrayList<>();
            private List<EleSimple> eleList = new ArrayList<>();
            private List<WifiBoxSimple> safeList = new ArrayList<>();
            /**
             * Gson reads and writes this list under the JSON key "wifiLockList" instead of the
             * field name.
             */
            @SerializedName("wifiLockList")
            private List<WifiLockSimple> wifiList = new ArrayList<>();
            private List<Group> groupList = new ArrayList<>();
            private List<PeepholeSimple> catLockList = new ArrayList<>();
            /**
             * Derived by setDeviceList; every grouping and filter method reads only this list, so
             * devices are missing from their results until setDeviceList has run.
             */
            private List<LockType> deviceList = new ArrayList<>();
            private List<GroupId> groupIds = new ArrayList<>();
            /**
             * Used only through its accessors; setGroupWithNoLockIds(int) takes its own position
             * argument and does not read this field.
             */
            private int position = 0;

            /**
             * Clears and refills deviceList in a fixed order: locks, ele items, basic locks, box
             * locks, safes, wifi locks, then cat locks. The same objects are added, so setSelect
             * on an entry also shows in its typed list. Call again after replacing a typed list,
             * because the setters do not refresh deviceList.
             */
            public void setDeviceList() {
                deviceList.clear();
                for (LockSimple lockSimple : lockList) {
                    deviceList.add(lockSimple);
                }
                for (EleSimple lockSimple : eleList) {
                    deviceList.add(lockSimple);
                }
                for (BasicLockSimple lockSimple : basiclockList) {
                    deviceList.add(lockSimple);
                }
                for (BoxLockSimple lockSimple : boxlockList) {
                    deviceList.add(lockSimple);
                }
                for (WifiBoxSimple lockSimple : safeList) {
                    deviceList.add(lockSimple);
                }
                for (WifiLockSimple lockSimple : wifiList) {
                    deviceList.add(lockSimple);
                }
                for (PeepholeSimple lockSimple : catLockList) {
                    deviceList.add(lockSimple);
                }
            }

            public List<BasicLockSimple> getBasiclockList() {

                return basiclockList;
            }

            public void setBasiclockList(List<BasicLockSimple> basiclockList) {
                this.basiclockList = basiclockList;
            }

            public List<BoxLockSimple> getBoxlockList() {
                return boxlockList;
            }

            public void setBoxlockList(List<BoxLockSimple> boxlockList) {
                this.boxlockList = boxlockList;
            }

            public List<LockType> getDeviceList() {
                return deviceList;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public List<LockSimple> getLockList() {
                return lockList;
            }

            public List<EleSimple> getEleList() {
                return eleList;
            }

            public void setEleList(List<EleSimple> eleList) {
                this.eleList = eleList;
            }

            public void setLockList(List<LockSimple> lockList) {
                this.lockList = lockList;
            }

            public List<Group> getGroupList() {
                return groupList;
            }

            public void setGroupList(List<Group> groupList) {
                this.groupList = groupList;
            }

            public List<WifiBoxSimple> getSafeList() {
                return safeList;
            }

            public void setSafeList(List<WifiBoxSimple> safeList) {
                this.safeList = safeList;
            }

            public List<WifiLockSimple> getWifiList() {
                return wifiList;
            }

            public void setWifiList(List<WifiLockSimple> wifiList) {
                this.wifiList = wifiList;
            }

            public List<PeepholeSimple> getCatLockList() {
                return catLockList;
            }

            public void setCatLockList(List<PeepholeSimple> catLockList) {
                this.catLockList = catLockList;
            }

            /**
             * Lists every group first, then each device with groupId 0, and copies every other
             * device into the first group with that id. Trace: groups [G7] and devices [A id 0, B
             * id 7 type 3, C id 9] give groupIds [G7, A], G7's lock list holds a new EleSimple
             * made from B, and C, which matches no group, is dropped.
             */
            public void setGroupIds() {
                groupIds.clear();
                for (Group group : groupList) {
                    // The group's lock list is cleared before refilling, so repeated calls do not
                    // duplicate entries.
                    group.getLockList().clear();
                    groupIds.add(group);

                }

                for (LockType lockSimple : deviceList) {
                    if (lockSimple.getGroupId() == 0) {
                        groupIds.add(lockSimple);
                    } else {
                        for (Group group : groupList) {
                            if (group.getGroupId() == lockSimple.getGroupId()) {
                                // The copy class follows lockType, so the entry must really be
                                // that class or the cast throws ClassCastException. Any type not
                                // listed, such as 1 or 2, is copied as LockSimple.
                                if (lockSimple.getLockType() == 3) {
                                    group.getLockList().add(new EleSimple((EleSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 5) {
                                    group.getLockList().add(new BasicLockSimple((BasicLockSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 6) {
                                    group.getLockList().add(new BoxLockSimple((BoxLockSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 8) {
                                    group.getLockList().add(new WifiBoxSimple((WifiBoxSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 9) {
                                    group.getLockList().add(new WifiLockSimple((WifiLockSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 10) {
                                    group.getLockList().add(new PeepholeSimple((PeepholeSimple) lockSimple));
                                } else
                                    group.getLockList().add(new LockSimple((LockSimple) lockSimple));
                                // Stops at the first group with a matching id, so with duplicate
                                // group ids only the first one gets the device.
                                break;
                            }
                        }
                    }
                }
            }

            /**
             * Runs the whole-list mode (-1) and returns the shared groupIds list it filled.
             */
            public List<GroupId> setGroupWithNoLockIds() {
                setGroupWithNoLockIds(-1);
                return groupIds;
            }

            /**
             * position is an index into groupList, not a group id. With -1 the method works like
             * setGroupIds, but the top-level devices are those whose groupId is -1. With any other
             * index it lists only the devices of that one group.
             */
            public List<GroupId> setGroupWithNoLockIds(int position) {
                groupIds.clear();
                int groupId;
                // Any index other than -1 must lie within groupList, or get throws
                // IndexOutOfBoundsException.
                if (position == -1) {
                    groupId = -1;
                } else {
                    groupId = getGroupList().get(position).getGroupId();
                }
                // Groups are listed and their lock lists rebuilt only in -1 mode; for a single
                // group, every group's existing lock list is left as it was.
                if (groupId == -1) {
                    for (Group group : groupList) {
                        group.getLockList().clear();
                        groupIds.add(group);
                    }
                }
                for (LockType lockSimple : deviceList) {
                    // In -1 mode a device with groupId 0 goes into a group only if a group has id
                    // 0; otherwise it is dropped. Example: position 1 with group ids [4, 7] gives
                    // groupId 7, and groupIds then holds just the devices in group 7, with no
                    // groups.
                    if (lockSimple.getGroupId() == groupId) {
                        groupIds.add(lockSimple);
                    } else if (groupId == -1) {
                        for (Group group : groupList) {
                            if (group.getGroupId() == lockSimple.getGroupId()) {
                                if (lockSimple.getLockType() == 3) {
                                    group.getLockList().add(new EleSimple((EleSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 5) {
                                    group.getLockList().add(new BasicLockSimple((BasicLockSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 6) {
                                    group.getLockList().add(new BoxLockSimple((BoxLockSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 8) {
                                    group.getLockList().add(new WifiBoxSimple((WifiBoxSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 9) {
                                    group.getLockList().add(new WifiLockSimple((WifiLockSimple) lockSimple));
                                } else if (lockSimple.getLockType() == 10) {
                                    group.getLockList().add(new PeepholeSimple((PeepholeSimple) lockSimple));
                                } else
                                    group.getLockList().add(new LockSimple((LockSimple) lockSimple));
                                break;
                            }
                        }
                    }
                }
                return groupIds;
            }

            /**
             * Rebuilds through setGroupIds on every call and returns the shared groupIds list.
             */
            public List<GroupId> getGroupLockList() {
                setGroupIds();
                return groupIds;
            }

            /**
             * Also rebuilds through setGroupIds, not setGroupWithNoLockIds, so its result is the
             * same as getGroupLockList.
             */
            public List<GroupId> getGroupWithNoLockList() {
                setGroupIds();
                return groupIds;
            }

            /**
             * Returns a new list of the devices with groupId 0. As a side effect it clears their
             * select flag on the shared objects, which changes them in deviceList and the typed
             * lists too.
             */
            public List<LockType> getLockListWithoutGroup() {
                List<LockType> list = new ArrayList<>();
                for (LockType lockSimple : deviceList) {
                    if (lockSimple.getGroupId() == 0) {
                        lockSimple.setSelect(false);
                        list.add(lockSimple);
                    }
                }
                return list;
            }

            /**
             * General form of getLockListWithoutGroup: passing 0 gives the same devices, and it
             * also resets select on each match.
             */
            public List<LockType> getLockListWithGroupId(int groupId) {
                List<LockType> list = new ArrayList<>();
                for (LockType lockSimple : deviceList) {
                    if (lockSimple.getGroupId() == groupId) {
                        lockSimple.setSelect(false);
                        list.add(lockSimple);
                    }
                }
                return list;
            }

            /**
             * Keeps lock types 1, 2 and 3, the same types getLockTypeList converts, and clears
             * their select flags like the other filters.
             */
            public List<LockType> getLockListWithBE() {
                List<LockType> list = new ArrayList<>();
                for (LockType lockSimple : deviceList) {
                    if (lockSimple.getLockType() == 2 || lockSimple.getLockType() == 1 || lockSimple.getLockType() == 3) {
                        lockSimple.setSelect(false);
                        list.add(lockSimple);
                    }
                }
                return list;
            }
        }
    }
}
