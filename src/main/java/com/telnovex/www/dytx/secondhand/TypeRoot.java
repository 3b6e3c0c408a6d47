/*
 * A JSON-mapped holder whose field name data has to match the reply's key. It stays null when the
 * reply has no such key.
 */
package com.telnovex.www.dytx.secondhand;

import java.util.List;

/**
 * Reply of GETSECONDHANDTYPE: the second-hand categories.
 */
public class TypeRoot {

    private List<TypeRootRoot> data;

    public List<TypeRootRoot> getData() {
        return data;
    }

    public void setData(List<TypeRootRoot> data) {
        this.data = data;
    }
}
