/*
 * Factory for gateway locks: createLock wraps a LockInfo in a new GatewayLock.
 */
package com.dornelio.tool.dolphin.factory;

import com.dornelio.tool.dolphin.base.bean.LockInfo;
import com.dornelio.tool.dolphin.factory.box.IBox;
import com.dornelio.tool.dolphin.factory.lock.GatewayLock;
import com.dornelio.tool.dolphin.factory.lock.ILock;

public class GatewayFactory implements IFactory<LockInfo, Object> {
    @Override
    public ILock createLock(LockInfo info) {
        return new GatewayLock(info);
    }

    /**
     * Ignores its argument and returns null, so check the result before use.
     */
    @Override
    public IBox createBox(Object info) {
        return null;
    }
}
