package be.galribex.customcommands;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThat;

import be.galribex.customcommands.commands.ArgUpdate;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateSite;

public class UpdateTest extends ServerTest {
	private static final Path SITE = Paths.get("../site/services/v2/plugins/CustomCommands");
	private static final byte[] JAR = {'P', 'K', 3, 4, 0, -1};
	private HttpServer site;

	@Before
	public void startSite() throws IOException {
		delete(Paths.get("../site"));
		Files.createDirectories(SITE.resolve("files"));
		site = UpdateSite.start(Paths.get("../site").toFile(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
		run("join Steve", "op Steve");
	}

	@After
	public void stopSite() {
		site.stop(0);
	}

	private String argUpdate() throws Exception {
		new ArgUpdate().runUpdateCommand(Bukkit.getPlayer("Steve"), new String[] {"update"});
		for (int i = 0; i < 5; i++)
			((Server) Bukkit.getServer()).tick();
		return run();
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		Files.write(SITE.resolve("update.php"), "1.0_false_false".getBytes());
		assertThat(run("Steve: /cc update"), containsString("[Steve] \u00a7aCustomCommands is up to date !"));
		assertThat(argUpdate(), containsString("[Steve] \u00a76\u00a7lCustomCommands \u00a7f\u00bb \u00a77CustomCommands is up to date !"));
	}

	@Test
	public void newVersionIsDownloadedAndAnnounced() throws Exception {
		Files.write(SITE.resolve("update.php"), "1.1_true_false".getBytes());
		Files.write(SITE.resolve("files/CustomCommands-v1.1.jar"), JAR);
		String out = run("Steve: /cc update");
		assertThat(out, containsString("[Steve] \u00a7aDownload complete ! Follow the steps to finish the update :"));
		assertThat(out, containsString("[Steve] \u00a7a- Remove \u00a7aconfig.yml"));
		assertThat(out, not(containsString("database.yml")));
		assertArrayEquals(JAR, Files.readAllBytes(Paths.get("plugins/CustomCommands-v1.1.jar")));

		Files.delete(Paths.get("plugins/CustomCommands-v1.1.jar"));
		out = argUpdate();
		assertThat(out, containsString("[Steve] \u00a76\u00a7lCustomCommands \u00a7f\u00bb \u00a7eFound a new version : \u00a721.1"));
		assertThat(out, containsString("[Steve] \u00a77Delete \"config.yml\" is : \u00a7eNECESSARY\u00a77."));
		assertArrayEquals(JAR, Files.readAllBytes(Paths.get("plugins/CustomCommands-v1.1.jar")));

		Files.delete(Paths.get("plugins/CustomCommands-v1.1.jar"));
		restart();
		Server server = (Server) Bukkit.getServer();
		server.tick();
		assertThat(run(), containsString("\u00a7a[CustomCommands] A new version is available : 1.1 !"));
		run("join Steve", "op Steve", "join Alex");
		for (int i = 0; i < 12000; i++)
			server.tick();
		out = run();
		assertThat(out, containsString("[Steve] \u00a7a[CustomCommands] A new version is available : 1.1 !"));
		assertThat(out, not(containsString("[Alex]")));
	}

	@Test
	public void unreachableSiteIsReported() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		assertThat(run("Steve: /cc update"), containsString("[Steve] \u00a7cUnable to contact the update server."));
		assertThat(argUpdate(), containsString("[Steve] \u00a7cThe server cannot contact the website."));
	}
}
