/*
 * Holds one entry of the goods_eval_list in DatasBean: geval_addtime, geval_frommembername,
 * geval_content and geval_goodsname. All four are strings, and geval_addtime is kept as raw text,
 * so any date formatting or sorting by time needs parsing first.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopProductDetailBean;

public class GoodsEvalListBean {
    private String geval_addtime;
    private String geval_frommembername;
    private String geval_content;
    private String geval_goodsname;

    public String getGeval_addtime() {
        return geval_addtime;
    }

    public void setGeval_addtime(String geval_addtime) {
        this.geval_addtime = geval_addtime;
    }

    public String getGeval_frommembername() {
        return geval_frommembername;
    }

    public void setGeval_frommembername(String geval_frommembername) {
        this.geval_frommembername = geval_frommembername;
    }

    public String getGeval_content() {
        return geval_content;
    }

    public void setGeval_content(String geval_content) {
        this.geval_content = geval_content;
    }

    public String getGeval_goodsname() {
        return geval_goodsname;
    }

    public void setGeval_goodsname(String geval_goodsname) {
        this.geval_goodsname = geval_goodsname;
    }
}
