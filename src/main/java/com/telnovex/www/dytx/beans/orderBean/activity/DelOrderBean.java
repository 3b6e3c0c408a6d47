/*
 * Declares an empty class with no fields and no methods, so its instances carry no data.
 */
package com.telnovex.www.dytx.beans.orderBean.activity;

public class DelOrderBean {
}
