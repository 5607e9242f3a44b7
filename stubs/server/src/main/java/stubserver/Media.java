// Stand-in for the app's server: serves the images and files whose URLs it hands out
// (uploaded photos as sent, otherwise plain placeholder images and a small generated PDF).
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Media {
    private static final Map<String, byte[]> placeholders = new HashMap<>();

    private Media() {
    }

    static void register(Router r) {
        r.open("GET", "media/{file}", Media::serve);
    }

    private static void serve(Exchange x) throws IOException {
        String file = x.param("file");
        long id = Json.toLong(file.replaceAll("\\..*$", ""), -1);
        Store.MediaItem item = x.store.media.get(id);
        if (item == null) {
            x.error(404, 404, "No such file");
            return;
        }
        byte[] bytes = item.bytes();
        if (bytes == null) bytes = item.kind().equals("pdf") ? pdf(item.label()) : placeholder(item.kind(), item.label());
        x.send(200, item.contentType(), bytes);
    }

    /** A 160x160 PNG: one solid shape per kind on a background colour per kind. */
    static synchronized byte[] placeholder(String kind, String label) throws IOException {
        String key = kind + "|" + (kind.equals("qr") ? label : "");
        byte[] cached = placeholders.get(key);
        if (cached != null) return cached;
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (kind.equals("qr")) {
            drawCode(g, label);
        } else {
            g.setColor(background(kind));
            g.fillRect(0, 0, 160, 160);
            g.setColor(Color.WHITE);
            switch (kind) {
                case "car" -> g.fillRoundRect(25, 55, 110, 50, 20, 20);
                case "round" -> g.fillPolygon(new Polygon(new int[]{80, 135, 25}, new int[]{30, 125, 125}, 3));
                case "notice", "splash" -> g.fillPolygon(new Polygon(new int[]{80, 135, 80, 25}, new int[]{25, 80, 135, 80}, 4));
                default -> g.fillOval(35, 35, 90, 90);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        placeholders.put(key, out.toByteArray());
        return out.toByteArray();
    }

    private static Color background(String kind) {
        return switch (kind) {
            case "student" -> new Color(0x1E88E5);
            case "parent" -> new Color(0x43A047);
            case "driver", "third" -> new Color(0x6D4C41);
            case "car" -> new Color(0xEF6C00);
            case "round" -> new Color(0x8E24AA);
            case "employee", "collaborator" -> new Color(0x00897B);
            case "splash" -> new Color(0x283593);
            default -> new Color(0x616161);
        };
    }

    /** A black-on-white grid drawn from the code's text, standing in for a QR picture. */
    private static void drawCode(Graphics2D g, String text) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 160);
        g.setColor(Color.BLACK);
        int h = text.hashCode();
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                h = h * 31 + x * 7 + y;
                if ((h >>> 13 & 1) == 1) g.fillRect(x * 10, y * 10, 10, 10);
            }
        }
        for (int[] c : new int[][]{{0, 0}, {110, 0}, {0, 110}}) {
            g.setColor(Color.BLACK);
            g.fillRect(c[0], c[1], 50, 50);
            g.setColor(Color.WHITE);
            g.fillRect(c[0] + 8, c[1] + 8, 34, 34);
            g.setColor(Color.BLACK);
            g.fillRect(c[0] + 15, c[1] + 15, 20, 20);
        }
    }

    /** A one-page PDF that shows the document's name. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", " ").replaceAll("[^\\x20-\\x7e]", "?");
        String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
