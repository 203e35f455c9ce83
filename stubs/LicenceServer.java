// Stand-in for the remote license checker, which can't be had here. It always refuses:
// every request gets "refused", which is no signature. It prints the id it was sent.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class LicenceServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            System.out.println("licence request, id " + exchange.getRequestURI().getPath().substring(1));
            byte[] body = "refused".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
