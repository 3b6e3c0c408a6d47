/*
 * Assembles the app-payment request parameters into a map, renders them as a URL-encoded order
 * string, and separately signs them with an RSA private key. The same map feeds buildOrderParam
 * and getSign. The signature covers the keys in sorted order with raw values, while the order
 * string follows the map's iteration order with encoded values.
 */
package com.telnovex.www.dytx.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and signs the order string of Alipay's app payment (method alipay.trade.app.pay).
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String app_id, boolean rsa2, String totalAmount,
                                                         String subject, String body, String outTradeNo,
                                                         String notifyUrl) {
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("app_id", app_id);
        // Timeout 30m and the product code are fixed; amount, subject, body and trade number are
        // inserted as given into the JSON text.
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + totalAmount + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body
                + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Device local time; a new SimpleDateFormat per call means concurrent calls never share
        // one.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        keyValues.put("version", "1.0");
        keyValues.put("notify_url", notifyUrl);
        return keyValues;
    }

    /**
     * key=value pairs with URL-encoded values, joined by "&".
     */
    public static String buildOrderParam(Map<String, String> map) {
        // HashMap iteration order is unspecified, so the pairs here need not follow the sorted
        // order that was signed.
        List<String> keys = new ArrayList<String>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(key, map.get(key), true));
        }
        return sb.toString();
    }

    /**
     * "sign=" and the URL-encoded RSA (SHA1) or RSA2 (SHA256) signature of the sorted pairs.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting gives the order the signature covers: app_id, biz_content, charset, method,
        // notify_url, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                authInfo.append("&");
            }
            // Values go in unencoded, so the signature is over the raw text.
            authInfo.append(buildKeyValue(key, map.get(key), false));
        }
        String oriSign = sign(authInfo.toString(), rsaKey, rsa2);
        String encodedSign = "";
        try {
            // The Base64 signature can hold +, / and =, which are percent-encoded here to survive
            // in a query string; if encoding fails the value is left empty.
            encodedSign = URLEncoder.encode(oriSign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encodedSign;
    }

    /**
     * With encoding on, a value URLEncoder rejects, such as a null notify_url, is appended raw, so
     * null becomes the text null.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key is Base64 of a PKCS#8 private key; any decode, key or signing failure
            // returns an empty signature, so getSign yields sign= with nothing after it.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            // SHA256WithRSA for RSA2, else SHA1WithRSA, matching the sign_type in the map when the
            // same flag is passed to both methods.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature free of line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
