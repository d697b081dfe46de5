// Stand-in for images.example: the calendar's month pages, each an image made for its month (a
// grid of the twelve months with that month filled in).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class ImagesSite implements HttpHandler {
    private static final Pattern MONTH = Pattern.compile("/app/calander/marathi/(0[1-9]|1[0-2])\\.jpg");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher month = MONTH.matcher(exchange.getRequestURI().getPath());
        if (month.matches()) {
            StubServer.reply(exchange, 200, "image/jpeg", monthPage(Integer.parseInt(month.group(1))));
        } else {
            StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    /** A 360x480 page: three columns by four rows of months, the given month (1-12) in orange. */
    static byte[] monthPage(int month) throws IOException {
        BufferedImage image = new BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 360, 480);
        for (int i = 0; i < 12; i++) {
            g.setColor(i == month - 1 ? new Color(0xEF6C00) : new Color(0xC8E6C9));
            g.fillRect(10 + (i % 3) * 115, 10 + (i / 3) * 115, 105, 105);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
