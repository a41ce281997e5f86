/*
 * Factory for electronic locks: createLock wraps an EleInfo in a new EleLock.
 */
package com.dornelio.tool.dolphin.factory;

import com.dornelio.tool.dolphin.base.bean.EleInfo;
import com.dornelio.tool.dolphin.factory.box.IBox;
import com.dornelio.tool.dolphin.factory.lock.EleLock;
import com.dornelio.tool.dolphin.factory.lock.ILock;

public class ElectronicFactory implements IFactory<EleInfo, Object> {
    @Override
    public ILock createLock(EleInfo info) {
        return new EleLock(info);
    }

    /**
     * Ignores its argument and returns null, so check the result before use.
     */
    @Override
    public IBox createBox(Object info) {
        return null;
    }
}
