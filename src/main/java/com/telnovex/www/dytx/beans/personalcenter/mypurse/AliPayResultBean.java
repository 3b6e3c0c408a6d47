/*
 * Copies three known entries of a result map into fields and returns them through getters and a
 * one-line toString.
 */
package com.telnovex.www.dytx.beans.personalcenter.mypurse;

import java.util.Map;

/**
 * The map that Alipay's PayTask.payV2 returns: keys resultStatus, result and memo.
 */
public class AliPayResultBean {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResultBean(Map<String, String> rawResult) {
        // A null map gives an object whose three fields are all null.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three matched ones are skipped, and a key absent from the map leaves
        // its field null; a map holding only memo=m prints as
        // resultStatus={null};memo={m};result={null}.
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
