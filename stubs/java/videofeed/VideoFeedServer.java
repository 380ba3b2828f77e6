// Stand-in for the video search feed server that the lists call, which can't be had here: a small
// working replacement on 127.0.0.1 that searches its own catalogue (stubs/catalogue.tsv) and
// answers the Atom feed that the lists' xmlParser reads, and serves the thumbnails that it names.
// The app's fixed URL reaches it through the JVM's http.proxyHost and http.proxyPort settings.
package videofeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class VideoFeedServer {
	private static final Pattern THUMBNAIL = Pattern.compile("/vi/([^/]+)/(\\d{1,4})\\.jpg");

	private final List<String[]> catalogue = new ArrayList<>();
	private final HttpServer server;

	public VideoFeedServer(Path catalogueFile) throws IOException {
		for (String line : Files.readAllLines(catalogueFile, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) catalogue.add(line.split("\t"));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Matcher thumbnail = THUMBNAIL.matcher(path);
		String[] video = thumbnail.matches() ? find(thumbnail.group(1)) : null;
		byte[] body = null;
		String type = null;
		if (path.equals("/feeds/api/videos")) {
			body = feed(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
			type = "application/atom+xml; charset=UTF-8";
		} else if (video != null && Integer.parseInt(thumbnail.group(2)) < thumbnails(video)) {
			body = thumbnail(thumbnail.group(1) + thumbnail.group(2));
			type = "image/jpeg";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<>();
		if (raw == null) return params;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** The matches of vq, every word in the title with case ignored, paged by start-index and max-results. */
	private String feed(Map<String, String> params) {
		String vq = params.getOrDefault("vq", "");
		int start = Integer.parseInt(params.getOrDefault("start-index", "1"));
		// max-results has no upper limit here, whereas the real feed API refused values above 50.
		int max = Integer.parseInt(params.getOrDefault("max-results", "25"));
		List<String[]> matches = new ArrayList<>();
		// Matches keep catalogue order and need every query word inside the title. The real search
		// ranked results by relevance and also matched text beyond titles.
		for (String[] video : catalogue) {
			boolean all = true;
			for (String word : vq.trim().toLowerCase(Locale.ROOT).split("\\s+"))
				all &= video[1].toLowerCase(Locale.ROOT).contains(word);
			if (all) matches.add(video);
		}
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
				+ "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:yt='http://gdata.youtube.com/schemas/2007'>\n"
				+ "<title>Videos matching: " + escape(vq) + "</title>\n");
		for (int i = start - 1; i >= 0 && i < matches.size() && i < start - 1 + max; i++) {
			String[] video = matches.get(i);
			String id = escape(video[0]);
			xml.append("<entry>\n<title>").append(escape(video[1])).append("</title>\n<media:group>\n")
					.append("<media:player url='http://www.youtube.com/watch?v=").append(id).append("'/>\n");
			for (int n = 0; n < thumbnails(video); n++)
				xml.append("<media:thumbnail url='http://i.ytimg.com/vi/").append(id).append('/').append(n).append(".jpg'/>\n");
			xml.append("<yt:duration seconds='").append(video[2]).append("'/>\n</media:group>\n")
					.append("<yt:statistics viewCount='").append(video[3]).append("'/>\n</entry>\n");
		}
		return xml.append("</feed>\n").toString();
	}

	/** How many thumbnails the video's entry names: the catalogue's fifth column, 4 when left out. */
	private static int thumbnails(String[] video) {
		return video.length > 4 ? Integer.parseInt(video[4]) : 4;
	}

	private String[] find(String id) {
		for (String[] video : catalogue) {
			if (video[0].equals(id)) return video;
		}
		return null;
	}

	/** A plain placeholder: one solid colour, taken from the thumbnail's name. */
	private static byte[] thumbnail(String name) throws IOException {
		// Every thumbnail here is the same 120x90 solid-colour JPEG, whereas the real service's
		// 0.jpg is a larger image than 1.jpg to 3.jpg.
		BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, 120, 90);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}
}
