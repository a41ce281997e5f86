package com.dornelio.tool.dolphin.factory;

import com.dornelio.tool.dolphin.factory.box.IBox;
import com.dornelio.tool.dolphin.factory.lock.ILock;

/**
 * L and B are the info bean types that lock and box creation take.
 */
public interface IFactory<L, B> {

    ILock createLock(L l);

    IBox createBox(B b);
}
