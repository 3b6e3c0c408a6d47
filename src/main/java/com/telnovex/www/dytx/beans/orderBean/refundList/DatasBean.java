/*
 * Wraps one refund_list. The setter and getter share the same list reference, so edits made
 * through either show in both.
 */
package com.telnovex.www.dytx.beans.orderBean.refundList;

import java.util.List;

public class DatasBean {
    private List<RefundListBean1> refund_list;

    public List<RefundListBean1> getRefund_list() {
        return refund_list;
    }

    public void setRefund_list(List<RefundListBean1> refund_list) {
        this.refund_list = refund_list;
    }
}
