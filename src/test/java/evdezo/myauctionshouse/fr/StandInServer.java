package evdezo.myauctionshouse.fr;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import com.sun.net.httpserver.HttpServer;

/*
 * Starts the stand-in server in-process, with the plug-ins of the test class path, in a new plugins/ folder,
 * and a SpigotMC update API on this machine.
 */
public abstract class StandInServer {

	/**
	 * Relative to the working directory. Each test deletes plugins/ before its server starts.
	 */
	protected static final File FOLDER = new File("plugins/MyAuctionsHouse");

	// The version the SpigotMC API answers; null answers the plug-in's own
	protected static String latestVersion;
	private static HttpServer spigotmc;

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected CraftServer server;

	@BeforeClass
	public static void startSpigotMC() throws IOException {
		// Port 0 takes a free port, and the port actually bound goes into the system property
		// below.
		spigotmc = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		spigotmc.createContext("/", exchange -> {
			// By default it answers the running plug-in's own version, so no update is announced.
			byte[] body = (latestVersion != null ? latestVersion : Main.instance.getDescription().getVersion()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		spigotmc.start();
		System.setProperty("myauctionshouse.spigotmc.api", "http://localhost:" + spigotmc.getAddress().getPort() + "/legacy/update.php");
	}

	@AfterClass
	public static void stopSpigotMC() {
		spigotmc.stop(0);
	}

	@Before
	public void start() throws Exception {
		// Reset so that a version set by one test never reaches the next.
		latestVersion = null;
		delete(new File("plugins"));
		// All console output is captured here. run and restart slice it from the byte count before
		// they start.
		System.setOut(new PrintStream(output, true, "UTF-8"));
		server = new CraftServer(getClass().getClassLoader());
	}

	@After
	public void stop() throws Exception {
		server.run("stop");
		System.setOut(console);
	}

	/** Stops the server and starts it again; answers what it printed. */
	protected String restart() throws Exception {
		int from = output.size();
		server.run("stop");
		// plugins/ is kept, so files, config and storage choice carry over to the new start.
		server = new CraftServer(getClass().getClassLoader());
		return since(from);
	}

	/** Runs console lines; answers what the server printed meanwhile. */
	protected String run(String... lines) throws InterruptedException {
		int from = output.size();
		for (String line : lines)
			server.run(line);
		return since(from);
	}

	protected String output() {
		return since(0);
	}

	private String since(int from) {
		byte[] bytes = output.toByteArray();
		return new String(Arrays.copyOfRange(bytes, from, bytes.length), StandardCharsets.UTF_8);
	}

	/** The player puts a new item of that material up for sale, in the category of that slot (0 Agriculture ... 4 Others). */
	protected void sell(String player, String material, int price, int category) throws InterruptedException {
		run("give " + player + " " + material, player + " /mah sell " + price, "click " + player + " " + category);
	}

	protected static void assertContains(String text, String... expected) {
		for (String part : expected)
			assertTrue("expected \"" + part + "\" in:\n" + text, text.contains(part));
	}

	protected static int count(String text, String part) {
		// The -1 limit keeps trailing empty strings, so a match at the very end counts. For
		// example, "a-b-" split on "-" gives 3 strings, which counts 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	protected static YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(new File(FOLDER, "config.yml"));
	}

	protected static void edit(String file, String path, Object value) throws IOException {
		YamlConfiguration configuration = YamlConfiguration.loadConfiguration(new File(FOLDER, file));
		configuration.set(path, value);
		// Only the file changes. The plug-in sees the value after a reload or a restart.
		Files.write(new File(FOLDER, file).toPath(), configuration.saveToString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory. A missing file is
	 * passed over.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
