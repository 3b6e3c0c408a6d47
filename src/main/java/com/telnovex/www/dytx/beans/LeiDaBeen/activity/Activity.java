/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.telnovex.www.dytx.beans.LeiDaBeen.activity;

public class Activity {

}
