// Stand-in for the news sites' web servers, not a real site: a tiny HTTP server on 127.0.0.1:80
// that only serves files from a folder. With -Djdk.net.hosts.file=stubs/hosts the feed hosts
// resolve to 127.0.0.1, so the app's own feed URLs reach it unchanged.
package feedstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Serves GET http://HOST/PATH?QUERY from the file ROOT/HOST/NAME, where:
 * <ul>
 * <li>HOST is the request's Host header without its ":port" part;</li>
 * <li>NAME is the decoded URL path, with "index.xml" appended when the path ends in '/';</li>
 * <li>a query string is appended to NAME as '_' plus the query exactly as sent (still encoded).</li>
 * </ul>
 * Examples: http://www.vanguardngr.com/feed/ is ROOT/www.vanguardngr.com/feed/index.xml;
 * http://sunnewsonline.com/new/?feed=rss2&amp;cat=3 is ROOT/sunnewsonline.com/new/index.xml_feed=rss2&amp;cat=3;
 * http://www.dailytrust.com.ng/daily/news?format=feed&amp;type=rss is
 * ROOT/www.dailytrust.com.ng/daily/news_format=feed&amp;type=rss.
 * <p>
 * Content-Type comes from the extension of NAME before the query part: png is image/png, jpg and
 * jpeg are image/jpeg, gif is image/gif, anything else (xml, rss, none) is application/rss+xml.
 * A missing file (or a folder) answers 404. Nothing is canned: only files under ROOT are served.
 */
public class FeedServer {

	private static HttpServer server;
	private static volatile File root;

	private FeedServer() {
	}

	/**
	 * Binds 127.0.0.1:80 on the first call in this JVM and serves from root. A later call only
	 * switches the folder served from.
	 */
	public static synchronized void start(File rootFolder) throws IOException {
		root = rootFolder;
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	/** Frees port 80; start binds it again. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Runs the server on its own: FeedServer [folder], the folder being stubs/feeds by default. */
	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/feeds");
		start(folder);
		System.out.println("Serving " + folder.getAbsolutePath() + " on http://127.0.0.1:80/");
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = "";
			}
			int colon = host.indexOf(':');
			if (colon != -1) {
				host = host.substring(0, colon);
			}
			String name = uri.getPath();
			if (name == null || name.length() == 0) {
				name = "/";
			}
			if (name.endsWith("/")) {
				name = name + "index.xml";
			}
			String type = contentType(name);
			if (uri.getRawQuery() != null) {
				name = name + "_" + uri.getRawQuery();
			}
			File file = new File(new File(root, host), name);
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".png")) {
			return "image/png";
		} else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (lower.endsWith(".gif")) {
			return "image/gif";
		}
		return "application/rss+xml";
	}
}
