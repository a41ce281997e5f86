/*
 * Request bean carrying only a box id, used by EditBoxNumPresenter.addBoxNum.
 */
package com.dornelio.tool.dolphin.boxLock.upBean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

public class BoxIdEvent extends BaseEvent {

    String boxId;

    public BoxIdEvent(String boxId) {
        this.boxId = boxId;
    }
}
