// Stand-in for the tab site (Constants.siteUrl()): tab search, tab downloads, covers, news and the header image, from a data folder.
package tabsite;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.util.gp.GuitarProReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Serves a data folder as the tab site:
 * <ul>
 * <li>files/ Guitar Pro files, searched by the title or artist written in them; beside each tab an
 * optional NAME.properties holds rating (0-5), votes and downloads (counted here).</li>
 * <li>covers/ images named "Artist - Title", "Title" or "Artist" (any image extension).</li>
 * <li>news/ one NAME.txt per news item (first line the title, the rest the description) and an
 * optional image NAME.png or NAME.jpg; items are listed by file name.</li>
 * <li>images/ header.png for the drawer.</li>
 * </ul>
 * Usage: java tabsite.TabSiteServer PORT DATA_FOLDER (listens on 127.0.0.1).
 */
public class TabSiteServer {

    /**
     * One mapper is shared by every request; Jackson allows concurrent writes with a mapper that
     * is configured once and never changed, as here.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Root of the served folders; files, covers, news and images are resolved under it on each
     * request, so changes to the folder show on the next request without a restart.
     */
    private final File data;

    private TabSiteServer(File data) {
        this.data = data;
    }

    /**
     * Binds to the loopback address only and returns the running server, so a caller such as a
     * test can stop it later.
     */
    public static HttpServer start(int port, File data) throws IOException {
        TabSiteServer site = new TabSiteServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path goes to this one handler, which hands routing to handle.
        server.createContext("/", exchange -> {
            try {
                site.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from handle becomes a bare 500; a length of -1 means no response
                // body.
                exchange.sendResponseHeaders(500, -1);
            } finally {
                // Closing in finally releases the exchange on every path, including bodyless 404s
                // that never open the output stream.
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // Without arguments it serves the current directory on port 8080.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : ".");
        start(port, data);
        System.out.println("Tab site stand-in on http://127.0.0.1:" + port + " serving " + data.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals("/index.php")) {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String r = q.getOrDefault("r", "");
            if (r.equals("tab/app/tab/search2")) {
                json(exchange, "songs", search(base, q));
            } else if (r.equals("tab/app/tab/covers")) {
                json(exchange, "covers", covers(base, q.getOrDefault("artist", ""), q.getOrDefault("title", "")));
            } else if (r.equals("tab/app/tab/news")) {
                json(exchange, "news", news(base));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            return;
        }
        // getPath is already decoded, so "/files/My%20Song.gp5" splits into "", "files", "My
        // Song.gp5"; deeper paths give more parts and end in the 404 below.
        String[] parts = path.split("/");
        if (parts.length == 3 && Arrays.asList("files", "covers", "news", "images").contains(parts[1])) {
            File file = new File(new File(data, parts[1]), parts[2]);
            // The stats .properties files and dot files stay hidden even though they sit in the
            // served folders.
            if (file.isFile() && !parts[2].endsWith(".properties") && !parts[2].startsWith(".")) {
                byte[] body = Files.readAllBytes(file.toPath());
                if (parts[1].equals("files")) {
                    // Only tab files are counted, and the count is written before the response is
                    // sent.
                    countDownload(file);
                }
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
    }

    /** Parameters of a query string; empty parts (the app sends "&&") are skipped. */
    private static Map<String, String> query(String raw) throws IOException {
        // Only values are decoded, not keys; a part with no '=' or an empty name is dropped, and a
        // repeated key keeps its last value. Example: "r=tab%2Fapp&&by=artist" gives r "tab/app"
        // and by "artist".
        Map<String, String> map = new HashMap<>();
        for (String part : (raw == null ? "" : raw).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void json(HttpExchange exchange, String key, Object list) throws IOException {
        // The body is a single-key object, e.g. {"songs":[...]}; it is built first so its length
        // can go in the headers.
        byte[] body = JSON.writeValueAsBytes(Map.of(key, list));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Matching is a case-insensitive substring test on the title, or on the artist when by=artist,
     * so an empty query matches every tab whose field is set.
     */
    private List<Map<String, String>> search(String base, Map<String, String> q) throws IOException {
        boolean byArtist = "artist".equals(q.get("by"));
        String wanted = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        // Created per call because SimpleDateFormat is not thread-safe; its fixed-width UTC form
        // is what lets the string comparison on timeCreated sort by time.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<Map<String, String>> songs = new ArrayList<>();
        // Only names ending in ".gp" plus one digit pass, e.g. song.gp5 or song.GP4, but not
        // song.gpx.
        File[] files = new File(data, "files").listFiles((dir, name) -> name.toLowerCase(Locale.ROOT).matches(".*\\.gp\\d"));
        for (File file : files == null ? new File[0] : files) {
            Tablature tab;
            try {
                tab = GuitarProReader.read(file);
            } catch (IOException e) {
                // Files the reader rejects are left out of the results without an error.
                continue; // not a readable tab
            }
            String field = byArtist ? tab.getArtist() : tab.getTitle();
            if (field == null || !field.toLowerCase(Locale.ROOT).contains(wanted)) {
                continue;
            }
            Properties stats = stats(file);
            Map<String, String> song = new LinkedHashMap<>();
            song.put("tabId", file.getName());
            song.put("name", tab.getTitle());
            song.put("artistname", tab.getArtist());
            // Stats missing from the properties file default to "0".
            song.put("rating", stats.getProperty("rating", "0"));
            song.put("filePath", base + "/files/" + encode(file.getName()));
            song.put("voteCount", stats.getProperty("votes", "0"));
            song.put("downloadCount", stats.getProperty("downloads", "0"));
            song.put("timeCreated", iso.format(new Date(file.lastModified())));
            songs.add(song);
        }
        String sort = q.get("sort");
        Comparator<Map<String, String>> order;
        if ("rating".equals(sort) || "downloadCount".equals(sort)) {
            // These stats are compared as numbers, so the stored values must parse as whole
            // numbers with Long.parseLong.
            order = Comparator.comparingLong(s -> Long.parseLong(s.get(sort)));
        } else if ("timeCreated".equals(sort)) {
            order = Comparator.comparing(s -> s.get(sort));
        } else {
            // Any other or absent sort orders by song name, ignoring case.
            order = Comparator.comparing(s -> s.get("name"), String.CASE_INSENSITIVE_ORDER);
        }
        // Only "DESC" reverses; List.sort is stable, so ties keep the directory listing order.
        songs.sort("DESC".equals(q.get("direction")) ? order.reversed() : order);
        return songs;
    }

    /**
     * Three names are tried in priority order, e.g. "Queen - Bohemian", then "Bohemian", then
     * "Queen", so covers come back grouped by that priority and then by file name.
     */
    private List<Map<String, String>> covers(String base, String artist, String title) {
        List<Map<String, String>> covers = new ArrayList<>();
        File[] images = new File(data, "covers").listFiles();
        if (images == null) {
            return covers;
        }
        Arrays.sort(images);
        for (String wanted : new String[]{artist + " - " + title, title, artist}) {
            for (File image : images) {
                String name = image.getName();
                int dot = name.lastIndexOf('.');
                // dot > 0 requires an extension and skips dot files; the part before the last dot
                // is compared ignoring case, so "queen.JPG" matches the artist "Queen", and blank
                // names are skipped.
                if (!wanted.trim().isEmpty() && dot > 0 && name.substring(0, dot).equalsIgnoreCase(wanted.trim())) {
                    covers.add(Map.of("type", "web", "thumb", base + "/covers/" + encode(name)));
                }
            }
        }
        return covers;
    }

    private List<Map<String, String>> news(String base) throws IOException {
        List<Map<String, String>> items = new ArrayList<>();
        File dir = new File(data, "news");
        File[] texts = dir.listFiles((d, name) -> name.endsWith(".txt"));
        if (texts == null) {
            return items;
        }
        // Sorting by file name orders the items, so prefixes such as 01- and 02- set their
        // sequence.
        Arrays.sort(texts);
        for (File text : texts) {
            // The limit of 2 keeps every later line, newlines included, in the description; \r\n
            // endings are split as well.
            String[] lines = new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).split("\r?\n", 2);
            // Removes the four characters of ".txt".
            String stem = text.getName().substring(0, text.getName().length() - 4);
            String image = null;
            // .jpg is checked after .png, so when both exist the jpg link is used; with neither,
            // imageUri stays null in the JSON.
            for (String ext : new String[]{".png", ".jpg"}) {
                if (new File(dir, stem + ext).isFile()) {
                    image = base + "/news/" + encode(stem + ext);
                }
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", lines[0].trim());
            item.put("description", lines.length > 1 ? lines[1].trim() : "");
            item.put("imageUri", image);
            items.add(item);
        }
        return items;
    }

    private static File statsFile(File tab) {
        // The stats sit beside the tab with a suffix added, e.g. song.gp5 gives
        // song.gp5.properties.
        return new File(tab.getParentFile(), tab.getName() + ".properties");
    }

    private static Properties stats(File tab) throws IOException {
        Properties stats = new Properties();
        // A tab with no stats file gets empty Properties, so every lookup falls back to its
        // default.
        if (statsFile(tab).isFile()) {
            try (InputStream in = new FileInputStream(statsFile(tab))) {
                stats.load(in);
            }
        }
        return stats;
    }

    /**
     * Synchronized on the server so two downloads cannot both read the old count and lose one
     * increment; the whole file is rewritten, keeping rating and votes.
     */
    private synchronized void countDownload(File tab) throws IOException {
        Properties stats = stats(tab);
        stats.setProperty("downloads", String.valueOf(Long.parseLong(stats.getProperty("downloads", "0")) + 1));
        try (OutputStream out = new FileOutputStream(statsFile(tab))) {
            stats.store(out, "rating (0-5), votes and downloads of " + tab.getName());
        }
    }

    private static String encode(String name) {
        try {
            // URLEncoder uses form encoding, where a space becomes '+'; replacing it with %20 lets
            // the path decoding in handle give the space back, e.g. "My Song.gp5" becomes
            // "My%20Song.gp5".
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
