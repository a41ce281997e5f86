/*
 * Generic BaseModel subclass holding a list of any element type T, starting empty.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.base.BaseModel

class PeepholeListModel<T> : BaseModel() {
    var list: ArrayList<T> = arrayListOf()
}
