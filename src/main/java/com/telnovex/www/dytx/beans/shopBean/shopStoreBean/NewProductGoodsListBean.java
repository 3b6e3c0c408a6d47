package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

/**
 * A store's new goods: the same rows as its list of all goods.
 */
public class NewProductGoodsListBean extends AllproductGoodsListBean {
}
