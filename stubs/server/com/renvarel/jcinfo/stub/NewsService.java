package com.renvarel.jcinfo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import net.arnx.jsonic.JSON;

/**
 * Stand-in for the news web service (NewsInfomationService.svc) that the app reads and that can't be
 * reached here. It serves the paths of Config's URLs from a data file (system property news.data,
 * default stubs/news-data.json, read again on every request) and the images under stubs/images.
 * Answers are {c, data, er, fn} as the app's entity classes name them. Image paths in the data that
 * start with "/" are made absolute on this server.
 *
 * Run alone from the project folder: java -cp <jsonic jar> stubs/server/com/renvarel/jcinfo/stub/NewsService.java [port]
 */
public class NewsService implements HttpHandler {

	public static final String ROOT = "/NewsInfomationService.svc/";
	private static final String FOCUS_SECTION = "图片新闻";

	public static HttpServer Start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new NewsService());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Start(port);
		System.out.println("news service on http://127.0.0.1:" + port + ROOT);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			if (path.startsWith("/images/")) {
				File image = new File("stubs/images", path.substring("/images/".length()));
				if (image.isFile()) {
					body = Files.readAllBytes(image.toPath());
					type = "image/png";
				}
			} else if (path.startsWith(ROOT)) {
				Object data = Answer(path.substring(ROOT.length()).split("/"), "http://" + exchange.getRequestHeaders().getFirst("Host"));
				if (data != null) {
					Map<String, Object> answer = new LinkedHashMap<String, Object>();
					answer.put("c", "1");
					answer.put("data", data);
					answer.put("er", "");
					answer.put("fn", "");
					body = JSON.encode(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (RuntimeException e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	@SuppressWarnings("unchecked")
	private Object Answer(String[] p, String host) throws IOException {
		Map<String, Object> data;
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(System.getProperty("news.data", "stubs/news-data.json")), StandardCharsets.UTF_8)) {
			data = JSON.decode(reader);
		}
		List<Map<String, Object>> news = (List<Map<String, Object>>) data.get("news");
		List<Map<String, Object>> push = (List<Map<String, Object>>) data.get("push");
		switch (p[0]) {
		case "N-FirstScreen":
			return Absolute(host, (String) data.get("ad"));
		case "N-VERSION": {
			Map<String, Object> version = (Map<String, Object>) data.get("version");
			return CompareVersion((String) version.get("latest"), p[1]) > 0 ? Absolute(host, (String) version.get("apk")) : "";
		}
		case "N-NewsTop": {
			List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : news)
				if (!FOCUS_SECTION.equals(item.get("section")))
					top.add(item);
			return ListItems(Page(top, p[1], p[2]), host);
		}
		case "N-NewsList": {
			List<Map<String, Object>> section = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> item : news)
				if (p[1].equals(item.get("section")))
					section.add(item);
			return ListItems(Page(section, p[2], p[3]), host);
		}
		case "N-PushNewsList": {
			// a date label row (empty id) before the first item of each day
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			String day = "";
			for (Map<String, Object> item : ListItems(Page(push, p[2], p[3]), host)) {
				String itemDay = ((String) item.get("publishDate")).substring(0, 10);
				if (!itemDay.equals(day)) {
					Map<String, Object> label = new LinkedHashMap<String, Object>();
					label.put("id", "");
					label.put("publishDate", itemDay);
					rows.add(label);
					day = itemDay;
				}
				rows.add(item);
			}
			return rows;
		}
		case "N-Num": {
			// push items newer than the given time, and the newest time among them
			int count = 0;
			String newest = p[1];
			for (Map<String, Object> item : push) {
				String time = (String) item.get("publishDate");
				if (time.compareTo(p[1]) > 0) {
					count++;
					if (time.compareTo(newest) > 0)
						newest = time;
				}
			}
			Map<String, Object> num = new LinkedHashMap<String, Object>();
			num.put("NewCount", String.valueOf(count));
			num.put("NewTime", newest);
			return num;
		}
		case "N-info": {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(news);
			all.addAll(push);
			Map<String, Map<String, Object>> byId = new HashMap<String, Map<String, Object>>();
			for (Map<String, Object> item : all)
				byId.put((String) item.get("id"), item);
			Map<String, Object> item = byId.get(p[1]);
			if (item == null)
				return null;
			Map<String, Object> detail = ListItem(item, host);
			detail.put("content", Compress((String) item.get("content")));
			List<Map<String, Object>> relative = new ArrayList<Map<String, Object>>();
			List<String> related = (List<String>) item.get("related");
			for (String id : related == null ? Collections.<String>emptyList() : related) {
				Map<String, Object> link = new LinkedHashMap<String, Object>();
				link.put("id", id);
				link.put("title", byId.get(id).get("title"));
				relative.add(link);
			}
			detail.put("newsrelative", relative);
			return detail;
		}
		default:
			return null;
		}
	}

	/**
	 * Newest first; pageIndex counts from 1.
	 */
	private static List<Map<String, Object>> Page(List<Map<String, Object>> items, String pageIndex, String pageSize) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(items);
		sorted.sort((a, b) -> ((String) b.get("publishDate")).compareTo((String) a.get("publishDate")));
		int size = Integer.parseInt(pageSize);
		int from = Math.min((Integer.parseInt(pageIndex) - 1) * size, sorted.size());
		return sorted.subList(from, Math.min(from + size, sorted.size()));
	}

	private static List<Map<String, Object>> ListItems(List<Map<String, Object>> items, String host) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : items)
			list.add(ListItem(item, host));
		return list;
	}

	/**
	 * An item as the lists carry it: no content, the section as its channel, absolute image paths.
	 */
	private static Map<String, Object> ListItem(Map<String, Object> item, String host) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(item);
		out.remove("content");
		out.remove("related");
		Object section = out.remove("section");
		if (section != null)
			out.put("ChannelName", section);
		for (String key : new String[] { "imgUrl", "DTP" })
			if (out.get(key) != null)
				out.put(key, Absolute(host, (String) out.get(key)));
		return out;
	}

	private static String Absolute(String host, String path) {
		return path.startsWith("/") ? host + path : path;
	}

	static int CompareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/**
	 * The content gzip-compressed and Base64-encoded, as the app's AppUtil.Decompress undoes it.
	 */
	private static String Compress(String content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}
}
