package com.dornelio.tool.dolphin.base;

import java.util.ArrayList;

/**
 * Response whose payload is one page of items under "list". The list starts empty, not null.
 */
public class BaseListModel<T> extends BaseModel {
    public ArrayList<T> list = new ArrayList<>();
}
