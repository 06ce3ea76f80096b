package be.galribex.customcommands;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;

/**
 * Runs the stand-in server in the working directory (target/server), with the built jar alone in plugins/,
 * and keeps what it prints.
 */
public abstract class ServerTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@Before
	public void startServer() throws IOException {
		delete(Paths.get("plugins"));
		Files.createDirectories(Paths.get("plugins"));
		Files.copy(Paths.get("../CustomCommands.jar"), Paths.get("plugins/CustomCommands.jar"));
		restart();
	}

	protected void restart() throws UnsupportedEncodingException {
		output.reset();
		new Server(new PrintStream(output, true, "UTF-8"));
	}

	/** Types each line on the console and gives what was printed since the last call. */
	protected String run(String... lines) throws UnsupportedEncodingException {
		for (String line : lines)
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
		String printed = output.toString("UTF-8");
		output.reset();
		return printed;
	}

	protected static FileConfiguration database() {
		return YamlConfiguration.loadConfiguration(new File("plugins/CustomCommands/database.yml"));
	}

	protected static void delete(Path path) throws IOException {
		if (Files.exists(path))
			try (Stream<Path> files = Files.walk(path)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
	}
}
