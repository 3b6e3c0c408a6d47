/*
 * Holds just a state string and a msg string, with no behaviour.
 */
package com.telnovex.www.dytx.beans.loginbean;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String state;
    public String msg;
}
