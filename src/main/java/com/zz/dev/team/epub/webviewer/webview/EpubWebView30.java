package com.zz.dev.team.epub.webviewer.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.zz.dev.team.epub.webviewer.parser.Book;
import com.zz.dev.team.epub.webviewer.parser.ManifestItem;

import java.io.IOException;

/**
 * 전자책 화면출력 WebView
 * Pages, style sheets and images are served from the book's zip under the Uris Book gives them.
 */
public class EpubWebView30 extends EpubWebView {

    private static final String TAG = EpubWebView30.class.getSimpleName();

    public EpubWebView30(Context context) {
        super(context);
    }

    @Override
    protected void LoadUri(Uri resourceUri) {
        loadUrl(resourceUri.toString());
    }

    @Override
    protected void addWebSettings(WebSettings settings) {
        // Runs inside the base constructor (and after each text size change), so it reads no
        // field of this class. Entries are served without a charset; EPUB text is UTF-8.
        settings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected WebViewClient createWebViewClient() {
        // Runs inside the base constructor: the client reads the book only when a request comes.
        return new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Book book = getBook();
                ManifestItem item = (book == null) ? null : book.getManifestItem(request.getUrl());
                // Anything outside the book goes its usual way.
                if (item == null) {
                    return null;
                }
                try {
                    return new WebResourceResponse(item.getMediaType(), null, book.fetch(item));
                } catch (IOException e) {
                    LogUtil.e(TAG, e.toString());
                    return null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (LogUtil.DEBUG) LogUtil.d(TAG, "shouldOverrideUrlLoading::uri = " + uri);
                // A link into the book changes chapter the viewer's way (index, bookmark icon,
                // next/previous); the #fragment is dropped, chapters are known without it.
                // Links out of the book are not followed, the viewer stays on the book.
                if (getBook() != null && getBook().getManifestItem(uri) != null) {
                    loadChapter(uri.buildUpon().fragment(null).build());
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded();
            }
        };
    }
}
