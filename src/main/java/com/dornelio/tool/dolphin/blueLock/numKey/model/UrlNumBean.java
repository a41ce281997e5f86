/*
 * Response model whose public url field urlSuc loads into the WebView.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class UrlNumBean extends BaseModel {

    public String url;

}
