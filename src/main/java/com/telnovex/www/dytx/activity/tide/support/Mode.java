/*
 * Defines four distinct int constants, valued 1 through 4.
 */
package com.telnovex.www.dytx.activity.tide.support;

public interface Mode {

    int ACROSS = 1;

    int INTERSECT = 2;

    int X_ACROSS = 3;

    int Y_ACROSS = 4;
}
