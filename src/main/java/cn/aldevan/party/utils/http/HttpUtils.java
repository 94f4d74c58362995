/*
 * Static helpers that send HTTP GET and POST requests through the DefaultHttpClient returned by
 * MyHttpClient.getSaveHttpClient and return the response body as trimmed UTF-8 text. The public
 * post overloads turn their input into an HttpEntity (a URL-encoded form, a single "json" form
 * field, or a multipart body) and pass it to the private post(String, HttpEntity), which runs the
 * request. Each request method returns null unless the status is exactly 200, and it logs protocol
 * and I/O errors instead of throwing them. The request runs and its body is read while the method
 * holds the client object's lock.
 */
package cn.aldevan.party.utils.http;

import cn.aldevan.party.utils.logs.Logger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {

	private static Logger logger = Logger.getLogger();

	public static final String post(String url) {
		// The cast selects the List overload, since a bare null would match several overloads; a
		// null list sends the POST without a body.
		return post(url, (List<NameValuePair>) null);
	}

	public static final String post(String url, JSONObject object) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The object is sent as the string value of one URL-encoded form field named "json", not
		// as a raw JSON body as in postJson.
		list.add(new BasicNameValuePair("json", object.toString()));
		return post(url, list);
	}

	public static final String post(String url, Map<String, String> map) {
		// getForm turns a null or empty map into null, which gives a POST with no body.
		return post(url, getForm(map));
	}

	public static final String post(String url, List<String> file,
			Map<String, String> map) {
		MultipartEntity entity = new MultipartEntity();
		for (int i = 0; i < file.size(); i++) {
			// Parts are named by list position: file0, file1 and so on.
			entity.addPart("file" + i, new FileBody(new File(file.get(i))));
		}
		for (Entry<String, String> entry : map.entrySet()) {
			try {
				// A part whose creation fails is logged and skipped, so the remaining parts are
				// still sent.
				entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				logger.e(e);
			}
		}
		logger.d("参数:" + map + ", " + file.toString());
		return post(url, entity);
	}

	public static String postJson(String url, String body) {
		HttpEntity entity = null;
		String json = null;
		HttpPost post = new HttpPost(url);
		try {

			// The body string is sent as it is, with a JSON content type, and the result follows
			// the same 200-only rule as post.
			post.setHeader("Content-Type", "application/json;charset=UTF-8");
			post.setEntity(new StringEntity(body, "UTF-8"));

			DefaultHttpClient httpClient = MyHttpClient.getSaveHttpClient();
			HttpResponse response = null;
			logger.d("请求:" + url);

			synchronized (httpClient) {
				// Execute a POST with the same HttpClient
				response = httpClient.execute(post);
				logger.d("response.getStatusLine().getStatusCode()", response
						.getStatusLine().getStatusCode());
				// 检查服务器返回的http状态
				if (response.getStatusLine().getStatusCode() == 200) {
					entity = response.getEntity();
					json = EntityUtils.toString(entity, "UTF-8").trim();
					logger.d("http result json", json);
				}
			}
		} catch (ClientProtocolException e) {
			logger.e(e);
		} catch (IOException e) {
			logger.e(e);
		} finally {
			// As in post: releases the connection when the body was not read.
			post.abort();
		}
		return json;
	}

	private static final String post(String url, List<NameValuePair> param) {
		HttpEntity entity = null;
		if (param != null) {
			try {
				// If encoding fails, the entity stays null and the request goes out with no body.
				entity = new UrlEncodedFormEntity(param, HTTP.UTF_8);
				logger.d("参数:" + param.toString());
			} catch (UnsupportedEncodingException e) {
				logger.e(e);
			}
		}
		return post(url, entity);
	}

	private static final String post(String url, HttpEntity entity) {
		HttpResponse response = null;
		String json = null;
		HttpPost post = new HttpPost(url);
		try {
			if (entity != null)
				post.setEntity(entity);

			DefaultHttpClient httpClient = MyHttpClient.getSaveHttpClient();

			logger.d("请求:" + url);

			synchronized (httpClient) {
				// Execute a POST with the same HttpClient
				response = httpClient.execute(post);
				// Only status 200 yields a result. Any other status leaves json null, so callers
				// get the same null as for a network failure.
				logger.d("response.getStatusLine().getStatusCode()", response
						.getStatusLine().getStatusCode());
				// 检查服务器返回的http状态
				if (response.getStatusLine().getStatusCode() == 200) {
					entity = response.getEntity();
					json = EntityUtils.toString(entity, "UTF-8").trim();
					logger.d("http result json", json);
				}
			}
		} catch (ClientProtocolException e) {
			logger.e(e);
		} catch (IOException e) {
			logger.e(e);
		} finally {
			// Abort runs in every case; when the response body was never read, it closes the
			// connection instead of leaving it held.
			post.abort();
		}
		return json;
	}

	/**
	 * Sends a GET with no body, using the same locking, 200-only result and error handling as
	 * post; get is built the same way.
	 */
	public static final String getHttp(String url) {
		HttpResponse response = null;
		String json = null;
		HttpEntity entity = null;
		HttpGet get = new HttpGet(url);
		try {

			DefaultHttpClient httpClient = MyHttpClient.getSaveHttpClient();
			logger.d("请求 : " + url);
			synchronized (httpClient) {
				response = httpClient.execute(get);
				logger.d("response.getStatusLine().getStatusCode()", response
						.getStatusLine().getStatusCode());
				// 检查服务器返回的http状态
				if (response.getStatusLine().getStatusCode() == 200) {
					entity = response.getEntity();
					json = EntityUtils.toString(entity, "UTF-8").trim();
					logger.d("http result json", json);
				}
			}
		} catch (ClientProtocolException e) {
			logger.e(e);
		} catch (IOException e) {
			logger.e(e);
		} finally {
			// As in post: releases the connection when the body was not read.
			get.abort();
		}
		return json;
	}

	public static final String get(String url) {
		HttpResponse response = null;
		String json = null;
		HttpEntity entity = null;
		HttpGet httpGet = new HttpGet(url);

		try {
			DefaultHttpClient httpClient = MyHttpClient.getSaveHttpClient();
			logger.d("请求 : " + url);
			synchronized (httpClient) {
				response = httpClient.execute(httpGet);
				logger.d("response.getStatusLine().getStatusCode()", response
						.getStatusLine().getStatusCode());
				// 检查服务器返回的http状态
				if (response.getStatusLine().getStatusCode() == 200) {
					entity = response.getEntity();
					json = EntityUtils.toString(entity, "UTF-8").trim();
					logger.d("http result json", json);
				}
			}
		} catch (ClientProtocolException e) {
			logger.e(e);
		} catch (IOException e) {
			logger.e(e);
		} finally {
			// As in post: releases the connection when the body was not read.
			httpGet.abort();
		}
		return json;
	}

	private static final List<NameValuePair> getForm(Map<String, String> map) {
		// Null or empty input yields null, not an empty list, so post sends no body. Null values
		// are skipped: {a=1, b=null} yields only a=1, and a map holding only null values yields an
		// empty list and so an empty form body.
		List<NameValuePair> params = null;
		if (map != null && map.size() > 0) {
			params = new ArrayList<NameValuePair>();
			for (Entry<String, String> e : map.entrySet()) {
				String name = e.getKey();
				String value = e.getValue();
				if (value == null)
					continue;
				params.add(new BasicNameValuePair(name, value));
			}
		}
		return params;
	}

}
