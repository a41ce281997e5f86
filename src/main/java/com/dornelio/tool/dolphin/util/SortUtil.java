/*
 * Orders groups and device entries alphabetically by display name. Two Groups compare by group
 * name. Otherwise each side's name is read from whichever device type it is (lock name, device
 * name or ele name), and the two strings are compared with String.compareTo.
 */
package com.dornelio.tool.dolphin.util;

import android.text.TextUtils;

import com.dornelio.tool.dolphin.base.bean.BasicLockSimple;
import com.dornelio.tool.dolphin.base.bean.BoxLockSimple;
import com.dornelio.tool.dolphin.base.bean.EleSimple;
import com.dornelio.tool.dolphin.base.bean.Group;
import com.dornelio.tool.dolphin.base.bean.GroupId;
import com.dornelio.tool.dolphin.base.bean.LockSimple;
import com.dornelio.tool.dolphin.base.bean.PeepholeSimple;
import com.dornelio.tool.dolphin.base.bean.WifiBoxSimple;
import com.dornelio.tool.dolphin.base.bean.WifiLockSimple;

import java.util.Comparator;

public class SortUtil implements Comparator<GroupId> {
    private static final String DEFAULT_GROUP_NAME = "#";


    @Override
    public int compare(GroupId o1, GroupId o2) {
        String name1,name2;

        if (o1 instanceof Group && o2 instanceof Group){
             name1 = ((Group)o1).getGroupName();
             name2 = ((Group)o2).getGroupName();
        }
        else {
             // The instanceof chain is tested in order. A value matching none of the earlier types
             // is cast to EleSimple.
             name1 = o1 instanceof LockSimple ? ((LockSimple) o1).getLockName()
                     : o1 instanceof BasicLockSimple ? ((BasicLockSimple) o1).getLockName() : o1 instanceof BoxLockSimple ? ((BoxLockSimple) o1).getLockName()
                     : o1 instanceof WifiBoxSimple ?((WifiBoxSimple) o1).getDeviceName():o1 instanceof WifiLockSimple? ((WifiLockSimple) o1).getDeviceName()
                             :o1 instanceof PeepholeSimple? ((PeepholeSimple) o1).getDeviceName():
                            ((EleSimple) o1).getEleName();
             name2 = o2 instanceof LockSimple ? ((LockSimple) o2).getLockName()
                     : o2 instanceof BasicLockSimple ? ((BasicLockSimple) o2).getLockName() : o2 instanceof BoxLockSimple ? ((BoxLockSimple) o2).getLockName()
                     : o2 instanceof WifiBoxSimple ?((WifiBoxSimple) o2).getDeviceName():o2 instanceof WifiLockSimple? ((WifiLockSimple) o2).getDeviceName()
                    :o2 instanceof PeepholeSimple?((PeepholeSimple) o2).getDeviceName(): ((EleSimple) o2).getEleName();
        }

        // Ordering is by UTF-16 code units and is case-sensitive. For example, "Door" sorts before
        // "door" because 'D' (68) is below 'd' (100), and every uppercase ASCII letter precedes
        // every lowercase one.
        return name1.compareTo(name2);
    }

    private boolean isChinese(String str) {
        if (TextUtils.isEmpty(str)) return false;
        return str.matches("^[\u4e00-\u9fa5]+$");
    }

    /**
     * True only for ASCII letters. Null or empty input gives false.
     */
    private boolean isLetter(String str) {
        if (TextUtils.isEmpty(str)) return false;
        return str.matches("^[a-zA-Z]+$");
    }

}
