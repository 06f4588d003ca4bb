package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's content server (frame, background, overlay, sticker, font and spiral
 * packages). Serves the list endpoints the app requests and everything their urlRoot names, from
 * the small catalogue below: images are solid-colour PNGs made here, fonts copies of a machine
 * font, package zips built on request. List responses are Base64-encoded, the encoding
 * com.google.android.exoplayer.ex.decrypt reverses. JDK only, so it runs on its own:
 * {@code java -cp target/classes contentserver.ContentServer 8123}.
 */
public class ContentServer {
    private static final String DATA = "/202007collagemakerlayout/data/40917_";
    /** Folder under the base URL that holds the packages; it names no content type. */
    private static final String ROOT = "/c/";
    private static final int SIZE = 64;
    private static final int[] COLOURS = {0xe53935, 0x8e24aa, 0x3949ab, 0x039be5, 0x00897b, 0x7cb342, 0xfdd835, 0xfb8c00, 0x6d4c41};

    // type folder, item file prefix, packages as "eventName:item count"
    private static final String[][] PACKAGES = {
            {"frame", "frame_", "Summer_1:3", "Retro_2:2"},
            {"background", "bg_", "Pastel_1:3", "Dots_2:2"},
            {"overlay", "overlay_", "Light_1:3", "Bokeh_2:2"},
            {"sticker", "s_", "Emoji_1:3", "Party_2:2"},
    };
    private static final String[][] FONTS = {{"Script", "Handy", "Curly"}, {"Heavy", "Block", "Wide", "Round"}};
    // spiral tab name, then item ids
    private static final String[][] SPIRALS = {{"Neon", "n1", "n2"}, {"Magic", "m1", "m2"}};
    private static final String[][] BIRTHDAY = {{"Birthday", "1", "2", "3"}, {"Balloons", "4", "5"}};

    private final HttpServer server;
    private final Map<String, Content> files = new LinkedHashMap<>();
    private byte[] font;

    private interface Content {
        byte[] get() throws IOException;
    }

    private ContentServer(HttpServer server) {
        this.server = server;
        String root = getBaseUrl() + ROOT;
        for (String[] type : PACKAGES) {
            StringBuilder data = new StringBuilder();
            for (int p = 2; p < type.length; p++) {
                String eventName = type[p].split(":")[0];
                int count = Integer.parseInt(type[p].split(":")[1]);
                String pkg = type[0] + "/" + eventName.split("_")[0] + "/";
                boolean sticker = type[0].equals("sticker");
                Map<String, Content> zip = new LinkedHashMap<>();
                for (int j = 1; j <= count; j++) {
                    Content image = png(type[0], p * 10 + j);
                    zip.put(type[1] + j + ".png", image);
                    if (sticker) {
                        files.put(ROOT + pkg + type[1] + j + ".png", image);
                    } else {
                        files.put(ROOT + pkg + "mini/" + type[1] + j + ".png", image);
                        files.put(ROOT + pkg + "orig/" + type[1] + j + ".png", image);
                    }
                }
                files.put(ROOT + pkg + "thumb.png", png(type[0], p * 10));
                files.put(ROOT + pkg + "preview.png", png(type[0], p * 10 + 1));
                files.put(ROOT + pkg + eventName.split("_")[0] + ".zip", zip(zip));
                data.append(data.length() == 0 ? "" : ",").append("{\"eventId\":").append(p - 1)
                        .append(",\"eventName\":\"").append(eventName).append("\",\"isPro\":false")
                        .append(",\"urlThumb\":\"").append(pkg).append("thumb.png\"")
                        .append(",\"urlHomePreview\":\"").append(pkg).append("preview.png\"")
                        .append(",\"urlZip\":\"").append(pkg).append(eventName.split("_")[0]).append(".zip\"")
                        .append(",\"content\":{\"idStart\":1,\"idFinish\":").append(count)
                        .append(",\"imgType\":\".png\",\"miniType\":\".png\"")
                        .append(sticker ? ",\"urlMini\":null,\"urlOriginal\":null,\"urlSticker\":\"" + pkg + type[1] + "\""
                                : ",\"urlMini\":\"" + pkg + "mini/" + type[1] + "\",\"urlOriginal\":\"" + pkg + "orig/" + type[1] + "\",\"urlSticker\":null")
                        .append("}}");
            }
            list(DATA + type[0] + "_data.json", "{\"urlRoot\":\"" + root + "\",\"data\":[" + data + "]}");
        }

        StringBuilder fonts = new StringBuilder();
        for (int i = 0; i < FONTS.length; i++) {
            String pkg = "textfont/" + FONTS[i][0] + "/";
            StringBuilder content = new StringBuilder();
            Map<String, Content> zip = new LinkedHashMap<>();
            for (int j = 1; j < FONTS[i].length; j++) {
                files.put(ROOT + pkg + FONTS[i][j] + ".png", png("textfont", i * 10 + j));
                // entry names sort in content order; the app renames them to the titles after unzipping
                zip.put("0" + j + ".ttf", this::font);
                content.append(j == 1 ? "" : ",").append("{\"title\":\"").append(FONTS[i][j])
                        .append("\",\"urlThumb\":\"").append(pkg).append(FONTS[i][j]).append(".png\"}");
            }
            files.put(ROOT + pkg + "thumb.png", png("textfont", i * 10));
            files.put(ROOT + pkg + FONTS[i][0] + ".zip", zip(zip));
            fonts.append(i == 0 ? "" : ",").append("{\"eventId\":").append(i + 1).append(",\"eventName\":\"")
                    .append(FONTS[i][0]).append("\",\"isPro\":false,\"urlThumb\":\"").append(pkg)
                    .append("thumb.png\",\"urlZip\":\"").append(pkg).append(FONTS[i][0]).append(".zip\",\"content\":[")
                    .append(content).append("]}");
        }
        list(DATA + "font_data.json", "{\"urlRoot\":\"" + root + "\",\"data\":[" + fonts + "]}");

        StringBuilder spirals = new StringBuilder();
        for (int i = 0; i < SPIRALS.length; i++) {
            StringBuilder content = new StringBuilder();
            for (int j = 1; j < SPIRALS[i].length; j++) {
                String id = SPIRALS[i][j];
                String pkg = "spiral/" + id + "/";
                Map<String, Content> zip = new LinkedHashMap<>();
                zip.put("back.png", png("spiral", i * 10 + j));
                zip.put("front.png", png("overlay", i * 10 + j));
                files.put(ROOT + pkg + "icon.png", png("spiral", i * 10 + j + 5));
                files.put(ROOT + pkg + "back.png", zip.get("back.png"));
                files.put(ROOT + pkg + "front.png", zip.get("front.png"));
                files.put(ROOT + pkg + id + ".zip", zip(zip));
                content.append(j == 1 ? "" : ",").append("{\"iconPath\":\"").append(pkg)
                        .append("icon.png\",\"urlZipLayer\":\"").append(pkg).append(id)
                        .append(".zip\",\"colored\":").append(j % 2 == 1).append(",\"layers\":[{\"layerOrder\":-1,\"layerPath\":\"")
                        .append(pkg).append("back.png\"},{\"layerOrder\":1,\"layerPath\":\"").append(pkg).append("front.png\"}]}");
            }
            spirals.append(i == 0 ? "" : ",").append("{\"nameType\":\"").append(SPIRALS[i][0])
                    .append("\",\"content\":[").append(content).append("]}");
        }
        list(DATA + "spriral_data.json", "{\"urlRoot\":\"" + root + "\",\"data\":[" + spirals + "]}");

        // birthday stickers: absolute URLs; the app loads the full size by dropping "_tn" and "small" -> "big"
        StringBuilder birthday = new StringBuilder();
        for (int i = 0; i < BIRTHDAY.length; i++) {
            StringBuilder images = new StringBuilder();
            for (int j = 1; j < BIRTHDAY[i].length; j++) {
                files.put("/bday/small/" + BIRTHDAY[i][j] + "_tn.png", png("sticker", 50 + i * 10 + j));
                files.put("/bday/big/" + BIRTHDAY[i][j] + ".png", png("sticker", 50 + i * 10 + j));
                images.append(j == 1 ? "" : ",").append("\"").append(getBaseUrl()).append("/bday/small/")
                        .append(BIRTHDAY[i][j]).append("_tn.png\"");
            }
            birthday.append(i == 0 ? "" : ",").append("{\"name\":\"").append(BIRTHDAY[i][0]).append("\",\"default\":\"")
                    .append(getBaseUrl()).append("/bday/small/").append(BIRTHDAY[i][1]).append("_tn.png\",\"images\":[")
                    .append(images).append("]}");
        }
        list("/photocollage/data/stickers.json", "{\"category\":[" + birthday + "]}");
    }

    public static ContentServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final ContentServer contentServer = new ContentServer(http);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "content-server");
                thread.setDaemon(true);
                return thread;
            }));
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    contentServer.serve(exchange);
                }
            });
            http.start();
            return contentServer;
        } catch (IOException e) {
            throw new IllegalStateException("content server could not listen on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ContentServer contentServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println(contentServer.getBaseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        // the path alone picks the content: query strings (?t=...) are ignored
        Content content = files.get(exchange.getRequestURI().getPath());
        byte[] body;
        try {
            body = content == null ? null : content.get();
        } catch (IOException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** A list response, Base64-encoded as the app's ex.decrypt expects. */
    private void list(String path, String json) {
        final byte[] body = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        files.put(path, () -> body);
    }

    private static Content zip(final Map<String, Content> entries) {
        final byte[][] holder = new byte[1][];
        return () -> {
            if (holder[0] != null) {
                return holder[0];
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, Content> entry : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(entry.getKey()));
                    zip.write(entry.getValue().get());
                    zip.closeEntry();
                }
            }
            holder[0] = bytes.toByteArray();
            return holder[0];
        };
    }

    /** The machine's font (DejaVu Sans, or the first TrueType font found), read once. */
    private synchronized byte[] font() throws IOException {
        if (font == null) {
            File file = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
            if (!file.exists()) {
                file = findFont(new File("/usr/share/fonts"));
            }
            if (file == null) {
                throw new IOException("no .ttf font under /usr/share/fonts");
            }
            font = Files.readAllBytes(file.toPath());
        }
        return font;
    }

    private static File findFont(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                File found = child.isDirectory() ? findFont(child) : child.getName().endsWith(".ttf") ? child : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A solid-colour placeholder PNG, its colour picked from the type and number. Frames are a
     * ring with a clear middle and overlays half transparent, so a photo under them still shows.
     */
    private static Content png(String type, int n) {
        final int rgb = COLOURS[Math.abs(type.hashCode() + n) % COLOURS.length];
        final boolean ring = type.equals("frame");
        final int alpha = type.equals("overlay") ? 0x80 : 0xff;
        final byte[][] holder = new byte[1][];
        return () -> {
            if (holder[0] == null) {
                byte[] raw = new byte[SIZE * (SIZE * 4 + 1)];
                for (int y = 0, i = 0; y < SIZE; y++) {
                    raw[i++] = 0;
                    for (int x = 0; x < SIZE; x++) {
                        boolean clear = ring && x >= SIZE / 8 && x < SIZE - SIZE / 8 && y >= SIZE / 8 && y < SIZE - SIZE / 8;
                        raw[i++] = (byte) (rgb >> 16);
                        raw[i++] = (byte) (rgb >> 8);
                        raw[i++] = (byte) rgb;
                        raw[i++] = (byte) (clear ? 0 : alpha);
                    }
                }
                // stored, not squeezed: the manager lists a package only from 1 KB of files
                Deflater deflater = new Deflater(Deflater.NO_COMPRESSION);
                deflater.setInput(raw);
                deflater.finish();
                ByteArrayOutputStream idat = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (!deflater.finished()) {
                    idat.write(buffer, 0, deflater.deflate(buffer));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                chunk(out, "IHDR", new byte[]{0, 0, 0, SIZE, 0, 0, 0, SIZE, 8, 6, 0, 0, 0});
                chunk(out, "IDAT", idat.toByteArray());
                chunk(out, "IEND", new byte[0]);
                holder[0] = out.toByteArray();
            }
            return holder[0];
        };
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, data.length);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
