/*
 * Checks the plugin's update check and download against a local HTTPS update site whose files live
 * under ../site. Before each test the site starts on a free port, the JVM trusts its certificate
 * and routes all HTTPS through it as a proxy, and op Steve joins. update.php holds the answer: the
 * version, the config flag and the database flag, joined by underscores. /cc update answers within
 * the run call, while ArgUpdate's answer comes from another thread and is awaited with until.
 */
package be.galribex.customcommands;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThat;

import be.galribex.customcommands.commands.ArgUpdate;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.UpdateSite;

public class UpdateTest extends ServerTest {
	private static final Path SITE = Paths.get("../site/services/v2/plugins/CustomCommands");
	/**
	 * The download must reproduce these bytes exactly.
	 */
	private static final byte[] JAR = {'P', 'K', 3, 4, 0, -1};
	private ServerSocket site;

	@Before
	public void startSite() throws Exception {
		delete(Paths.get("../site"));
		Files.createDirectories(SITE.resolve("files"));
		site = UpdateSite.start(Paths.get("../site").toFile(), 0);
		// Trusting the keystore in site.p12 lets HTTPS connections accept the site's certificate;
		// the factory becomes the default for every later HttpsURLConnection in this JVM.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(UpdateSite.keystore(new File("../site.p12")));
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		// With the site as the HTTPS proxy, a request to any host the plugin names reaches the
		// local site.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(site.getLocalPort()));
		run("join Steve", "op Steve");
	}

	@After
	public void stopSite() throws Exception {
		site.close();
	}

	/** What is printed until the text is, which a task on a thread of its own prints; at most 10 s. */
	private String until(String text) throws Exception {
		String out = run();
		// Polls every 20 ms and gives up after 10 s, returning what came so far so that the
		// failing assertion shows it.
		for (long end = System.currentTimeMillis() + 10000; !out.contains(text) && System.currentTimeMillis() < end; out += run())
			Thread.sleep(20);
		return out;
	}

	private String argUpdate(String last) throws Exception {
		new ArgUpdate().runUpdateCommand(Bukkit.getPlayer("Steve"), new String[] {"update"});
		// The ticks let tasks the command scheduled run on the main thread before the wait for the
		// reply.
		for (int i = 0; i < 5; i++)
			Bukkit.getServer().tick();
		return until(last);
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		// Version 1.0 counts as up to date, so it equals the built plugin's version.
		Files.write(SITE.resolve("update.php"), "1.0_false_false".getBytes());
		assertThat(run("Steve: /cc update"), containsString("[Steve] \u00a7aCustomCommands is up to date !"));
		assertThat(argUpdate("up to date"), containsString("[Steve] \u00a76\u00a7lCustomCommands \u00a7f\u00bb \u00a77CustomCommands is up to date !"));
	}

	@Test
	public void newVersionIsDownloadedAndAnnounced() throws Exception {
		Files.write(SITE.resolve("update.php"), "1.1_true_false".getBytes());
		// No jar is on the site yet, so the download fails.
		String out = argUpdate("cannot download");
		assertThat(out, containsString("[Steve] \u00a76\u00a7lCustomCommands \u00a7f\u00bb \u00a7cThe server cannot download the file."));
		assertThat(out, not(containsString("Download complete.")));

		Files.write(SITE.resolve("files/CustomCommands-v1.1.jar"), JAR);
		out = run("Steve: /cc update");
		assertThat(out, containsString("[Steve] \u00a7aDownload complete ! Follow the steps to finish the update :"));
		assertThat(out, containsString("[Steve] \u00a7a- Remove \u00a7aconfig.yml"));
		// The database flag is false, so database.yml is not among the steps.
		assertThat(out, not(containsString("database.yml")));
		assertArrayEquals(JAR, Files.readAllBytes(Paths.get("plugins/CustomCommands-v1.1.jar")));

		Files.delete(Paths.get("plugins/CustomCommands-v1.1.jar"));
		// The jar from /cc update was deleted, so finding it again proves that ArgUpdate downloads
		// as well.
		out = argUpdate("Delete");
		assertThat(out, containsString("[Steve] \u00a76\u00a7lCustomCommands \u00a7f\u00bb \u00a7eFound a new version : \u00a721.1"));
		assertThat(out, containsString("[Steve] \u00a77Delete \"config.yml\" is : \u00a7eNECESSARY\u00a77."));
		assertArrayEquals(JAR, Files.readAllBytes(Paths.get("plugins/CustomCommands-v1.1.jar")));

		Files.delete(Paths.get("plugins/CustomCommands-v1.1.jar"));
		restart();
		Server server = Bukkit.getServer();
		server.tick();
		// A single tick starts the check made at startup, and its notice goes to the console.
		assertThat(until("available"), containsString("\u00a7a[CustomCommands] A new version is available : 1.1 !"));
		run("join Alex", "join Steve", "op Steve");
		// 12000 ticks, ten minutes at 20 ticks a second, reach a later check whose notice goes
		// only to op players, so to Steve and not Alex.
		for (int i = 0; i < 12000; i++)
			server.tick();
		out = until("[Steve]");
		assertThat(out, containsString("[Steve] \u00a7a[CustomCommands] A new version is available : 1.1 !"));
		assertThat(out, not(containsString("[Alex]")));
	}

	@Test
	public void unreachableSiteIsReported() throws Exception {
		// Once this socket is closed nothing listens on its port, so the connection is refused and
		// the site counts as unreachable.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		assertThat(run("Steve: /cc update"), containsString("[Steve] \u00a7cUnable to contact the update server."));
		assertThat(argUpdate("website"), containsString("[Steve] \u00a7cThe server cannot contact the website."));
	}

	@Test(timeout = 10000)
	public void silentSiteDoesNotHoldTheServer() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
			Bukkit.getServer().tick();
			assertThat(run("join Alex"), containsString("Alex joined the game"));
		}
	}
}
