package com.telnovex.www.dytx.secondhand;

import com.telnovex.www.dytx.activity.ruzhu.ShangjiaruzhuFileUploadUtil;

/**
 * The multipart upload of form fields and photos (file0, file1, ...) used by the real-name and
 * shop forms; the same upload as the merchant sign-up's, whose upload and IUploadCallback it
 * shares.
 */
public class FileUploadUtil extends ShangjiaruzhuFileUploadUtil {
}
