/*
 * Runs one HTTP exchange for a command object and turns it into an HttpResult with a code, headers
 * and body. send first lets the command check itself, then calls executeRequest once, or twice
 * when the command asks for a retry, stopping at the first STATUS_OK. Each attempt calls the
 * subclass's createRequest, adds headers, calls prepareRequest, then builds a fresh client and
 * reads the body in blocks until the end or until the command is cancelled. The request field is
 * shared only between these steps of one attempt. The command's gzip flag is rewritten from each
 * response that is read to the end, so a later send on the same command asks for compression only
 * if that response was gzip.
 */
package com.ralvevan.life.http;

import com.ralvevan.life.command.BaseHttpRequest;
import com.ralvevan.life.model.pojo.HttpResult;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.utils.LogUtils;
import com.ralvevan.life.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;

public abstract class HttpEngine {

    /**
     * nativeInt holds a fixed number per constant, 1 to 5 in declaration order.
     */
    public enum HttpCode {
        STATUS_OK(1), ERROR_NO_CONNECT(2), ERROR_NO_REGISTER(3), ERROR_NET_ACCESS(4), USER_CANCELLED(5);
        final int nativeInt;

        HttpCode(int nativeInt) {
            this.nativeInt = nativeInt;
        }

    }

	/**
	 * initName runs inside this constructor, before any subclass field initializers, so overrides
	 * should only set fields of this class such as engineName.
	 */
	public HttpEngine(BaseHttpRequest command) {

		this.command = command;
		initName();
	}

	protected abstract void initName();

	/**
	 * Set by each subclass's initName to a label for its request kind.
	 */
	protected String engineName = "";
	protected BaseHttpRequest command;
	/**
	 * Replaced on every attempt by createRequest, then filled by the header loop and
	 * prepareRequest.
	 */
	protected HttpRequestBase request;

	/**
	 * Must assign request; the steps after it dereference the field.
	 */
	protected abstract void createRequest();

	/**
	 * Runs after the headers are added and may attach an entity; an exception thrown here becomes
	 * ERROR_NET_ACCESS.
	 */
	protected abstract void prepareRequest() throws UnsupportedEncodingException;

	/**
	 * Checks the command first; if that succeeds, sends the request, trying twice when the command asks for a retry.
	 *
	 * @return the result of the last attempt, or the command's own failure code
     */
	public HttpResult send() {
		HttpResult result = new HttpResult();
		// count is the number of attempts; with retry on, a first ERROR_NET_ACCESS followed by
		// STATUS_OK returns the second result.
		int count = 1;
		if (command.isRetry())
			count = 2;
		// Runs once per send, not per attempt; any other code is returned without touching the
		// network.
		HttpCode code = command.execute();
		if (code == HttpCode.STATUS_OK) {
			while (count > 0) {
				result = executeRequest();
				if (result != null && result.getCode() == HttpCode.STATUS_OK) {
					return result;
				}
				count--;
			}
			// Both attempts failed, so the second one's code, such as USER_CANCELLED, is returned.
			return result;
		} else {
			result.setCode(code);
			return result;
		}
	}

	protected HttpResult executeRequest() {
		HttpClient client = null;
		HttpResult result = new HttpResult();
		InputStream is = null;
		try {
			createRequest();

			// 是否在head中加上压缩请求
			if (command.isGzip()) {
				// setHeader is used here, but the command's own headers are added with addHeader,
				// so a header map entry for Accept-Encoding sits beside this one rather than
				// replacing it.
				request.setHeader("Accept-Encoding", "gzip,deflate");
			}

			if (command.getHeadParams() != null) {
				for (String key : command.getHeadParams().keySet()) {
					String value = command.getHeadParams().get(key);
					request.addHeader(key, value);

				}
			}

			prepareRequest();

			client = createClient();

			HttpResponse response = client.execute(request);
			// Only 200 counts as success; a 201 or 204 also gives ERROR_NET_ACCESS and the body is
			// not read, while finally still closes up.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				result.setCode(HttpCode.ERROR_NET_ACCESS);

				return result;
			}
			result.setCode(HttpCode.STATUS_OK);
			result.setHeaders(response.getAllHeaders());

			int bufferSize = 4096; // 4K

			// setup work buffers
			byte[] block = new byte[bufferSize];
			ByteArrayBuffer baf = new ByteArrayBuffer(bufferSize);
			is = response.getEntity().getContent();

			int readBytes = 0;
			// Cancellation is checked before each read, so it takes effect within one block,
			// though a blocked read still waits up to the 30 s socket timeout.
			while (!command.isCancelled() && (readBytes = is.read(block)) != -1) {
				baf.append(block, 0, readBytes);
			}

			// user cancelled
			if (command.isCancelled()) {
				// Bytes read so far are dropped; the result has no body.
				result.setCode(HttpCode.USER_CANCELLED);

				return result;
			}

			Header[] ha = response.getAllHeaders();
			// Reset first so the flag reflects only this response: a header named Content-Encoding
			// in any case with the exact value gzip sets it, while GZIP or deflate leave the raw
			// bytes.
			command.setGzip(false);
			for (int i = 0; i < ha.length; i++) {
				Header header = ha[i];
				if (header.getName().equalsIgnoreCase("Content-Encoding") && header.getValue().equals("gzip")) {
					command.setGzip(true);
				}
			}

			if (command.isGzip()) {
				result.setBody(LogUtils.decompress(baf.toByteArray()));
			} else {
				result.setBody(baf.toByteArray());
			}
		} catch (Exception e1) {

			// Any exception, including a socket timeout or a failure while decompressing, ends as
			// ERROR_NET_ACCESS.
			result.setCode(HttpCode.ERROR_NET_ACCESS);

		} catch (OutOfMemoryError e) {
			// Caught apart because OutOfMemoryError is an Error, not an Exception, which a large
			// body can raise.
			result.setCode(HttpCode.ERROR_NET_ACCESS);

		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e1) {
				// A failed close overrides the code, even an earlier STATUS_OK.
				result.setCode(HttpCode.ERROR_NET_ACCESS);

			}
			if (client != null) {
				// Each attempt has its own client, and only its expired connections are closed
				// here.
				ClientConnectionManager manager = client.getConnectionManager();
				if (manager != null) {
					manager.closeExpiredConnections();
				}
			}
		}

		return result;
	}

	/**
	 * Builds a new client per attempt; only the http scheme on port 80 is registered, so an https
	 * URL cannot be routed and ends as ERROR_NET_ACCESS.
	 */
	protected HttpClient createClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		final int CONNECTION_TIMEOUT = 30000;
		HttpParams params = new BasicHttpParams();
		int timeoutConnection = CONNECTION_TIMEOUT;
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		int timeoutSocket = timeoutConnection;
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		// The same 30000 ms also bounds the wait for a pooled connection, giving 30 s for connect,
		// read and pool.
		ConnManagerParams.setTimeout(params, timeoutConnection);
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		HttpClient client = new DefaultHttpClient(cm, params);
		HttpHost proxy = NetworkUtils.getProxyHost(Application.getInstance().getApplicationContext());
		// Whatever host NetworkUtils returns for the app context becomes the default proxy of
		// every route.
		client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		return client;

	}

}
