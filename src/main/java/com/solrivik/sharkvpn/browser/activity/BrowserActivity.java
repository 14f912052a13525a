/*
 * Minimal in-app browser. The address field's Go action loads the typed text into the WebView. The
 * plain WebViewClient keeps links the user follows inside this WebView rather than handing them to
 * another app.
 */
package com.solrivik.sharkvpn.browser.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivik.sharkvpn.R;

/** An address field and a page: the address entered is loaded. */
public class BrowserActivity extends AppCompatActivity {
    public EditText address;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        address = findViewById(R.id.address);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        address.setOnEditorActionListener((view, actionId, event) -> {
            // Other editor actions return false, so the field handles them in its usual way.
            if (actionId != EditorInfo.IME_ACTION_GO) {
                return false;
            }
            String url = address.getText().toString().trim();
            // Text without "://" gets an https prefix, so a bare host name loads over https. Text
            // that already names a scheme is loaded as typed.
            webView.loadUrl(url.contains("://") ? url : "https://" + url);
            return true;
        });
    }
}
