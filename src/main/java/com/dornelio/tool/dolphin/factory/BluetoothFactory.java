/*
 * Factory for Bluetooth locks: createLock wraps a LockInfo in a new BluetoothLock.
 */
package com.dornelio.tool.dolphin.factory;

import com.dornelio.tool.dolphin.base.bean.LockInfo;
import com.dornelio.tool.dolphin.factory.box.IBox;
import com.dornelio.tool.dolphin.factory.lock.BluetoothLock;
import com.dornelio.tool.dolphin.factory.lock.ILock;

public class BluetoothFactory implements IFactory<LockInfo, Object> {
    @Override
    public ILock createLock(LockInfo lockInfo) {
        return new BluetoothLock(lockInfo);
    }

    /**
     * Ignores its argument and returns null, so callers get no box from this factory.
     */
    @Override
    public IBox createBox(Object info) {
        return null;
    }
}
