/*
 * Posts a reply form with HttpURLConnection and returns the whole response body as bytes, or null
 * on any failure. The five form values are joined into one URL-encoded body, and only the reply
 * text is encoded. A 200 response is read in 2048-byte chunks into a buffer kept in a static
 * field. The static fields are shared by every call, and each call overwrites them.
 */
package com.telnovex.www.dytx.VideoPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

//回复的POST请求
public class PostPsend {
    /**
     * Static, so every call replaces the buffer and the byte array left by the previous call.
     */
    private static ByteArrayOutputStream bos;
    private static byte[]getbyte;
    public static byte[] send(String senduri,Map<String,Object>map){
        HttpURLConnection conn=null;




        try {
            // A malformed senduri ends in the MalformedURLException catch, and the method returns
            // null.
            URL url=new URL(senduri);
            conn= (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is called, or the POST body cannot be
            // written.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Each value except the reply text is inserted as it is through string concatenation,
            // so a missing key is sent as the text "null".
            String p1="article_id="+map.get("article_id");
            String p2="member_id="+map.get("member_id");
            // The reply text alone is encoded as UTF-8, so an & or = inside it cannot split the
            // form: "a&b" is sent as a%26b, and a missing value becomes the text "null".
            String p3="themc_content="+URLEncoder.encode(String.valueOf(map.get("themc_content")),"UTF-8");
            String p4="hfuserid="+map.get("hfuserid");
            String p5="hfID="+map.get("hfID");
            OutputStream outputStream=conn.getOutputStream();
            // getBytes() with no argument uses the platform default charset; the body looks like
            // article_id=5&member_id=7&themc_content=hi&hfuserid=3&hfID=9.
            outputStream.write((p1+"&"+p2+"&"+p3+"&"+p4+"&"+p5).getBytes());
            outputStream.flush();
            outputStream.close();

            // Any other status, other 2xx codes included, skips the read and reaches the final
            // return null.
            if (conn.getResponseCode()==200){
                //获得输入流
                InputStream inputStream=conn.getInputStream();
                byte[]bytes=new byte[2048];
                bos=new ByteArrayOutputStream();
                int len=0;
                while((len=inputStream.read(bytes))!=-1){
                    //每次读取2048个字节，读到-1时读取完毕
                    //字节数组输出流，把每次读到的字节放到里面
                    bos.write(bytes,0,len);
                }
                inputStream.close();
                getbyte=bos.toByteArray();
                // A zero-length body also returns null, so callers cannot tell it apart from a
                // failed request.
                if (getbyte.length>0){

                    return getbyte;

                }
                return null;

            }

        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn!=null){
                // finally runs before every return, including those inside the try, so the
                // connection is disconnected on all paths.
                conn.disconnect();
            }
        }




        // Reached after an exception or a non-200 reply. It returns null.
        return null;
    }
}
