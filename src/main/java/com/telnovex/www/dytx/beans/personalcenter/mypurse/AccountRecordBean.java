/*
 * Holds one account-record response: status fields (code, error, info, state) plus a list of
 * records whose ids, amounts and times are all kept as strings. toString prints the status fields
 * and the list. Records define no toString of their own, so each one appears in default Object
 * form.
 */
package com.telnovex.www.dytx.beans.personalcenter.mypurse;

import java.io.Serializable;
import java.util.List;

public class AccountRecordBean implements Serializable {
    /**
     * code : 200 (错误代码)
     * error : 0
     * info : 正常
     * state : 成功
     * data : (账户记录数据)
     * */
    private static final long serialVersionUID = 1L;
    public int code;
    public int error;
    public String info;
    public String state;
    public List<AccountRecordData> data;

    public class AccountRecordData{
        public String lg_id;      //    记录编号

        public String lg_member_id;    //   会员编号

        public String lg_member_name;   //   用户名

        public String lg_type;           //   列表类型log:账户变更记录,predeposit:预存款,recharge:充值卡,rechargecard:点券卡,cash:提现记录

        /**
         * A signed amount held as text, e.g. "-50.00" for a deduction. Parse it to a number before
         * summing or comparing it.
         */
        public String lg_av_amount;      //   可用金额变更，正数表示该笔业务为含该金额，负数表示该笔业务扣减该金额

        public String lg_freeze_amount;    //    冻结金额变更，正数表示该笔业务为解冻冻结金额，负数表示该笔业务增加冻结金额

        public String lg_add_time;     //   记录时间

        public String lg_desc;        //  描述

        public String lg_admin_name;      //  管理员名称
    }

    @Override
    public String toString() {
        return "AccountRecordBean{" +
                "code=" + code +
                ", error=" + error +
                ", info='" + info + '\'' +
                ", state='" + state + '\'' +
                ", data=" + data +
                '}';
    }
}
