// Small stand-in for the app's backend (app.example / api.example, images on media.example and
// images.example), written from the app's calls. It answers as an HTTP proxy does: requests whose
// target is an absolute URL, whatever the host, and CONNECT tunnels for HTTPS, which end in TLS
// with the test certificate in standin.p12 (app.example, api.example; password "standin"), so
// the app's client must trust that file. app.php?c=…&a=… is the API, answered over HTTPS only;
// any other path is an uploaded or seeded file. Data lives in memory, seeded from seed.json beside this class.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A front socket on the requested port takes every client connection and routes it, by its first
 * bytes, to one of two internal loopback servers, plain or TLS, that share one handler; that
 * handler serves files or, over TLS only, the JSON API. API calls run one at a time under this
 * object's lock, which guards db, tokens and uploads.
 */
public class StandInServer {
    /**
     * Both the points added to the user and the count written in the voucher record at sign-in;
     * e.g. a stored point of "25" becomes "35".
     */
    private static final int SIGN_IN_VOUCHERS = 10;
    private final HttpServer server;
    private HttpsServer tls;
    private ServerSocket front;
    /**
     * Table name to JSON array of row objects; ids and user_ids are kept as strings and compared
     * as strings, except where newestFirst and insert parse them as longs.
     */
    private final JsonObject db;
    /**
     * Login token to user id, kept only in memory; each login adds a token and only the logout
     * call removes one.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Upload path to file bytes, written by store() during an API call and read by file(), both
     * under this object's lock.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private StandInServer(HttpServer server) {
        this.server = server;
        db = new Gson().fromJson(new InputStreamReader(StandInServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        // Article list and detail answers pick article_id while lookups go by id, so each seeded
        // article gets both, holding the same value.
        for (JsonObject article : rows("articles")) {
            article.addProperty("article_id", s(article, "id"));
        }
    }

    public static StandInServer start(int port) throws IOException {
        // Both internal servers bind loopback port 0 so the system picks a free port; only the
        // front socket takes the requested one, and tunnel() reads the internal ports back from
        // getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final StandInServer standIn = new StandInServer(http);
        standIn.tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        standIn.tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        ExecutorService threads = Executors.newCachedThreadPool();
        for (HttpServer each : new HttpServer[]{http, standIn.tls}) {
            // One handler on both servers; handle() tells them apart by whether the exchange is an
            // HttpsExchange.
            each.createContext("/", exchange -> {
                try {
                    standIn.handle(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    standIn.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
            each.setExecutor(threads);
            each.start();
        }
        standIn.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        // Accept loop on the shared pool, one pooled task per connection; stop() closing the
        // socket makes accept throw, which ends the loop.
        threads.execute(() -> {
            while (!standIn.front.isClosed()) {
                try {
                    Socket client = standIn.front.accept();
                    threads.execute(() -> standIn.tunnel(client, threads));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        return standIn;
    }

    private static SSLContext sslContext() throws IOException {
        // The TLS key pair comes from the key store resource beside the class; checked security
        // exceptions are wrapped so start() only declares IOException.
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(StandInServer.class.getResourceAsStream("standin.p12"), "standin".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            // The front socket closes first so no new connection is routed to a server that is
            // stopping.
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        tls.stop(0);
    }

    /**
     * One proxy connection: a CONNECT is answered and its bytes carried to the TLS server; any
     * other request is carried, from its first byte, to the plain one.
     */
    private void tunnel(Socket client, ExecutorService threads) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = "";
            // && binds before ||: bytes are read one at a time while they are still a prefix of
            // "CONNECT " (at most 8), or, once they match it, up to the blank line ending the
            // header. E.g. a request starting with G stops after that one byte with head "G"; a
            // CONNECT stops after its whole header, so none of it reaches the TLS server.
            while (head.length() < 8 && "CONNECT ".startsWith(head) || head.startsWith("CONNECT ") && !head.endsWith("\r\n\r\n")) {
                int b = in.read();
                // The client closed before the kind of request could be told, so nothing is
                // forwarded.
                if (b < 0) {
                    return;
                }
                head += (char) b;
            }
            boolean connect = head.startsWith("CONNECT ");
            // The host and port named in the request are ignored: a CONNECT always reaches the
            // internal TLS server and anything else the plain one.
            try (Socket target = new Socket("127.0.0.1", (connect ? tls : server).getAddress().getPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    // The bytes already read to tell the kind apart are replayed, so the plain
                    // server sees the request from its first byte.
                    target.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
                }
                // Server-to-client bytes are copied on a pooled thread while this thread copies
                // client-to-server; when this copy ends, the try blocks close both sockets.
                threads.execute(() -> carry(target, c));
                carry(c, target);
            }
        } catch (IOException ignored) {
            // the other side went away
        }
    }

    /**
     * Copies until end of stream, then shuts down only the output of the receiving socket so its
     * peer sees the end while the opposite direction keeps going; an IOException ends the copy
     * quietly.
     */
    private static void carry(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side went away
        }
    }

    public static void main(String[] args) throws IOException {
        // Port 8080 without an argument; 0 lets the system choose, and port() prints the one
        // actually bound.
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer listening on 127.0.0.1:" + standIn.port());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        // Any path not ending in /app.php is a file, over either server; .png files go out as
        // image/png and everything else as image/jpeg, and an unknown path gets 404 with no body.
        if (!path.endsWith("/app.php")) {
            byte[] file = file(path);
            send(exchange, file == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                    file == null ? new byte[0] : file);
            return;
        }
        // The API is answered only by the TLS server, that is, through a CONNECT tunnel.
        if (!(exchange instanceof HttpsExchange)) {
            send(exchange, 403, "text/plain", "app.php answers over HTTPS only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Request request = new Request();
        // Query parameters go in first and body parameters are put into the same map after, so a
        // key in both takes the body's value.
        parseUrlEncoded(uri.getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        // String.valueOf turns a missing header into "null", which leads to the URL-encoded
        // branch.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            // The boundary is the text after "boundary=" (9 characters) up to the header's end.
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request.params);
        }
        JsonObject answer;
        // Only the API step is locked; parsing the request and sending the reply happen outside
        // it.
        synchronized (this) {
            answer = answer(request);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private byte[] file(String path) throws IOException {
        synchronized (this) {
            // Uploads are checked under the lock because store() adds to the map during a locked
            // API call.
            if (uploads.containsKey(path)) {
                return uploads.get(path);
            }
        }
        // Seeded files are class resources: "/files/bank.png" drops its leading slash and loads
        // files/bank.png beside this class; a path outside /files/ that was not uploaded gives
        // null, hence 404.
        InputStream in = path.startsWith("/files/") ? StandInServer.class.getResourceAsStream(path.substring(1)) : null;
        return in == null ? null : readAll(in);
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // In this API a length of 0 would mean a chunked body, so an empty body is sent with -1,
        // meaning no body at all.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Closes the stream it was given, so callers must not reuse it.
        in.close();
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        // Pairs split on '&'; a pair without '=' maps to "", a repeated key keeps its last value,
        // and URLDecoder turns '+' into a space. E.g. "c=User&a=login" gives c=User and a=login.
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request into) {
        // Quotes around the boundary value are removed before building the "--boundary" marker.
        byte[] marker = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            // Skips the marker and the CRLF after it. E.g. for "--B\r\nContent-Disposition:
            // form-data; name=\"a\"\r\n\r\nx\r\n--B--", headerStart is 5 and the content is "x",
            // ending 2 bytes before the next marker to drop the CRLF in front of it.
            int headerStart = start + marker.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, marker, headerStart);
            // The closing "--B--" has no header end or later marker after it, so parsing stops
            // there; a body cut short stops the same way.
            if (headerEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name != null && filename != null) {
                // Files are grouped by field name with "[]" removed, so "img[]" parts collect
                // under "img" in body order.
                into.files.computeIfAbsent(name.replace("[]", ""), k -> new ArrayList<>()).add(content);
            } else if (name != null) {
                // A plain field overwrites a query parameter of the same name.
                into.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        // The leading space or semicolon keeps a search for name from matching inside filename=".
        // E.g. in form-data; name="img[]"; filename="a.jpg", name gives img[] and filename gives
        // a.jpg; from skips the separator, the name, '=' and the quote, hence length + 3.
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();

        String get(String key) {
            // Trimmed, and "" for an absent key, so absent and blank parameters are treated alike
            // everywhere.
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int number(String key, int otherwise) {
            try {
                // Falls back on otherwise when the value is absent or not an integer, e.g. per=abc
                // gives the default.
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    // ---- API ----

    private static class Refused extends RuntimeException {
        /**
         * Sent as the JSON code: 105 asks for login, 404 names an unknown call, 1 marks the other
         * refusals; success is 0.
         */
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private JsonObject answer(Request request) {
        // Every API reply has code, msg and data; on refusal whatever data api() had filled is
        // dropped for an empty object.
        JsonObject answer = new JsonObject();
        try {
            JsonObject data = new JsonObject();
            // The call name joins c and a with a dot, e.g. c=User and a=getUserMsg give
            // "User.getUserMsg"; a request without them gives "." and the 404 refusal.
            answer.addProperty("msg", api(request.get("c") + "." + request.get("a"), request, data));
            answer.addProperty("code", 0);
            answer.add("data", data);
        } catch (Refused refused) {
            answer.addProperty("code", refused.code);
            answer.addProperty("msg", refused.getMessage());
            answer.add("data", new JsonObject());
        }
        return answer;
    }

    /** Fills data and returns the message of a request that was carried out. */
    private String api(String call, Request r, JsonObject data) {
        switch (call) {
            case "UserAccount.login": {
                for (JsonObject user : rows("users")) {
                    // Matches account and password exactly as stored against the trimmed input;
                    // each success makes a new random token, so one user can hold several at once.
                    if (s(user, "account").equals(r.get("account")) && s(user, "password").equals(r.get("password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, s(user, "id"));
                        data.addProperty("token", token);
                        return "登录成功";
                    }
                }
                throw new Refused(1, "账号或密码错误");
            }
            case "User.getUserMsg": {
                JsonObject user = user(r);
                // pick leaves out missing fields, so a user without an avatar gets an empty
                // user_detail.
                data.add("user_msg", pick(user, "username", "point", "balance"));
                data.add("user_detail", pick(user, "avatar"));
                return "获取成功";
            }
            case "User.loginout":
                // Resolved first so an unknown token is refused with 105 before any token is
                // removed.
                user(r);
                tokens.remove(r.get("token"));
                return "已退出登录";
            case "User.editUserMsg":
                user(r).addProperty("username", required(r, "username", "请填写用户名"));
                return "修改成功";
            case "User.editUserAvatar": {
                JsonObject user = user(r);
                // Every file sent under avatar is stored, but only the first becomes the avatar.
                List<String> paths = store(r, "avatar");
                if (paths.isEmpty()) {
                    throw new Refused(1, "请选择头像");
                }
                user.addProperty("avatar", paths.get(0));
                data.addProperty("avatar", paths.get(0));
                return "头像修改成功";
            }
            case "User.getVouchersRecord":
                data.add("list", list(owned("vouchers", user(r)), "create_time", "action_symbol", "vouchers"));
                return "获取成功";
            case "User.recommendedList":
                // The three rankings build the same board and differ only in the field they sort
                // by.
                return rank(data, "num");
            case "User.getDecorareRank":
                return rank(data, "profit");
            case "User.getVouchersRank":
                return rank(data, "totalcount");
            case "UserSign.singin": {
                JsonObject user = user(r);
                // The day is formatted in the server's default time zone, so one sign-in is
                // allowed per local calendar day.
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (today.equals(s(user, "sign_day"))) {
                    throw new Refused(1, "今天已经签到过了");
                }
                user.addProperty("sign_day", today);
                // point is stored as a string; a stored value that is not an integer throws here
                // and is answered as 500.
                user.addProperty("point", String.valueOf(Integer.parseInt(s(user, "point")) + SIGN_IN_VOUCHERS));
                JsonObject record = insert("vouchers", user);
                record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.addProperty("action_symbol", "+");
                record.addProperty("vouchers", String.valueOf(SIGN_IN_VOUCHERS));
                return "签到成功，获得" + SIGN_IN_VOUCHERS + "张优惠券";
            }
            case "UserBalanceRecord.getBalanceRecord":
                data.add("list", list(owned("balance_records", user(r)), "action", "action_zh", "money", "pay_time", "all_money"));
                return "获取成功";
            case "UserDrawApply.draw": {
                JsonObject user = user(r);
                // Checks run in this order: card owned by the caller, amount parses, amount
                // positive, amount within balance; nothing changes before all of them pass.
                JsonObject card = own("cards", user, r.get("id"), "请选择银行卡");
                BigDecimal money;
                try {
                    money = new BigDecimal(r.get("money"));
                } catch (NumberFormatException e) {
                    throw new Refused(1, "请填写正确的金额");
                }
                BigDecimal balance = new BigDecimal(s(user, "balance"));
                if (money.signum() <= 0) {
                    throw new Refused(1, "请填写正确的金额");
                }
                if (money.compareTo(balance) > 0) {
                    throw new Refused(1, "余额不足");
                }
                // E.g. balance "100.00" and money "30.5" leave 69.50, stored as "69.50" and also
                // written as the record's all_money.
                balance = balance.subtract(money).setScale(2, RoundingMode.HALF_UP);
                user.addProperty("balance", balance.toPlainString());
                JsonObject record = insert("balance_records", user);
                record.addProperty("action", "draw");
                record.addProperty("action_zh", "提现");
                record.addProperty("money", money.toPlainString());
                // pay_time is in Unix seconds.
                record.addProperty("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
                record.addProperty("all_money", balance.toPlainString());
                record.addProperty("card_id", s(card, "id"));
                return "提现申请已提交";
            }
            case "Bankcard.getAccountType":
                data.add("list", list(rows("account_types"), "id", "description"));
                return "获取成功";
            case "Bankcard.cardList":
                data.add("list", list(owned("cards", user(r)), "id", "card_id", "card_num", "card_name", "logo"));
                return "获取成功";
            case "Bankcard.addCard": {
                JsonObject user = user(r);
                // card_id names an account type, which must exist; the card's own number is
                // card_num.
                find("account_types", r.get("card_id"), "请选择账户类型");
                JsonObject card = requiredRow(r, "card_num", "请填写卡号", "card_name", "请填写持卡人姓名");
                card.addProperty("card_id", r.get("card_id"));
                insert("cards", user, card);
                // The row added is the same object now in the table, so this logo is stored with
                // the card.
                card.addProperty("logo", "/files/bank.png");
                return "添加成功";
            }
            case "Bankcard.delCard":
                // own refuses with the same message whether the card is missing or belongs to
                // another user.
                table("cards").remove(own("cards", user(r), r.get("id"), "银行卡不存在"));
                return "删除成功";
            case "Banner.getBannerList":
                // Compared as strings; without a cat_id parameter only banners lacking one match.
                data.add("list", list(where(rows("banners"), "cat_id", r.get("cat_id")), "img"));
                return "获取成功";
            case "Article.getSubCatList": {
                List<JsonObject> children = where(rows("categories"), "pid", r.get("pid"));
                // Children of pid, cut to the first per (10 by default); there is no page
                // parameter here.
                data.add("sublist", list(children.subList(0, Math.min(children.size(), r.number("per", 10))),
                        "cat_id", "cat_name", "img"));
                return "获取成功";
            }
            case "Article.getArticleList":
                // Newest first, filtered by category, then one page.
                data.add("list", list(page(where(newestFirst("articles"), "cat_id", r.get("cat_id")), r),
                        "article_id", "title", "img"));
                return "获取成功";
            case "Article.getArticleMsg":
                data.add("article_msg", pick(find("articles", r.get("article_id"), "文章不存在"), "article_id", "title", "content"));
                return "获取成功";
            case "Article.getIndexHouseList": {
                // Up to three newest buys followed by up to three newest sales, six rows at most;
                // type tells the two kinds apart.
                List<JsonObject> items = new ArrayList<>(newestFirst("buys").subList(0, Math.min(3, rows("buys").size())));
                items.addAll(newestFirst("sales").subList(0, Math.min(3, rows("sales").size())));
                data.add("list", list(items, "id", "title", "pubtime", "user_id", "type"));
                return "获取成功";
            }
            case "Buy.buyList":
                data.add("list", list(page(newestFirst("buys"), r), BUY_FIELDS));
                return "获取成功";
            case "Buy.getAllbuyList":
                // Same fields as buyList but only the caller's own rows.
                data.add("list", list(page(owned("buys", user(r)), r), BUY_FIELDS));
                return "获取成功";
            case "Buy.buyadd": {
                JsonObject user = user(r);
                JsonObject buy = requiredRow(r, "title", "请填写标题", "phone", "请填写联系方式",
                        "linkman", "请填写联系人", "content", "请填写需求明细");
                // pubtime is optional here and stored as given, "" when absent.
                buy.addProperty("pubtime", r.get("pubtime"));
                buy.addProperty("type", "B");
                insert("buys", user, buy);
                return "发布成功";
            }
            case "Buy.BuyMsg":
                // The fields go directly into data rather than under a nested key.
                copyInto(data, pick(find("buys", r.get("id"), "信息不存在"), BUY_FIELDS));
                return "获取成功";
            case "Buy.delMyrelease":
                table("buys").remove(own("buys", user(r), r.get("id"), "只能删除自己发布的信息"));
                return "删除成功";
            case "Sale.saleList":
                data.add("list", list(page(newestFirst("sales"), r), SALE_FIELDS));
                return "获取成功";
            case "Sale.saleadd": {
                JsonObject user = user(r);
                JsonObject sale = requiredRow(r, "title", "请填写标题", "phone", "请填写联系方式",
                        "house_style", "请选择房源类型", "area", "请填写室内面积",
                        "detail_address", "请填写详细地址", "pubtime", "请填写出售时间");
                // The chosen house style is also stored as cat_name, which the list answers show.
                sale.addProperty("cat_name", r.get("house_style"));
                sale.addProperty("type", "S");
                JsonArray imgs = new JsonArray();
                // Files sent as img or img[] are all stored, in order; the first is the cover, or
                // "" when there are none.
                for (String path : store(r, "img")) {
                    imgs.add(path);
                }
                sale.add("imgs", imgs);
                sale.addProperty("cover", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
                insert("sales", user, sale);
                return "发布成功";
            }
            case "Sale.saleMsg": {
                JsonObject sale = find("sales", r.get("id"), "信息不存在");
                copyInto(data, pick(sale, SALE_FIELDS));
                JsonArray urls = new JsonArray();
                for (JsonElement img : sale.getAsJsonArray("imgs")) {
                    // Stored image paths are relative, e.g. /uploads/3.jpg, so each is prefixed
                    // with the fixed image host.
                    urls.add("http://images.example" + img.getAsString());
                }
                data.add("imgs", urls);
                return "获取成功";
            }
            case "Decorate.getHousestyle":
                data.add("list", list(rows("house_styles"), "id", "description"));
                return "获取成功";
            case "Decorate.decorateadd": {
                JsonObject user = user(r);
                JsonObject order = requiredRow(r, "house_name", "请填写户主姓名", "phone", "请填写户主电话",
                        "area", "请填写室内面积", "city", "请选择市", "county", "请选择县区",
                        "detail_address", "请填写详细地址", "house_style", "请选择房源类型");
                order.addProperty("pubtime", r.get("pubtime"));
                // status is stored as a number, unlike the string fields; s() still reads it as
                // "1".
                order.addProperty("status", 1);
                insert("decorates", user, order);
                return "提交成功";
            }
            case "Decorate.getDecorate":
                data.add("list", list(page(owned("decorates", user(r)), r), "id", "status", "pubtime", "house_name",
                        "phone", "area", "city", "county", "detail_address"));
                return "获取成功";
            case "Decorate.delMyrelease":
                table("decorates").remove(own("decorates", user(r), r.get("id"), "只能删除自己发布的信息"));
                return "删除成功";
            case "Message.online":
                // The feedback row holds only content, with its id and user_id.
                insert("feedback", user(r), requiredRow(r, "content", "请填写反馈内容"));
                return "感谢您的反馈";
            default:
                // Unknown c/a pairs are refused with code 404 inside a normal 200 reply.
                throw new Refused(404, "接口不存在");
        }
    }

    private static final String[] BUY_FIELDS = {"id", "title", "content", "linkman", "phone", "pubtime", "user_id", "type"};
    private static final String[] SALE_FIELDS = {"id", "title", "phone", "house_style", "area", "detail_address",
            "pubtime", "user_id", "type", "cat_name", "cover"};

    /** Every user, with num (recommended), profit (decoration requests) and totalcount (income). */
    private String rank(JsonObject data, final String by) {
        List<JsonObject> board = new ArrayList<>();
        for (JsonObject user : rows("users")) {
            JsonObject row = new JsonObject();
            row.addProperty("nickname", s(user, "username"));
            row.addProperty("avatar", s(user, "avatar"));
            // num is read from the user's recommend field as stored.
            row.addProperty("num", s(user, "recommend"));
            row.addProperty("profit", String.valueOf(owned("decorates", user).size()));
            // Only recharge records count; a user with none gets a null totalcount, which amount()
            // ranks as zero. E.g. recharges of 50 and 20.5 give "70.5".
            BigDecimal income = null;
            for (JsonObject record : owned("balance_records", user)) {
                if ("recharge".equals(s(record, "action"))) {
                    income = (income == null ? BigDecimal.ZERO : income).add(new BigDecimal(s(record, "money")));
                }
            }
            row.addProperty("totalcount", income == null ? null : income.toPlainString());
            board.add(row);
        }
        // Descending by the chosen field as a decimal; Collections.sort is stable, so ties keep
        // the users' table order.
        Collections.sort(board, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return amount(b, by).compareTo(amount(a, by));
            }
        });
        data.add("list", list(board, "nickname", "avatar", "num", "profit", "totalcount"));
        return "获取成功";
    }

    private static BigDecimal amount(JsonObject row, String key) {
        // s() reads a missing or null field as "", taken as zero here.
        return s(row, key).isEmpty() ? BigDecimal.ZERO : new BigDecimal(s(row, key));
    }

    // ---- data ----

    private JsonArray table(String name) {
        // A missing table is created on first use, so reading an unknown table gives no rows.
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        // A new list each call, but its elements are the live row objects, so changing one changes
        // db.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private List<JsonObject> newestFirst(String name) {
        List<JsonObject> rows = rows(name);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                // Ids compare as numbers: 2, 10, 3 sort as 10, 3, 2, whereas as strings 10 would
                // fall last.
                return Long.compare(Long.parseLong(s(b, "id")), Long.parseLong(s(a, "id")));
            }
        });
        return rows;
    }

    private List<JsonObject> owned(String name, JsonObject user) {
        // Only rows whose user_id string equals the user's id.
        return where(newestFirst(name), "user_id", s(user, "id"));
    }

    private static List<JsonObject> where(List<JsonObject> rows, String key, String value) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject row : rows) {
            // Through s(), a row lacking the key matches only "".
            if (s(row, key).equals(value)) {
                matching.add(row);
            }
        }
        return matching;
    }

    private JsonObject find(String name, String id, String refusal) {
        // Linear scan on the id string; no match refuses with code 1 and the given message.
        for (JsonObject row : rows(name)) {
            if (s(row, "id").equals(id)) {
                return row;
            }
        }
        throw new Refused(1, refusal);
    }

    private JsonObject own(String name, JsonObject user, String id, String refusal) {
        JsonObject row = find(name, id, refusal);
        // The same refusal as for a missing row, so the caller cannot tell the two apart.
        if (!s(row, "user_id").equals(s(user, "id"))) {
            throw new Refused(1, refusal);
        }
        return row;
    }

    private JsonObject insert(String name, JsonObject user) {
        return insert(name, user, new JsonObject());
    }

    private JsonObject insert(String name, JsonObject user, JsonObject row) {
        // The new id is the largest present plus one: ids 1, 4, 2 give 5, an empty table gives 1,
        // and deleting the top row lets its id be used again.
        long id = 0;
        for (JsonObject existing : rows(name)) {
            id = Math.max(id, Long.parseLong(s(existing, "id")));
        }
        row.addProperty("id", String.valueOf(id + 1));
        row.addProperty("user_id", s(user, "id"));
        // The row object itself is stored and returned, so properties the caller adds afterwards
        // land in the table.
        table(name).add(row);
        return row;
    }

    private JsonObject user(Request r) {
        String id = tokens.get(r.get("token"));
        if (id == null) {
            // An unknown or missing token gives 105; a token whose user row is gone is refused by
            // find() with code 1 and the same message.
            throw new Refused(105, "请先登录");
        }
        return find("users", id, "请先登录");
    }

    private List<String> store(Request r, String key) {
        List<String> paths = new ArrayList<>();
        List<byte[]> files = r.files.get(key);
        // No files under the key gives an empty list.
        for (byte[] file : files == null ? Collections.<byte[]>emptyList() : files) {
            // Paths number uploads from 1 across all fields, e.g. with two stored the next is
            // /uploads/3.jpg; the .jpg name holds for any file type, so file() serves every upload
            // as image/jpeg.
            String path = "/uploads/" + (uploads.size() + 1) + ".jpg";
            uploads.put(path, file);
            paths.add(path);
        }
        return paths;
    }

    private static String required(Request r, String key, String refusal) {
        // Empty after trimming counts as missing; the trimmed value is what gets returned.
        if (r.get(key).isEmpty()) {
            throw new Refused(1, refusal);
        }
        return r.get(key);
    }

    /** A row of the named parameters, each given with the message that refuses it when empty. */
    private static JsonObject requiredRow(Request r, String... keysAndRefusals) {
        JsonObject row = new JsonObject();
        // The arguments must alternate key and message; keys are checked in order, so the first
        // empty one decides the refusal.
        for (int i = 0; i < keysAndRefusals.length; i += 2) {
            row.addProperty(keysAndRefusals[i], required(r, keysAndRefusals[i], keysAndRefusals[i + 1]));
        }
        return row;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Request r) {
        // p is 1-based and per at least 1; e.g. 25 rows with per 10: p 3 gives rows 20 to 24,
        // while p 4 starts at 30, clamped to 25, and gives none.
        int per = Math.max(1, r.number("per", 10));
        int from = (Math.max(1, r.number("p", 1)) - 1) * per;
        // A subList view of rows, not a copy.
        return rows.subList(Math.min(from, rows.size()), Math.min(from + per, rows.size()));
    }

    private static String s(JsonObject row, String key) {
        JsonElement value = row.get(key);
        // Numbers come back as their text, e.g. status 1 as "1".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            // Only keys present are copied, and the same element objects are added rather than
            // copies.
            if (row.has(key)) {
                picked.add(key, row.get(key));
            }
        }
        return picked;
    }

    private static JsonArray list(List<JsonObject> rows, String... keys) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(pick(row, keys));
        }
        return list;
    }

    private static void copyInto(JsonObject target, JsonObject source) {
        // Keys already in target are overwritten.
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            target.add(entry.getKey(), entry.getValue());
        }
    }
}
