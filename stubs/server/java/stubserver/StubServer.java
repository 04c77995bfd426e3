// Stand-in for the app's backend: the HTTP API (JDK HttpServer) on one port, socket.io (countOnline, newMessage) and the map tiles on the other.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** Args [httpPort] [socketPort] (0 or absent = any free port); prints "READY http=P1 socket=P2". */
public final class StubServer {
    static final byte[] TILE = tile();

    public static void main(String[] args) {
        try {
            start(args);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1); // netty's threads would keep a half-started server alive
        }
    }

    static void start(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        InetAddress local = InetAddress.getByName("127.0.0.1");
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        if (socketPort == 0)
            try (ServerSocket s = new ServerSocket(0, 1, local)) {
                socketPort = s.getLocalPort();
            }

        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(socketPort);
        final SocketIOServer io = new SocketIOServer(cfg);
        io.setPipelineFactory(new TileInitializer());
        final AtomicInteger online = new AtomicInteger();
        io.addConnectListener(c -> io.getBroadcastOperations().sendEvent("countOnline", online.incrementAndGet()));
        io.addDisconnectListener(c -> io.getBroadcastOperations().sendEvent("countOnline", online.decrementAndGet()));
        io.start();

        final Api api = new Api(text -> {
            io.getBroadcastOperations().sendEvent("newMessage", Json.obj("message", text));
            return online.get();
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(local, args.length > 0 ? Integer.parseInt(args[0]) : 0), 50);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", ex -> serve(api, ex));
        http.start();

        System.out.println("READY http=" + http.getAddress().getPort() + " socket=" + socketPort);
        System.out.flush();
        watchStdin();
    }

    /** When stdin is a pipe (a parent process), its end (the parent died) ends the server. */
    static void watchStdin() {
        try {
            if (!Files.readSymbolicLink(Paths.get("/proc/self/fd/0")).toString().startsWith("pipe:")) return;
        } catch (Exception e) {
            return;
        }
        Thread t = new Thread(() -> {
            try {
                while (System.in.read() >= 0) ;
            } catch (Exception ignored) {
            }
            System.exit(0);
        });
        t.setDaemon(true);
        t.start();
    }

    static void serve(Api api, HttpExchange ex) {
        try {
            Map<String, String> p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Api.Upload upload = null;
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data"))
                upload = multipart(body, type, p);
            else if (body.length > 0)
                form(new String(body, StandardCharsets.UTF_8), p);
            String token = ex.getRequestHeaders().getFirst("Authorization");
            Api.Reply r = api.handle(ex.getRequestMethod(), ex.getRequestURI().getPath(), p, token, upload);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            ex.getResponseBody().write(r.body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> p) throws java.io.UnsupportedEncodingException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: the part "file" is returned, other parts go into p. */
    static Api.Upload multipart(byte[] body, String type, Map<String, String> p) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return null;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        Api.Upload up = null;
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || b[start] == '-') break;
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = head < 0 ? -1 : indexOf(b, delim, head + 4);
            if (next < 0) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, next);
            String name = attr(headers, "(?<![a-z])name"), fileName = attr(headers, "filename");
            if ("file".equals(name)) {
                up = new Api.Upload();
                up.name = fileName;
                up.data = data;
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(headers);
                String declared = ct.find() ? ct.group(1).trim() : "application/octet-stream";
                up.type = declared.equalsIgnoreCase("application/octet-stream") ? "image/jpeg" : declared;
            } else if (name != null && fileName == null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return up;
    }

    static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++)
                if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 256 px light grey tile with a thin grid line on its top and left edges. */
    static byte[] tile() {
        try {
            BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(238, 238, 238));
            g.fillRect(0, 0, 256, 256);
            g.setColor(new Color(208, 208, 208));
            g.drawLine(0, 0, 255, 0);
            g.drawLine(0, 0, 0, 255);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** socket.io's pipeline plus a handler that answers GET /imaptiles/{z}/{x}/{y}.png and passes the rest on. */
    static final class TileInitializer extends SocketIOChannelInitializer {
        /**
         * Any digits match for z, x and y, with no range check, and every match gets the same
         * plain grey PNG from TILE, unlike a real map tile server, which sends the image for that
         * zoom level and position.
         */
        static final Pattern PATH = Pattern.compile("/imaptiles/\\d+/\\d+/\\d+\\.png");

        @Override
        protected void initChannel(Channel ch) throws Exception {
            super.initChannel(ch);
            ch.pipeline().addAfter(HTTP_ENCODER, "tiles", new ChannelInboundHandlerAdapter() {
                @Override
                public void channelRead(ChannelHandlerContext ctx, Object msg) {
                    if (!(msg instanceof FullHttpRequest)
                            || !PATH.matcher(new QueryStringDecoder(((FullHttpRequest) msg).uri()).path()).matches()) {
                        ctx.fireChannelRead(msg);
                        return;
                    }
                    boolean keepAlive = HttpUtil.isKeepAlive((FullHttpRequest) msg);
                    ((FullHttpRequest) msg).release();
                    FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                            Unpooled.wrappedBuffer(TILE));
                    res.headers().set(HttpHeaderNames.CONTENT_TYPE, "image/png").setInt(HttpHeaderNames.CONTENT_LENGTH, TILE.length);
                    if (keepAlive) res.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
                    ChannelFuture f = ctx.writeAndFlush(res);
                    if (!keepAlive) f.addListener(ChannelFutureListener.CLOSE);
                }
            });
        }
    }
}
