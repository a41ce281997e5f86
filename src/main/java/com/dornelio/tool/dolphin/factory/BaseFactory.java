/*
 * Builds the base device pair: createLock wraps a BasicLockInfo in a new BaseLock and createBox
 * wraps a BoxLockInfo in a new BaseBox, so each call returns a fresh object.
 */
package com.dornelio.tool.dolphin.factory;

import com.dornelio.tool.dolphin.base.bean.BasicLockInfo;
import com.dornelio.tool.dolphin.base.bean.BoxLockInfo;
import com.dornelio.tool.dolphin.factory.box.BaseBox;
import com.dornelio.tool.dolphin.factory.box.IBox;
import com.dornelio.tool.dolphin.factory.lock.BaseLock;
import com.dornelio.tool.dolphin.factory.lock.ILock;

public class BaseFactory implements IFactory<BasicLockInfo, BoxLockInfo> {
    @Override
    public ILock createLock(BasicLockInfo lockInfo) {
        return new BaseLock(lockInfo);
    }

    @Override
    public IBox createBox(BoxLockInfo info) {
        return new BaseBox(info);
    }
}
