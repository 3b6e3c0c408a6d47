package com.telnovex.www.dytx.beans.shopBean.shopStoreBean;

/**
 * A store's recommended goods: the same rows as its list of all goods.
 */
public class HomeRecGoodsListBean extends AllproductGoodsListBean {
}
