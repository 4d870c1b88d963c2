/*
 * Tests SdkHelper.httpRequestGet against a local JDK HttpServer that echoes the request URI as the
 * body, answering status 200 for /ok and 404 for any other path. The callback may come on another
 * thread, so get waits on a blocking queue for up to ten seconds and returns null on timeout.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
	private static String get(String url, String arg) throws InterruptedException {
		final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
		SdkHelper.httpRequestGet(url, arg, new SdkHelper.OnHttpResponse() {
			public void onSuccess(String result) {
				answers.add("ok " + result);
			}

			public void onFail(int status) {
				answers.add("fail " + status);
			}
		});
		return answers.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void httpGetGivesBodyStatusOrFailure() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = exchange.getRequestURI().toString().getBytes();
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The argument is appended after a question mark, giving /ok?a=1; a status other than
			// 200 goes to onFail.
			assertEquals("ok /ok?a=1", get(base + "/ok", "a=1"));
			assertEquals("fail 404", get(base + "/missing", ""));
		} finally {
			server.stop(0);
		}
		// With the server stopped no connection can be made, and this comes back as onFail with
		// -1.
		assertEquals("fail -1", get(base + "/ok", ""));
	}
}
