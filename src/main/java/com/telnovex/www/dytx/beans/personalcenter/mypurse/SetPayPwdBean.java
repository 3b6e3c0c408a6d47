package com.telnovex.www.dytx.beans.personalcenter.mypurse;

import java.io.Serializable;

public class SetPayPwdBean implements Serializable {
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
         *  error": "0", 是否设置成功，0设置成功
         "meg": "success",
         "menber_id": "1"
         * */
        public String error;
        public String meg;
        public String menber_id;
    }
}
