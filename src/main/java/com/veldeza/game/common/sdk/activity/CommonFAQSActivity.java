/*
 * Full-screen help page: a black title bar with a centred caption and a back control, above a web
 * view that fills the rest of the screen. The URL comes from the "url" intent extra, with a fixed
 * default when the extra is empty. The web client cancels any load that hits an SSL error. The
 * chrome client sends page file-upload requests to a system picker and keeps the page's callback
 * in a field until onActivityResult hands back the result and clears it. Two request codes keep
 * apart the single-Uri callback path of the openFileChooser overloads and the Uri-array path of
 * onShowFileChooser.
 */
package com.veldeza.game.common.sdk.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.kkk.tools.CustomWebView;
import cn.kkk.tools.DensityUtils;
import cn.kkk.tools.LogUtils;

public class CommonFAQSActivity extends Activity {
    /**
     * Pending callback for request code 5173; it holds a single Uri.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback for request code 5174; it holds an array of Uris. At most one is kept, and
     * it is cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private TextView backButton;
    private TextView titleText;

    private RelativeLayout titleBar;

    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Must be called before setContentView at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        //创建整个容器视图
        this.rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        //构建title视图
        this.titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.BLACK);
        //添加FAQS 文案
        RelativeLayout.LayoutParams mRelaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(this, 33));
        // Centres the caption in the bar at a fixed height of 33 dp.
        mRelaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleText = new TextView(this);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("帮助中心");
        titleText.setGravity(Gravity.CENTER);
        titleBar.addView(titleText, mRelaParams);
        //创建返回按钮
        mRelaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(this, 33));
        // The back control sits on the left edge at the same 33 dp height, so it lines up with the
        // caption.
        mRelaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.backButton = new TextView(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setTextColor(Color.WHITE);
        backButton.setText("返回");
        backButton.setGravity(Gravity.CENTER);
        titleBar.addView(backButton, mRelaParams);

        CustomWebView webView = new CustomWebView(this);
        //load arguments
        String openTarget = getIntent().getStringExtra("url");
        // A missing or empty extra falls back to the default help address.
        if (TextUtils.isEmpty(openTarget)) {
            openTarget = "http://www.game-help.example/";
        }
        LogUtils.d("客服中心url = " + openTarget);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of continuing past the certificate error.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {


            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                // 5173 is the code onActivityResult matches to deliver a single Uri to
                // fileCallback.
                startActivityForResult(Intent.createChooser(i, "File Browser"), 5173);
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Any earlier pending request is answered with null before the new one is stored,
                // so the page's previous upload does not stay open.
                if (CommonFAQSActivity.this.filePathCallback != null) {
                    CommonFAQSActivity.this.filePathCallback.onReceiveValue(null);
                    CommonFAQSActivity.this.filePathCallback = null;
                }
                CommonFAQSActivity.this.filePathCallback = filePathCallback;
                // The intent comes from the page's own chooser parameters, so it reflects what the
                // page asked to accept.
                Intent intent = fileChooserParams.createIntent();
                boolean handled = true;
                try {
                    startActivityForResult(intent, 5174);
                } catch (ActivityNotFoundException e) {
                    CommonFAQSActivity.this.filePathCallback = null;
                    handled = false;
                }
                return handled;
            }
        });
        webView.loadUrl(openTarget);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        rootLayout.addView(titleBar);
        rootLayout.addView(webView, layoutParams);
        setContentView(rootLayout);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code decides which stored callback receives the result.
        if (requestCode == 5173) {
            if (fileCallback != null) {
                // A cancelled pick or a missing intent passes null, which the page treats as no
                // file chosen.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        } else if (requestCode == 5174) {
            if (filePathCallback != null) {
                // parseResult returns null unless the result is RESULT_OK with data, so a
                // cancelled pick reaches the page as null.
                Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(result);
                // Cleared after delivery so that a later request starts with no pending callback.
                filePathCallback = null;
            }
        }
    }


}
