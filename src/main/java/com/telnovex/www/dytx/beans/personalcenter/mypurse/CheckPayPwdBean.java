package com.telnovex.www.dytx.beans.personalcenter.mypurse;

import java.io.Serializable;

public class CheckPayPwdBean implements Serializable {
    /**
     * code : 200 (错误代码)
     * error : 0
     * info : 正常
     * state : 成功
     * data : (提现验证数据)
     * */
    public int code;
    public int error;
    public String info;
    public String state;
    public SetPayPwdResult data;
    public class SetPayPwdResult{
        /**
        * 是否验证成功，0验证成功                  error
        * 提示信息                                meg
        * 会员编号                                menber_id
        * */
        public String error;
        public String meg;
        public String menber_id;
    }
}
