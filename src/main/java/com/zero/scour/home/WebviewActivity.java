/*
 * Shows a WebView on the video site, or on an http/https link shared to the app. After each page
 * finishes loading it runs a script from the app assets. Pages can call back through the "android"
 * JavaScript bridge. Loading happens only when the ad-block feature is subscribed and the VPN
 * service reports running. Otherwise the user is sent to HomeActivity with a message and this
 * activity finishes.
 */
package com.zero.scour.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zero.scour.R;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.HomeActivity;
import com.zero.scour.vpn.VpnServiceControls;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WebviewActivity extends AppCompatActivity {
  WebView webView;

  /**
   * An empty value means the default home page is loaded. It is replaced only by a shared text
   * that passes isWebUrl.
   */
  String videoUrl = "";

  Boolean isUserSubscribed = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    setContentView(R.layout.activity_webview);
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
      return insets;
    });
    Intent intent = getIntent();
    String action = intent.getAction();
    String type = intent.getType();

    if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
      String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
      if (isWebUrl(sharedText)) {
        videoUrl = sharedText;
      }

    }

    // find Views
    webView = findViewById(R.id.web_view);

    // Enable JavaScript
    webView.getSettings().setJavaScriptEnabled(true);

    // Set up a WebChromeClient to handle JavaScript alerts, etc.
    webView.setWebChromeClient(new WebChromeClient());

    // Set up a WebViewClient to handle page navigation
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Inject JavaScript code after the page has finished loading
        injectJavaScript("youtube_inject_script.js");
      }
    });

    // Exposed to page scripts as window.android. Only methods marked @JavascriptInterface can be
    // called.
    webView.addJavascriptInterface(new JavaScriptInterface(), "android");


    Boolean adBlockFeatureSubscribed = PreferenceHelper.isAdBlockFeatureSubscribed(getApplicationContext());
    Boolean isRunning = VpnServiceControls.isRunning(getApplicationContext());

    // Both checks are read once here. If either is false the page never loads.
    if (adBlockFeatureSubscribed && isRunning) {
      if(videoUrl.isEmpty()){
        webView.loadUrl("https://www.youtube.com");
      } else {
        webView.loadUrl(videoUrl);
      }
    } else {
      Intent intentHomePage = new Intent(WebviewActivity.this, HomeActivity.class);
      intentHomePage.putExtra("message", "Enable Adblock to use youtube without ads.");
      startActivity(intentHomePage);
      finish();
    }
  }
  private static boolean isWebUrl(String url) {
    if (url == null) {
      return false;
    }
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    String host = uri.getHost();
    return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
      && host != null && !host.isEmpty();
  }

  /**
   * Reads the asset line by line, joins the lines with "\n", and evaluates the whole text in the
   * current page. A missing asset or a read error is only printed, and the page stays as it is.
   */
  private void injectJavaScript(String script) {
    try {
      // Load the JavaScript file from the "assets" folder
      BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(script)));
      StringBuilder stringBuilder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        stringBuilder.append(line).append("\n");
      }
      reader.close();

      webView.evaluateJavascript(stringBuilder.toString(), null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private class JavaScriptInterface {
    @JavascriptInterface
    public void logNetworkCall(String callType, String method, String url, int statusCode, String response) {
      System.out.println("Network Call - Type: " + callType + ", Method: " + method + ", URL: " + url + ", Status: " + statusCode);
    }
  }
}
