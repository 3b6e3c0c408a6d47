/*
 * Opens one fixed web page in a full-screen WebView with JavaScript enabled.
 */
package com.telnovex.www.dytx.VideoPage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnovex.www.dytx.R;

public class Video_bodanActivity extends Activity {
    private WebView viewById;
    private WebSettings settings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_bodan);
        viewById = (WebView) findViewById(R.id.bodanwebview);
        //设置与Js交互的权限
        settings = viewById.getSettings();
        settings.setJavaScriptEnabled(true);
        //加载需要显示的网页
        viewById.loadUrl("http://www.video-site.example/agent/index.php?act=user&op=login");
        viewById.setWebChromeClient(new WebChromeClient());
        /*
        * 可以帮助WebView处理一些页面控制和请求通知
        * */
        viewById.setWebViewClient(new WebViewClient());
    }
}
