/*
 * Creates Wi-Fi devices: createLock wraps a WifiLockInfo in a new WifiLock and createBox wraps a
 * WifiBoxInfo in a new WifiBox, so both methods return a device.
 */
package com.dornelio.tool.dolphin.factory;

import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.base.bean.WifiLockInfo;
import com.dornelio.tool.dolphin.factory.box.IBox;
import com.dornelio.tool.dolphin.factory.box.WifiBox;
import com.dornelio.tool.dolphin.factory.lock.ILock;
import com.dornelio.tool.dolphin.factory.lock.WifiLock;

public class WifiFactory implements IFactory<WifiLockInfo, WifiBoxInfo> {
    @Override
    public ILock createLock(WifiLockInfo lockInfo) {
        return new WifiLock(lockInfo);
    }

    @Override
    public IBox createBox(WifiBoxInfo info) {
        return new WifiBox(info);
    }
}
