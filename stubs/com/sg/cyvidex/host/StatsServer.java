package com.sg.cyvidex.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the stats server that zqhttp.HttpUtil reports logins to: a local HTTP server on
 * the loopback address and a free port. It records each login (chanl, phonemodel, sig) and
 * answers 200.
 */
public class StatsServer {

	public final List<Map<String, String>> logins = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final HttpServer server;

	public StatsServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/login.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> login = new HashMap<String, String>();
				String query = exchange.getRequestURI().getRawQuery();
				if (query != null) {
					for (String pair : query.split("&")) {
						int i = pair.indexOf('=');
						if (i > 0)
							login.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
					}
				}
				logins.add(login);
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
	}

	/** The address HttpUtil is pointed at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/login.php";
	}
}
