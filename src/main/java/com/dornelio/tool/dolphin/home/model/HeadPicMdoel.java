package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

/**
 * Response of the head-picture upload: the URL of the stored picture.
 */
public class HeadPicMdoel extends BaseModel {
    private String headPic = "";

    public String getHeadPic() {
        return headPic;
    }
}
