/*
 * Stand-in for outside code that no registry serves: the app's movie API server. A small JDK-only
 * HTTP server (loopback only) that answers the app's POST requests, as shared/API.md describes them,
 * by computing each answer from a tab-separated movie catalogue file.
 *
 * Run: java stubs/server/apiserver/MovieApiServer.java [port [catalogue]]
 * (port 8080 and stubs/server/catalogue.tsv by default; port 0 takes a free port).
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class MovieApiServer {

    /** Key of every answer's payload (the app's Constant_Api.tag). */
    static final String TAG = "MOVIE_APP";
    /** Movies per page of a list. */
    static final int PAGE_SIZE = 9;
    /** Movies in each home row. */
    static final int ROW_SIZE = 9;
    /** Movies in the home slider at most. */
    static final int SLIDER_SIZE = 5;

    static final String GENRE_LIST = "genre_movies";
    static final String YEAR_LIST = "year_movies";
    static final String COUNTRY_LIST = "country_movies";
    static final String LATEST_LIST = "latest_movies";
    static final String TOP_RATED_LIST = "top_rated_movies";

    static final Comparator<Movie> NEWEST = Comparator.comparingInt((Movie m) -> m.year).reversed()
            .thenComparing(Comparator.comparingDouble((Movie m) -> m.rating).reversed())
            .thenComparing(m -> m.name);
    static final Comparator<Movie> BEST_RATED = Comparator.comparingDouble((Movie m) -> m.rating).reversed()
            .thenComparing(Comparator.comparingInt((Movie m) -> m.year).reversed())
            .thenComparing(m -> m.name);

    /** One catalogue line. */
    static final class Movie {
        String id, name, countryCode, countryName, ratingText, definition, description, directors,
                videoId, image, cover;
        List<String> genres, actors;
        int year;
        double rating;

        boolean hasGenre(String g) {
            for (String mine : genres) {
                if (mine.equalsIgnoreCase(g)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Thrown by a handler to answer with an error status and {"success":0}. */
    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path catalogue = Paths.get(args.length > 1 ? args[1] : "stubs/server/catalogue.tsv");
        HttpServer server = start(port, catalogue);
        System.out.println("Movie API listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Loads the catalogue and starts serving it on 127.0.0.1:port (0 = a free port). */
    public static HttpServer start(int port, Path catalogue) throws IOException {
        List<Movie> movies = load(catalogue);
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", exchange -> handle(exchange, movies));
        server.start();
        return server;
    }

    // ---------------------------------------------------------------- catalogue

    static List<Movie> load(Path file) throws IOException {
        List<Movie> movies = new ArrayList<>();
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (lineNo == 1 && f[0].trim().equalsIgnoreCase("id")) {
                continue; // header
            }
            if (f.length != 14) {
                throw new IOException(file + ":" + lineNo + ": expected 14 tab-separated fields, found " + f.length);
            }
            Movie m = new Movie();
            m.id = f[0].trim();
            m.name = f[1].trim();
            m.genres = splitList(f[2]);
            m.year = Integer.parseInt(f[3].trim());
            m.countryCode = f[4].trim();
            m.countryName = f[5].trim();
            m.ratingText = f[6].trim();
            m.rating = Double.parseDouble(m.ratingText);
            m.definition = f[7].trim();
            m.description = f[8].trim();
            m.actors = splitList(f[9]);
            m.directors = f[10].trim();
            m.videoId = f[11].trim();
            m.image = f[12].trim();
            m.cover = f[13].trim();
            movies.add(m);
        }
        return movies;
    }

    static List<String> splitList(String s) {
        List<String> out = new ArrayList<>();
        for (String part : s.split(",")) {
            if (!part.isBlank()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex, List<Movie> movies) throws IOException {
        int status = 200;
        Object answer;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new ApiError(405, "POST only");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> req = body.isBlank() ? new LinkedHashMap<>() : Json.parseObject(body);
            answer = route(ex.getRequestURI().getPath(), req, movies);
        } catch (ApiError e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = error("bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error("server error: " + e);
        }
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> error(String message) {
        return obj("success", 0, "message", message);
    }

    static Object route(String path, Map<String, Object> req, List<Movie> movies) throws ApiError {
        String action = text(req.get("action"));
        switch (path) {
            case "/home":
                return obj("success", 1, TAG, home(movies));
            case "/browse":
                return obj(TAG, browse(action, movies));
            case "/movie_detail":
                return obj(TAG, detail(action, movies));
            case "/search":
                return obj(TAG, search(action, movies));
            case "/" + GENRE_LIST:
                return page(req, movies, m -> action != null && m.hasGenre(action), NEWEST);
            case "/" + YEAR_LIST:
                return page(req, movies, m -> action != null && String.valueOf(m.year).equals(action.trim()), NEWEST);
            case "/" + COUNTRY_LIST:
                return page(req, movies, m -> action != null && m.countryCode.equalsIgnoreCase(action.trim()), NEWEST);
            case "/" + LATEST_LIST:
                return page(req, movies, m -> true, NEWEST);
            case "/" + TOP_RATED_LIST:
                return page(req, movies, m -> true, BEST_RATED);
            default:
                throw new ApiError(404, "no such endpoint: " + path);
        }
    }

    // ---------------------------------------------------------------- answers

    static List<Object> home(List<Movie> movies) {
        List<Object> sections = new ArrayList<>();

        sections.add(section("large", "Featured in 4K", 0, "", "",
                cards(sorted(movies, m -> m.definition.equalsIgnoreCase("4K"), NEWEST), SLIDER_SIZE)));

        sections.add(section("medium", "Latest Movies", 1, LATEST_LIST, "latest",
                cards(sorted(movies, m -> true, NEWEST), ROW_SIZE)));
        sections.add(section("medium", "Top Rated", 1, TOP_RATED_LIST, "top_rated",
                cards(sorted(movies, m -> true, BEST_RATED), ROW_SIZE)));

        List<Object> genres = new ArrayList<>();
        genreCounts(movies).forEach((g, n) -> genres.add(obj("name", g, "count", String.valueOf(n),
                "file", GENRE_LIST, "action", g)));
        sections.add(section("small", "Genres", 1, "browse", "genre", genres));

        List<Object> years = new ArrayList<>();
        yearCounts(movies).forEach((y, n) -> years.add(obj("name", String.valueOf(y), "count", String.valueOf(n),
                "file", YEAR_LIST, "action", String.valueOf(y))));
        sections.add(section("small", "Years", 1, "browse", "year", years));

        List<Object> countries = new ArrayList<>();
        for (String[] c : countryCounts(movies)) {
            countries.add(obj("code", c[0], "name", c[1], "count", c[2], "file", COUNTRY_LIST, "action", c[0]));
        }
        sections.add(section("small", "Countries", 1, "browse", "country", countries));
        return sections;
    }

    static Map<String, Object> section(String design, String title, int more, String file, String action,
                                       List<Object> data) {
        return obj("design", design, "title", title, "title_show", 1, "more", more,
                "file", file, "action", action, "show_data", data);
    }

    /** The first max movies, as home items. */
    static List<Object> cards(List<Movie> movies, int max) {
        List<Object> out = new ArrayList<>();
        for (Movie m : movies.subList(0, Math.min(max, movies.size()))) {
            out.add(card(m));
        }
        return out;
    }

    /** A home slider / row item: a tap opens the detail of `action`, the movie id. */
    static Map<String, Object> card(Movie m) {
        Map<String, Object> o = summary(m);
        o.put("file", "movie_detail");
        o.put("action", m.id);
        return o;
    }

    static List<Object> browse(String action, List<Movie> movies) throws ApiError {
        List<Object> out = new ArrayList<>();
        if ("genre".equalsIgnoreCase(action)) {
            genreCounts(movies).forEach((g, n) -> out.add(obj("genre_name", g, "movies_count", String.valueOf(n))));
        } else if ("year".equalsIgnoreCase(action)) {
            yearCounts(movies).forEach((y, n) -> out.add(obj("year", String.valueOf(y), "movies_count", String.valueOf(n))));
        } else if ("country".equalsIgnoreCase(action)) {
            for (String[] c : countryCounts(movies)) {
                out.add(obj("country_code", c[0], "country_name", c[1], "movies_count", c[2]));
            }
        } else {
            throw new ApiError(400, "browse action must be genre, year or country");
        }
        return out;
    }

    /** One page of the movies that match, in the given order. */
    static Map<String, Object> page(Map<String, Object> req, List<Movie> movies, Predicate<Movie> match,
                                    Comparator<Movie> order) throws ApiError {
        int page = 1;
        String p = text(req.get("curentpage"));
        if (p != null) {
            try {
                page = Integer.parseInt(p.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "curentpage must be a number");
            }
        }
        if (page < 1) {
            throw new ApiError(400, "curentpage starts at 1");
        }
        List<Movie> all = sorted(movies, match, order);
        int totalPages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<Object> items = new ArrayList<>();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            items.add(summary(all.get((int) i)));
        }
        return obj("totalpages", totalPages, TAG, items);
    }

    static Map<String, Object> detail(String id, List<Movie> movies) throws ApiError {
        Movie movie = null;
        for (Movie m : movies) {
            if (id != null && m.id.equals(id.trim())) {
                movie = m;
            }
        }
        if (movie == null) {
            throw new ApiError(404, "no movie with id " + id);
        }
        final Movie self = movie;
        List<Object> related = new ArrayList<>();
        for (Movie m : sorted(movies, m -> m != self && m.genres.stream().anyMatch(self::hasGenre), BEST_RATED)) {
            Map<String, Object> r = full(m);
            r.remove("movie_country");
            related.add(r);
        }
        Map<String, Object> o = full(movie);
        o.put("related_movies", related);
        return o;
    }

    static List<Object> search(String query, List<Movie> movies) {
        List<Object> out = new ArrayList<>();
        if (query == null || query.isBlank()) {
            return out;
        }
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (Movie m : movies) {
            if (m.name.toLowerCase(Locale.ROOT).contains(q)) {
                Map<String, Object> o = full(m);
                o.remove("movie_actors");
                out.add(o);
            }
        }
        return out;
    }

    /** The fields of a list item. */
    static Map<String, Object> summary(Movie m) {
        return obj("movie_id", m.id, "movie_name", m.name, "image", m.image, "genre", String.join(", ", m.genres),
                "movie_definition", m.definition, "movie_rating", m.ratingText);
    }

    /** Every field of a movie, as the detail answer gives them. */
    static Map<String, Object> full(Movie m) {
        Map<String, Object> o = summary(m);
        o.put("cover_image", m.cover);
        o.put("video_id", m.videoId);
        o.put("movie_disc", m.description);
        o.put("movie_genre", String.join(", ", m.genres));
        o.put("movie_actors", String.join(",", m.actors));
        o.put("movie_directors", m.directors);
        o.put("movie_year", String.valueOf(m.year));
        o.put("movie_country", m.countryName);
        return o;
    }

    static List<Movie> sorted(List<Movie> movies, Predicate<Movie> match, Comparator<Movie> order) {
        List<Movie> out = new ArrayList<>();
        for (Movie m : movies) {
            if (match.test(m)) {
                out.add(m);
            }
        }
        out.sort(order);
        return out;
    }

    /** Genre name → movies with it, by name. */
    static Map<String, Integer> genreCounts(List<Movie> movies) {
        Map<String, Integer> counts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Movie m : movies) {
            for (String g : m.genres) {
                counts.merge(g, 1, Integer::sum);
            }
        }
        return counts;
    }

    /** Year → movies of that year, newest first. */
    static Map<Integer, Integer> yearCounts(List<Movie> movies) {
        Map<Integer, Integer> counts = new TreeMap<>(Comparator.reverseOrder());
        for (Movie m : movies) {
            counts.merge(m.year, 1, Integer::sum);
        }
        return counts;
    }

    /** {code, name, count} of each country, by name. */
    static List<String[]> countryCounts(List<Movie> movies) {
        Map<String, String[]> byCode = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Movie m : movies) {
            String[] c = byCode.computeIfAbsent(m.countryCode, k -> new String[]{m.countryCode, m.countryName, "0"});
            c[2] = String.valueOf(Integer.parseInt(c[2]) + 1);
        }
        List<String[]> out = new ArrayList<>(byCode.values());
        out.sort(Comparator.comparing((String[] c) -> c[1]));
        return out;
    }

    /** A JSON value read from a request as text (numbers as written), or null. */
    static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v.toString();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    // ---------------------------------------------------------------- JSON

    /** Reads flat JSON objects (string, number, true/false/null values) and writes maps, lists, strings, numbers. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Map<String, Object> parseObject(String text) {
            Json p = new Json(text);
            Map<String, Object> out = new LinkedHashMap<>();
            p.expect('{');
            if (p.peek() == '}') {
                p.i++;
            } else {
                while (true) {
                    p.skipSpace();
                    String key = p.string();
                    p.expect(':');
                    out.put(key, p.value());
                    char c = p.next();
                    if (c == '}') {
                        break;
                    }
                    if (c != ',') {
                        throw new IllegalArgumentException("expected , or } at " + (p.i - 1));
                    }
                }
            }
            if (p.peek() != 0) {
                throw new IllegalArgumentException("text after the object at " + p.i);
            }
            return out;
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private char peek() {
            skipSpace();
            return i < s.length() ? s.charAt(i) : 0;
        }

        private char next() {
            char c = peek();
            if (c == 0) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            i++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
            }
        }

        private Object value() {
            char c = peek();
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            try {
                return new BigDecimal(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("expected a string, number, true, false or null at " + start);
            }
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw new IllegalArgumentException("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (i >= s.length()) {
                    throw new IllegalArgumentException("unterminated string");
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) {
                            throw new IllegalArgumentException("short \\u escape");
                        }
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    case '"': case '\\': case '/': b.append(e); break;
                    default: throw new IllegalArgumentException("bad escape \\" + e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String) {
                quote((String) v, b);
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else {
                throw new IllegalArgumentException("cannot write " + v.getClass());
            }
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    case '\b': b.append("\\b"); break;
                    case '\f': b.append("\\f"); break;
                    default:
                        if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                            b.append(String.format("\\u%04x", (int) c));
                        } else {
                            b.append(c);
                        }
                }
            }
            b.append('"');
        }
    }
}
