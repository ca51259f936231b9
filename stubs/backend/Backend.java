/*
 * Stand-in for the app's backend: the https://*.example API hosts that the app's WebHelpers name
 * can't be reached here. One small server on 127.0.0.1 that the JVM's standard proxy settings
 * (https.proxyHost/https.proxyPort, http.proxyHost/http.proxyPort) point every request at. It
 * accepts CONNECT, speaks TLS with the certificate that keytool makes at build time
 * (target/backend.jks, one name per host domain the code names), which the JVM's default HTTPS
 * connections trust, routes each request on its module path to a handler and answers from its
 * own State. Images asked for by URL are drawn from their name. Handlers live one file per part
 * of the app: backend.<Part>Handlers. Each request's module, and whether it came through TLS,
 * goes into State's table "requests".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class Backend {
	/** What a module needs of the request's session (TELDSID cookie). */
	public enum Access {
		/** Not read. */
		NONE,
		/** Read when valid; without one the request is answered as for nobody. */
		OPTIONAL,
		/** Required: a missing, unknown or expired session gets the SID error answer. */
		SESSION
	}

	public interface Handler {
		Reply handle(Request req) throws Exception;
	}

	/** A part's handler file: backend.<Part>Handlers with a public no-argument constructor. */
	public interface Part {
		void register(Backend backend);
	}

	/** The parts of the app, each of which may have a handler file. */
	static final String[] PARTS = {"Core", "Shared", "Main", "Account", "Stations", "Charging", "Wallet", "Piles",
			"Cars", "Community", "Web"};
	static final String KEYSTORE_PASSWORD = "backend";

	private static Backend running;

	public final State state;
	private final Map<String, Access> access = new HashMap<String, Access>();
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final ServerSocket server;
	private final SSLContext tls;
	private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	});

	private Backend() throws Exception {
		state = new State();
		for (String part : PARTS) {
			Class<?> c;
			try {
				c = Class.forName("backend." + part + "Handlers");
			} catch (ClassNotFoundException e) {
				continue;
			}
			((Part) c.getDeclaredConstructor().newInstance()).register(this);
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.jks"))) {
			ks.load(in, KEYSTORE_PASSWORD.toCharArray());
		}
		// The JVM's first provider: under Robolectric that is Conscrypt, which the JDK's own TLS
		// can't run beside.
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptLoop, "backend-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/**
	 * Starts the stand-in once per process, points the JVM's proxy settings at it and has the JVM's
	 * default HTTPS connections trust its certificate.
	 *
	 * @return its port on 127.0.0.1
	 */
	public static synchronized int start() {
		if (running == null) {
			try {
				running = new Backend();
			} catch (Exception e) {
				throw new IllegalStateException("backend stand-in did not start", e);
			}
		}
		String port = String.valueOf(running.server.getLocalPort());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		HttpsURLConnection.setDefaultSSLSocketFactory(running.tls.getSocketFactory());
		return running.server.getLocalPort();
	}

	/** The running stand-in's state (start() first). */
	public static State state() {
		return running.state;
	}

	/** Adds a module, named as the app's setModule names it without its query ("invoke?SID=X" for invoke). */
	public void module(String name, Access need, Handler handler) {
		access.put(name, need);
		handlers.put(name, handler);
	}

	private void acceptLoop() {
		while (true) {
			try {
				Socket s = server.accept();
				workers.execute(() -> serve(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			String line = readLine(in);
			if (line == null) {
				return;
			}
			String[] first = line.split(" ");
			if (first[0].equals("CONNECT")) {
				readHeaders(in);
				String host = first[1].substring(0, first[1].lastIndexOf(':'));
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
				ssl.setUseClientMode(false);
				try (SSLSocket t = ssl) {
					InputStream tin = t.getInputStream();
					String inner = readLine(tin);
					if (inner != null) {
						exchange(inner.split(" "), host, true, tin, t.getOutputStream());
					}
				}
			} else {
				// A plain http:// request through the proxy: "GET http://host/path HTTP/1.1".
				String target = first[1];
				String host = "";
				if (target.startsWith("http://")) {
					int slash = target.indexOf('/', 7);
					host = slash < 0 ? target.substring(7) : target.substring(7, slash);
					first[1] = slash < 0 ? "/" : target.substring(slash);
				}
				exchange(first, host, false, in, s.getOutputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void exchange(String[] first, String host, boolean tls, InputStream in, OutputStream out) throws IOException {
		Map<String, List<String>> headers = readHeaders(in);
		Request req = new Request(first[0], host, first[1], headers, readBody(in, headers));
		req.tls = tls;
		Reply reply;
		try {
			reply = dispatch(req);
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.fail("500", "系统异常,请稍后重试");
		}
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : " Not Found").append("\r\n");
		head.append("Content-Type: ").append(reply.type).append("\r\n");
		head.append("Content-Length: ").append(reply.body.length).append("\r\n");
		for (String c : reply.cookies) {
			head.append("Set-Cookie: ").append(c).append("\r\n");
		}
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.UTF_8));
		out.write(reply.body);
		out.flush();
	}

	Reply dispatch(Request req) throws Exception {
		String p = req.path.toLowerCase();
		if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) {
			return Reply.bytes("image/png", Images.draw(req.path));
		}
		Handler h = handlers.get(req.module);
		if (h == null) {
			System.err.println("backend stand-in: no handler for module " + req.module + " (" + req.host + ")");
			return Reply.notFound(req.module);
		}
		synchronized (state) {
			// Each module asked for and whether it came through TLS (CONNECT), for the tests to read.
			state.table("requests").add(new JSONObject().fluentPut("module", req.module).fluentPut("tls", req.tls));
			State.Session s = state.session(req.cookie("TELDSID"));
			if (s != null && !s.expired()) {
				req.user = state.user(s.mobile);
			}
			if (access.get(req.module) == Access.SESSION && req.user == null) {
				return s != null ? Reply.fail(Reply.SID_EXPIRED, "登录已过期，请重新登录")
						: Reply.fail(Reply.SID_INVALID, "登录信息无效，请重新登录");
			}
			return h.handle(req);
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				b.write(c);
			}
		}
		if (c == -1 && b.size() == 0) {
			return null;
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, List<String>> readHeaders(InputStream in) throws IOException {
		Map<String, List<String>> headers = Request.newHeaders();
		String line;
		while ((line = readLine(in)) != null && !line.isEmpty()) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				Request.addHeader(headers, line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
		return headers;
	}

	private static String readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String length = null;
		boolean chunked = false;
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase("Content-Length")) {
				length = e.getValue().get(0);
			} else if (e.getKey().equalsIgnoreCase("Transfer-Encoding")) {
				chunked = e.getValue().get(0).equalsIgnoreCase("chunked");
			}
		}
		if (chunked) {
			int size;
			while ((size = Integer.parseInt(readLine(in).trim(), 16)) > 0) {
				body.write(in.readNBytes(size));
				readLine(in);
			}
			readHeaders(in);
		} else if (length != null) {
			body.write(in.readNBytes(Integer.parseInt(length)));
		}
		return body.toString(StandardCharsets.UTF_8);
	}
}
