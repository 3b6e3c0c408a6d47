/*
 * Posts article_id and article_userid from the map through Postsend.post.
 */
package com.telnovex.www.dytx.VideoPage;

import java.util.Map;

//删除视频的POST请求
public class PostshanchuVideo {
    public static byte[] send(String senduri, Map<String, Object> map) {
        return Postsend.post(senduri, map, "article_id", "article_userid");
    }
}
