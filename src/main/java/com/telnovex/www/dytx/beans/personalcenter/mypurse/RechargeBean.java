package com.telnovex.www.dytx.beans.personalcenter.mypurse;

import java.io.Serializable;

public class RechargeBean implements Serializable {
    /**
     * code : 200 (错误代码)
     * error : 0
     * info : 正常
     * state : 成功
     * data:(预存款充值数据)
     * */
    private static final long serialVersionUID = 1L;
    public int code;
    public int error;
    public String info;
    public String state;
    public RechargeData  data;
    public class RechargeData{
        /*  pay_sn     订单编号
            member_id     会员编号
            pdr_amount    充值金额
         * */
        public String pay_sn;
        public String member_id;
        /**
         * Unlike the other amounts this is a binary double, so values like 0.1 are inexact. Round
         * before display.
         */
        public double pdr_amount;
    }
}
