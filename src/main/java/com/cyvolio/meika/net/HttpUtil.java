/*
 * Sends one HTTP request through an Apache HttpClient and returns the response body as a string.
 * request gets a new client from createClient for each call. It then builds a GET with a
 * URL-encoded query, a multipart POST assembled in memory, or a DELETE. It executes that request
 * and decodes the body through readResponse. For POST, the form fields are written first, and
 * writeFile then adds the picture part and the closing delimiter; failures are swallowed, so
 * callers get an empty string rather than an exception.
 */
package com.cyvolio.meika.net;

import com.sina.weibo.sdk.net.NetStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
	
	/**
	 * Returns a fixed multipart boundary; the Content-Type header and every delimiter line in the
	 * body use this same value, so the server can split the parts.
	 */
	static String getBoundary() {
		return "c9152e99a2d6487fb0bfd02adec3aa16";
	}
	
	private static final String boundary = getBoundary();
	/**
	 * Delimiter written before each part; endBoundary adds a trailing "--" to mark the last part.
	 */
	private static final String boundaryLine = "--" + boundary;
	private static final String endBoundary = boundaryLine + "--";
	
	/**
	 * Returns the response body decoded as UTF-8, or an empty string if anything throws. A method
	 * other than GET, POST or DELETE leaves httpRequest null, so execute fails inside the try.
	 * picPath is used only for POST, and only when it names an existing file.
	 */
	public static String request(String url, String method, List<BasicNameValuePair> list, String picPath) {
		String result = "";
        HttpRequestBase httpRequest = null;
		try {
		    HttpClient client = createClient();
	        // Each new client gets its default proxy parameter from NetStateManager.a() before the
	        // request is built, whatever the method.
	        client.getParams().setParameter(
	            ConnRoutePNames.DEFAULT_PROXY, NetStateManager.a());
			if (method.equals("GET")) {
				// Example: pairs (a,1) and (b,"x y") give url?a=1&b=x+y; an empty list still
				// appends a bare "?".
				String formatParams = URLEncodedUtils.format(list, "UTF-8");
				url += ("?" + formatParams);
				httpRequest = new HttpGet(url);
			} else if (method.equals("POST")) {
				 HttpPost post = new HttpPost(url);
				 post.addHeader("Accept-Language", "zh-cn");
				 post.addHeader("Accept-Encoding", "gzip");
				 // Must carry the same boundary as the delimiter lines written into the body
				 // below.
				 post.addHeader("Content-Type", "multipart/form-data; boundary="+boundary);
				 post.addHeader("Connection", "Keep-Alive");
				 ByteArrayOutputStream out = new ByteArrayOutputStream();
				 StringBuilder builder = new StringBuilder();
				 // Body layout: an opening delimiter, then for each pair a Content-Disposition
				 // header, a blank line, the value and another delimiter, so each field ends where
				 // the next part begins.
				 builder.append(boundaryLine).append("\r\n");
				 out.write(builder.toString().getBytes());
				 for(BasicNameValuePair pair: list)
				 {
					 builder = new StringBuilder();
					 builder.append("Content-Disposition: form-data; name=\"").append(pair.getName()).append("\"\r\n");
					 builder.append("\r\n").append(pair.getValue()).append("\r\n");
					 out.write(builder.toString().getBytes());
					 builder = new StringBuilder();
					 builder.append(boundaryLine).append("\r\n");
					 out.write(builder.toString().getBytes());
				 }
				 // writeFile also writes the closing delimiter, so without a picture the body ends
				 // after the last field's delimiter line.
				 if(picPath != null && new File(picPath).exists()){
					 writeFile(out, null, picPath);
				 }
				 // The whole body, picture included, is held in memory as one byte array before it
				 // is sent.
				 byte[] data = out.toByteArray();
				 out.close();
				 ByteArrayEntity entity = new ByteArrayEntity(data);
				 post.setEntity(entity);
				 httpRequest = post;
			}
			else if(method.equals("DELETE")){
				httpRequest = new HttpDelete(url);
			}
			HttpResponse response = client.execute(httpRequest);
			result = response.getStatusLine().getStatusCode() != HttpStatus.SC_OK ? readResponse(response) : "";
			// The body is read whatever the status code, so an error reply is returned just like a
			// success body.
			result = readResponse(response);
        }
        catch(Exception e)
        {
        }
		return result;
	}
	
	/**
	 * Reads the entity to its end in 512-byte chunks. It wraps the stream in GZIPInputStream when
	 * Content-Encoding contains "gzip" in any letter case, which matches the Accept-Encoding sent
	 * with POST. On IllegalStateException or IOException it returns an empty string and drops any
	 * bytes already read.
	 */
	private static String readResponse(HttpResponse response){
		HttpEntity entity = response.getEntity();
		String result = "";
		try {
			InputStream iStream = entity.getContent();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Header header = response.getFirstHeader("Content-Encoding");
			if (header != null
					&& header.getValue().toLowerCase().indexOf("gzip") > -1) {
				iStream = new GZIPInputStream(iStream);
			}
			byte[] data = new byte[512];
			int size;
			while ((size = iStream.read(data)) != -1) {
				out.write(data, 0, size);
			}
			// Decoding waits until all bytes are collected, so a UTF-8 character split across two
			// 512-byte reads is still decoded whole.
			result = new String(out.toByteArray(), "UTF-8");
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		return result;
	}
	/**
	 * Appends the file part under the field name "picture": its headers, the raw file bytes, then
	 * CRLF and the closing delimiter. picName defaults to the current time in milliseconds plus
	 * ".jpg", e.g. 12345.jpg. On IOException the input is closed and the method returns normally,
	 * so the body may stop part way with no closing delimiter.
	 */
	private static void writeFile(OutputStream out, String picName, String picPath){
		if (picName == null) {
            picName = Long.toString(System.currentTimeMillis()) + ".jpg";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("Content-Disposition: form-data; name=\"picture\"; filename=\"").append(picName).append("\"\r\n");
        builder.append("Content-Type: image/x-jpg").append("\r\n\r\n");
        byte[] b = builder.toString().getBytes();
        FileInputStream inps = null;
        try {
        	out.write(b);
            inps = new FileInputStream(picPath);
            // Copies in chunks of 51200 bytes (50 KB).
            b = new byte[50 * 1024];
            int size = 0;
            while ((size = inps.read(b)) != -1) {
                out.write(b, 0, size);
            }
            builder = new StringBuilder();
            builder.append("\r\n").append(endBoundary);
            out.write(builder.toString().getBytes());
            inps.close();
        } catch (IOException e1) {
            if (inps != null) {
                try {
                    inps.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
 
	/**
	 * Builds a client whose thread-safe connection manager handles http on port 80 and https on
	 * port 443; if any step throws, a DefaultHttpClient with library defaults is returned instead.
	 */
	private static HttpClient createClient(){
		try {	
			// Default factory: verifies server certificates and host names
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();  
			HttpParams params = new BasicHttpParams();  
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);  
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);  
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
			HttpProtocolParams.setContentCharset(params, "UTF-8");   
			
			SchemeRegistry registry = new SchemeRegistry();  
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
			registry.register(new Scheme("https", sf, 443));  
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);  
			// These replace the 10-second values on the same params object, which the returned
			// client carries, so the limits in force are 5 s to connect and 20 s per read.
			HttpConnectionParams.setConnectionTimeout(params, 5*1000);
            HttpConnectionParams.setSoTimeout(params, 20*1000);
			return new DefaultHttpClient(ccm, params);  
		} catch (Exception e) {  
			return new DefaultHttpClient();  
		}
	}
}
