/*
 * Turns a PeepholeLockInfo's deviceType string into a concrete box or lock implementation, handing
 * the same info object to the chosen constructor.
 */
package com.dornelio.tool.dolphin.factory

import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo
import com.dornelio.tool.dolphin.factory.box.FaceBox
import com.dornelio.tool.dolphin.factory.box.IBox
import com.dornelio.tool.dolphin.factory.box.PeepholeBox
import com.dornelio.tool.dolphin.factory.lock.CombineWifiLock
import com.dornelio.tool.dolphin.factory.lock.FaceLock
import com.dornelio.tool.dolphin.factory.lock.ILock
import com.dornelio.tool.dolphin.factory.lock.PeepholeLock
import com.dornelio.tool.dolphin.factory.lock.PeepholeVideoLock
import com.dornelio.tool.dolphin.factory.lock.ScreenPeepholeLock

class PeepholeFactory : IFactory<PeepholeLockInfo, PeepholeLockInfo> {
    /**
     * Only "10" yields PeepholeBox; every other value, including a null info, falls through to
     * FaceBox.
     */
    override fun createBox(b: PeepholeLockInfo?): IBox {
        return if (b?.deviceType == "10")
            PeepholeBox(b)
        else
            FaceBox(b)

    }

    override fun createLock(l: PeepholeLockInfo?): ILock {
        // A null l makes the subject null, which matches no branch, so it yields CombineWifiLock;
        // for example "12" gives PeepholeVideoLock.
        when (l?.deviceType) {
            "7" -> return PeepholeLock(l)
            "8" -> return FaceLock(l)
            "11" -> return ScreenPeepholeLock(l)
            "12" -> return PeepholeVideoLock(l)
            else -> return CombineWifiLock(l)
        }

    }


}
