/*
 * Posts article_id, member_id and themc_content from the map through Postsend.post.
 */
package com.telnovex.www.dytx.VideoPage;

import java.util.Map;

//发表评论的POST请求
public class PostPinglunsend {
    public static byte[] send(String senduri, Map<String, Object> map) {
        return Postsend.post(senduri, map, "article_id", "member_id", "themc_content");
    }
}
