package cn.aldevan.party.utils.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The one HttpClient of the process. It is made on first use and kept, so its cookie store keeps
 * the server's session cookie from login on for every later request.
 */
public class MyHttpClient {

	private static DefaultHttpClient client;

	public static synchronized DefaultHttpClient getSaveHttpClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			// The default registry has "http" on 80 and "https" on 443. The pool lets the worker
			// threads share the client.
			client = new DefaultHttpClient(
					new PoolingClientConnectionManager(SchemeRegistryFactory.createDefault()), params);
		}
		return client;
	}
}
