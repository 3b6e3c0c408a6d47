package com.telnovex.www.dytx.ui;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the Alipay result map through an Intent's extras (PayDialog -> ZhifubaoResultActivity).
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
