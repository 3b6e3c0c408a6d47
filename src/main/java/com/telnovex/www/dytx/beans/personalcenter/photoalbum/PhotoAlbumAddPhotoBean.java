package com.telnovex.www.dytx.beans.personalcenter.photoalbum;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbumAddPhotoBean implements Serializable {
    /**
     * code : 200 (错误代码)
     * error : 0
     * info : 正常
     * state : 成功
     * data : []
     * */
    public String control; //yes	变量名
    public int code;        //yes	变量值
    public String state;      //yes	提示信息
    public String info;
    public int error;
    public List<Data> data;
    /**
     * Declares no fields, so list entries carry nothing and only the list size is usable.
     */
    public class Data{
    }
}
