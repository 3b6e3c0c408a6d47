package com.telnovex.www.dytx.secondhand;

import com.telnovex.www.dytx.activity.ruzhu.ShangjiaruzhuFileUploadUtil;

/**
 * Posts a buy request: the form fields and the photos (file0, file1, ...) as one multipart POST, the same upload as
 * the merchant sign-up's, whose upload and IUploadCallback it shares.
 */
public class BuyUploadUtil extends ShangjiaruzhuFileUploadUtil {
}
