/*
 * Performs one HTTP exchange with a fresh AndroidHttpClient, aimed at either a full URL string or
 * a URI built from scheme, host, port, path and fragment. The full URL wins whenever it is
 * non-empty. The request is a POST carrying the ReqData entity when httpMethod is exactly "POST",
 * and a GET otherwise. Only status 200 counts as success and posts the UTF-8 body under
 * R.id.received_succeeded; any other status or any exception posts the ReqData under
 * R.id.received_failed. Set the fields through a constructor or setters before start(), because
 * run() reads them on the new thread.
 */
package com.elrotec.android.singlecartoon.net;

import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fendavex.t140905.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs one HTTP request, either on its own thread via start() or synchronously via
 * getHttpResponse(). With a handler set, the result goes out as a Message; without one, the body
 * is returned as a string, or null when the request fails.
 */
public class NetworkThread extends Thread {
	private static final String TAG = "[NetworkThread]";
	private static final String USER_AGENT = "YaToon";
	private String reqFullUrl;
	private String reqUserAgent;
	private Handler handler;
	private String cookieValue;
	/**
	 * Only the exact string "POST" selects a POST; any other value, including "post" or "HEAD",
	 * sends a GET.
	 */
	private String httpMethod = "GET";
	/**
	 * Supplies the POST body, and comes back as Message.obj on failure so the handler can tell
	 * which request failed.
	 */
	private ReqData reqData;

	private String scheme;
	private String host;
	private int port;
	private String path;
	private String fragment;

	
	/* Null contstructer */
	public NetworkThread() { }
	
	/* reqUrl contstructer */ 
	public NetworkThread(String reqUrl) {
		this.reqFullUrl = reqUrl;
	}

	/* reqUrl, handler contstructer */ 
	public NetworkThread(String reqUrl, ReqData reqData, Handler handler) {
		this.reqFullUrl = reqUrl;
		this.reqData = reqData;
		this.handler = handler;
	}

	public NetworkThread(String scheme, String host, int port, String path, ReqData reqData, String fragment) {
		super();
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.path = path;
		this.reqData = reqData;
		this.fragment = fragment;
	}

	public void run() {
		// The returned string is dropped here, so a caller using start() learns the outcome only
		// through the handler.
		getHttpResponse();
	}

	/**
	 * Overwrites the part fields and runs synchronously; the parts are ignored if reqFullUrl is
	 * already non-empty.
	 */
	public String getHttpResponse(String scheme, String host, int port, String path, ReqData reqData, String fragment) {
		this.scheme = scheme;
		this.host = host;
		this.port = port;
		this.path = path;
		this.reqData = reqData;
		this.fragment = fragment;
		return getHttpResponse();
	}
	
	public String getHttpResponse() {
		AndroidHttpClient client = null;
        // Stays empty on success when a handler is set, because the body goes into the Message
        // instead; without a handler, success returns the body, and every failure returns null.
        String receivedMessage = "";
		try {
			URI uri;
			if(reqFullUrl != null && !reqFullUrl.equals("")) {
				uri = new URI(reqFullUrl);
			} else {
				uri = new URI(scheme, null, host, port, path, null, fragment);
			}
			
			HttpRequestBase reqHttpRequestBase;
			if(httpMethod.equals("POST")) {
				HttpPost reqHttp = new HttpPost(uri);
				reqHttp.setHeader("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
				reqHttpRequestBase = reqHttp;
			    // The entity from ReqData is attached only when it is non-null, while the form
			    // content-type header above is set regardless.
			    if(reqData.getHttpEntity() != null)
			    	reqHttp.setEntity(reqData.getHttpEntity());
			    Header[] headers = reqHttp.getAllHeaders();
			    for(Header header : headers) {
			    }
			} else {
				HttpGet reqHttp = new HttpGet(uri);
				reqHttpRequestBase = reqHttp;
			}

			if(reqUserAgent != null) {
				client = AndroidHttpClient.newInstance(reqUserAgent);
			} else {
				client = AndroidHttpClient.newInstance(USER_AGENT);
			}

			HttpResponse response = client.execute(reqHttpRequestBase);
			// Only exactly 200 counts as success; any other code, such as 201 or 304, goes to the
			// failure branch.
			if(response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				entity.writeTo(content);
				content.flush();
				content.close();

				if(handler != null) {
					// Message.obtain binds the message to the handler, so sendToTarget delivers it
					// on that handler's looper rather than on this thread.
					Message message = Message.obtain(handler, R.id.received_succeeded);
					message.obj = content.toString(getEncoding(entity));
					message.sendToTarget();
				} else { // If handler is null, return the content to the caller
					receivedMessage = content.toString(getEncoding(entity));
				}
			} else {
				HttpEntity entity = response.getEntity();
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				entity.writeTo(content);
				content.flush();
				content.close();

                if(handler != null) {
                    Message message = Message.obtain(handler, R.id.received_failed);
                    // On a non-200 reply the handler receives the ReqData, not the response body
                    // or status code.
                    message.obj = reqData;
                    message.sendToTarget();
                }
                receivedMessage = null;
			}
		} catch (Exception e) {
            // Any exception, from a malformed URI to an I/O error, is reported the same way as a
            // non-200 status.
            if(handler != null) {
                Message message = Message.obtain(handler, R.id.received_failed);
                message.obj = reqData;
                message.sendToTarget();
            }
            receivedMessage = null;
		} finally {
			if(client != null) client.close();
		}
        return receivedMessage;
	}
	
	/**
	 * An explicitly set cookieValue wins; only when it is null or empty is the cookie looked up
	 * for the request URI through getCookie.
	 */
	private void setHttpCookie(HttpRequestBase reqHttp, URI uri) {
		if(getCookieValue() == null || getCookieValue().equals("")) {
			reqHttp.setHeader("cookie", getCookie(uri.toString()));
		} else {
			reqHttp.setHeader("cookie", getCookieValue());
		}
	}
	
    /** 
     * this method gets the cookies of the web-site that corresponds to 
     * the URL argument. 
     * 
     * If the cookies are not available even after a server access, then "null" 
     * shall be returned 
     *
     * @param url  the URL of a web-site for which cookies are required 
     * @return  the cookies corresponding to the specified URL.
     */ 
    private static String getCookie(String url) { 
        String ret = CookieManager.getInstance().getCookie(url); 
         
        /* 1st attempt. Could be empty */ 
        if ( ( ret == null) || ( ret.length() == 0) ) { 
            // When the CookieManager has nothing stored for this URL, a HEAD request fetches the
            // server's Set-Cookie headers without downloading a body.
            HttpUriRequest  head_req = new HttpHead(url); 
            
            AndroidHttpClient client = AndroidHttpClient.newInstance(USER_AGENT);             
            try { 
                    HttpResponse response = client.execute(head_req);  
                    if(response.getStatusLine().getStatusCode() == 200) {
	                    Header[] cookies = response.getHeaders("set-cookie");
	                             
	                    // Each Set-Cookie header is stored on its own, then sync flushes them so
	                    // the re-read sees them; CookieSyncManager.createInstance must already
	                    // have run, or getInstance throws.
	                    for( Header th: cookies ) { 
	                            CookieManager.getInstance().setCookie(url, th.getValue()); 
	                    } 
	                             
	                    CookieSyncManager.getInstance().sync(); 
	                    ret = CookieManager.getInstance().getCookie(url);
                    }
            } catch (IOException e) { 
                    /* Just return null. There is no cookie initially */ 
            }
            client.close();
        } 
         
        // If the HEAD request fails or returns a non-200 status, the first lookup result is
        // returned, which may be null or an empty string.
        return ret; 
    }
    
    /**
     * The entity's declared charset is not consulted; every body is decoded as UTF-8.
     */
    private static String getEncoding(HttpEntity entity) {
    	return "UTF-8";
    }
    
    public String getReqUrl() {
		return reqFullUrl;
	}
	public void setReqUrl(String reqUrl) {
		this.reqFullUrl = reqUrl;
	}
	public Handler getHandler() {
		return handler;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public String getCookieValue() {
		return cookieValue;
	}
	public void setCookieValue(String cookieValue) {
		this.cookieValue = cookieValue;
	}
	public String getHttpMethod() {
		return httpMethod;
	}
	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public ReqData getReqData() {
		return reqData;
	}

	public void setReqData(ReqData reqData) {
		this.reqData = reqData;
	}

	public String getReqUserAgent() {
		return reqUserAgent;
	}

	public void setReqUserAgent(String reqUsetAgent) {
		this.reqUserAgent = reqUsetAgent;
	}
}
