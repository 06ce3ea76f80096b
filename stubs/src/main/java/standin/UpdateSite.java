// Stand-in for the plugin's update site, which can't be had here, on 127.0.0.1. The plugin reaches it as
// its HTTPS proxy (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port>): each tunnel that it asks for
// ends here, in TLS with the certificate of updates.example that <folder>.p12 holds (made with the JDK's
// keytool when missing; the plugin's JVM trusts it with -Djavax.net.ssl.trustStore=<folder>.p12
// -Djavax.net.ssl.trustStorePassword=standin). It answers with the file found at the request's path
// under <folder>, or 404.
// Run: java -cp bukkit-standin.jar standin.UpdateSite <folder> <port>
package standin;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateSite {
	public static final String PASSWORD = "standin";
	private static final Pattern LENGTH = Pattern.compile("(?i)\r\ncontent-length: *(\\d+)");

	public static ServerSocket start(File folder, int port) throws Exception {
		SSLContext tls = SSLContext.getInstance("TLS");
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keystore(new File(folder.getPath() + ".p12")), PASSWORD.toCharArray());
		tls.init(keys.getKeyManagers(), null, null);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!server.isClosed())
				try (Socket proxied = server.accept()) {
					head(proxied.getInputStream());
					proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					answer(tls.getSocketFactory().createSocket(proxied, null, true), folder);
				} catch (IOException e) {
					if (!server.isClosed())
						e.printStackTrace();
				}
		}).start();
		return server;
	}

	// The site's key and certificate, for the host name updates.example.
	public static KeyStore keystore(File file) throws Exception {
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		if (!file.exists() && new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
				"-keyalg", "RSA", "-validity", "3650", "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example").inheritIO().start().waitFor() != 0)
			throw new IOException("keytool could not make " + file);
		KeyStore keystore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keystore.load(in, PASSWORD.toCharArray());
		}
		return keystore;
	}

	private static void answer(Socket tunnel, File folder) throws IOException {
		try (Socket socket = tunnel) {
			InputStream in = socket.getInputStream();
			String head = head(in);
			Matcher length = LENGTH.matcher(head);
			new DataInputStream(in).readFully(new byte[length.find() ? Integer.parseInt(length.group(1)) : 0]);
			File file = new File(folder, head.split(" ")[1].split("\\?")[0]);
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			OutputStream out = socket.getOutputStream();
			out.write(((file.isFile() ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		}
	}

	// A request's line and headers, up to the empty line.
	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c < 0)
				throw new EOFException();
			head.append((char) c);
		}
		return head.toString();
	}

	public static void main(String[] args) throws Exception {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}
}
