package com.telnovex.www.dytx.beans.personalcenter.photoalbum;

import java.io.Serializable;

/**
 * Album beans carry control, code and msg instead of error, info and state.
 */
public class MyPhotoAlbumCreateBean implements Serializable{
    public String control; //yes	变量名
    public int code;        //yes	变量值
    public String msg;      //yes	提示信息
}
