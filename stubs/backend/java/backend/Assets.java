// Backend replacement: the files the app downloads from it. Pictures (tab icons, logos, banners)
// are drawn on the fly as small PNGs, the update package is a small zip archive, and every
// /h5/<name>.html page is a plain HTML page titled from data.json's "pages".
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Assets {

    /** A PNG filled with a colour taken from the name; selected tab icons ("_s") are drawn darker. */
    static byte[] png(String name, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        Color c = new Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 120 + ((h >> 16) & 0x7f));
        g.setColor(name.endsWith("_s") ? c.darker() : c);
        if (width == height) {
            g.fillOval(0, 0, width, height);
        } else {
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The update package: a zip archive holding the version it stands for. */
    static byte[] apk(String versionName, int versionCode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((versionName + " (" + versionCode + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static byte[] html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>"
                + "<p>" + escape(body) + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
