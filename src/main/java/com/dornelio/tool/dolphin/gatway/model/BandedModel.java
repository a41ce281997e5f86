/*
 * Adds a binded string to BaseModel's fields, starting as an empty string, not null.
 */
package com.dornelio.tool.dolphin.gatway.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class BandedModel extends BaseModel {
    String binded = "";

    public String getBinded() {
        return binded;
    }

    public void setBinded(String binded) {
        this.binded = binded;
    }
}
