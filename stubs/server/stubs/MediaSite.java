// Stand-in for media.example: the scheme pictures under /app/scheme/, each a plain placeholder
// drawn for the scheme it is named after (a colour made from the file name, with a lighter band).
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

class MediaSite implements HttpHandler {
    private static final Pattern SCHEME = Pattern.compile("/app/scheme/([^/]+)\\.(jpe?g)");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher scheme = SCHEME.matcher(exchange.getRequestURI().getPath());
        if (scheme.matches()) {
            StubServer.reply(exchange, 200, "image/jpeg", picture(scheme.group(1)));
        } else {
            StubServer.reply(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    /** A 320x180 picture in the scheme's own colour. */
    static byte[] picture(String name) throws IOException {
        Color colour = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.75f);
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 320, 180);
        g.setColor(colour.brighter());
        g.fillRect(0, 120, 320, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
