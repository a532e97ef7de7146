/*
 * Stand-in for a CraftBukkit 1.8 server: it loads the plug-ins, runs their commands, events and tasks,
 * and reads a console on standard input that plays the players, one line a step:
 *   join NAME | quit NAME | op NAME | give NAME MATERIAL [AMOUNT] | NAME /command args | click NAME SLOT
 *   close NAME | view NAME | inv NAME | wait TICKS | /command args | stop
 * There is no world, no network and no client: messages to a player print as "[NAME] text".
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

	private static final File USER_CACHE = new File("usercache.properties");

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Object[]> handlers = new ArrayList<Object[]>(); // { plugin, listener, method }
	private final Map<String, CraftPlayer> online = new LinkedHashMap<String, CraftPlayer>();
	private final Properties userCache = new Properties(); // uuid -> name of every player that joined
	private final Set<String> ops = new HashSet<String>();
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print(message);
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Loads every plug-in whose plugin.yml the class loader finds, and enables them in depend/softdepend order. */
	public CraftServer(ClassLoader loader) throws Exception {
		Bukkit.setServer(this);
		if (USER_CACHE.exists())
			try (FileReader reader = new FileReader(USER_CACHE)) {
				userCache.load(reader);
			}
		Enumeration<URL> descriptions = loader.getResources("plugin.yml");
		while (descriptions.hasMoreElements()) {
			PluginDescriptionFile description;
			try (InputStream in = descriptions.nextElement().openStream()) {
				description = new PluginDescriptionFile((Map<?, ?>) new Yaml().load(in));
			}
			JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
			plugin.init(description);
			plugins.put(description.getName(), plugin);
			for (String name : description.getCommands())
				commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
		}
		List<JavaPlugin> pending = new ArrayList<JavaPlugin>(plugins.values());
		while (!pending.isEmpty()) {
			JavaPlugin next = pending.get(0);
			for (JavaPlugin plugin : pending)
				if (!waits(plugin, pending)) {
					next = plugin;
					break;
				}
			pending.remove(next);
			String fullName = next.getDescription().getName() + " v" + next.getDescription().getVersion();
			print("[" + next.getDescription().getName() + "] Enabling " + fullName);
			synchronized (this) {
				try {
					next.setEnabled(true);
				} catch (Throwable throwable) { // as CraftBukkit: log it, disable that plug-in and go on
					print("Error occurred while enabling " + fullName + " (Is it up to date?)");
					throwable.printStackTrace(System.out);
					disablePlugin(next);
				}
			}
		}
	}

	private boolean waits(JavaPlugin plugin, List<JavaPlugin> pending) {
		// A dependency with no loaded plug-in is skipped here, and the plug-in is enabled anyway,
		// unlike Bukkit, which refuses to load a plug-in whose hard dependency is missing.
		for (String dependency : plugin.getDescription().getDependencies())
			if (pending.contains(plugins.get(dependency)))
				return true;
		return false;
	}

	public static void main(String[] args) throws Exception {
		List<URL> jars = new ArrayList<URL>();
		File[] files = new File("plugins").listFiles();
		for (File file : files == null ? new File[0] : files)
			if (file.getName().endsWith(".jar"))
				jars.add(file.toURI().toURL());
		CraftServer server = new CraftServer(new URLClassLoader(jars.toArray(new URL[0]), CraftServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		do {
			line = in.readLine();
		} while (server.run(line == null ? "stop" : line.trim()));
	}

	/** Runs one console line; answers false once the server has stopped. */
	public boolean run(String line) throws InterruptedException {
		String[] words = line.split(" +");
		if (words[0].equals("wait")) {
			Thread.sleep(50L * Integer.parseInt(words[1]));
			return true;
		}
		synchronized (this) {
			try {
				return step(line, words);
			} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
				print("Cannot run '" + line + "': " + exception.getMessage());
			} catch (RuntimeException exception) {
				exception.printStackTrace();
			}
			return true;
		}
	}

	private boolean step(String line, String[] words) {
		switch (words[0]) {
		case "":
			break;
		case "stop":
			List<JavaPlugin> enabled = new ArrayList<JavaPlugin>(plugins.values());
			for (int i = enabled.size() - 1; i >= 0; i--)
				disablePlugin(enabled.get(i));
			scheduler.shutdownNow();
			return false;
		case "join":
			join(words[1]);
			break;
		case "quit":
			player(words[1]).closeInventory();
			online.remove(words[1]);
			print(words[1] + " left the game.");
			break;
		case "op":
			ops.add(words[1]);
			print("Made " + words[1] + " a server operator");
			break;
		case "give":
			CraftPlayer.ServerInventory hand = player(words[1]).getHandle().inventory;
			hand.items[hand.itemInHandIndex] = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1);
			break;
		case "click":
			click(player(words[1]), Integer.parseInt(words[2]));
			break;
		case "close":
			player(words[1]).closeInventory();
			break;
		case "view":
			print("[" + words[1] + "] view: " + player(words[1]).getOpenInventory().getTitle());
			list(player(words[1]).getOpenInventory().getTopInventory().getContents(), -1);
			break;
		case "inv":
			CraftPlayer player = player(words[1]);
			print("[" + words[1] + "] inventory:" + (player.getItemInHand().getType() == Material.AIR ? " (hand empty)" : ""));
			list(player.getInventory().getContents(), player.getHandle().inventory.itemInHandIndex);
			break;
		default:
			if (line.startsWith("/"))
				dispatch(console, line.substring(1));
			else if (words.length > 1 && words[1].startsWith("/"))
				dispatch(player(words[0]), line.substring(line.indexOf('/') + 1));
			else
				print("Unknown console line: " + line);
		}
		return true;
	}

	private CraftPlayer player(String name) {
		if (!online.containsKey(name))
			throw new IllegalArgumentException(name + " is not online");
		return online.get(name);
	}

	private void join(String name) {
		CraftPlayer player = new CraftPlayer(this, name, getOfflinePlayer(name).getUniqueId());
		online.put(name, player);
		userCache.setProperty(player.getUniqueId().toString(), name);
		try (FileWriter writer = new FileWriter(USER_CACHE)) {
			userCache.store(writer, "players that joined");
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		print(name + " joined the game.");
		callEvent(new PlayerJoinEvent(player));
	}

	/** A click that no listener cancels moves the clicked item into the player's inventory, as the client would. */
	private void click(CraftPlayer player, int slot) {
		if (player.getOpenInventory().getTopInventory().getSize() <= slot)
			throw new IllegalArgumentException("no slot " + slot + " in the open inventory of " + player.getName());
		Inventory top = player.getOpenInventory().getTopInventory();
		ItemStack itemStack = top.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), player, slot);
		callEvent(event);
		if (!event.isCancelled() && itemStack != null && itemStack.getType() != Material.AIR) {
			top.setItem(slot, null);
			player.getInventory().addItem(itemStack);
		}
	}

	private void list(ItemStack[] items, int held) {
		for (int slot = 0; slot < items.length; slot++) {
			ItemStack itemStack = items[slot];
			if (itemStack == null || itemStack.getType() == Material.AIR)
				continue;
			String name = itemStack.getItemMeta().getDisplayName();
			List<String> lore = itemStack.getItemMeta().getLore();
			print("  " + slot + (slot == held ? "*" : "") + ": " + itemStack.getType() + " x" + itemStack.getAmount()
					+ (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " lore: " + String.join(" | ", lore)));
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		// Unlike Bukkit, there is no permission check, and a false answer from the executor is
		// ignored instead of sending the command's usage.
		if (command == null)
			sender.sendMessage("Unknown command.");
		else if (!command.getPlugin().isEnabled())
			sender.sendMessage("Cannot execute command '" + words[0] + "': plugin " + command.getPlugin().getDescription().getName() + " is disabled.");
		else
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Prints a line on the console; colour codes (§ and the character after it) are dropped. */
	public void print(String message) {
		System.out.println(message.replaceAll("§.", ""));
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	/**
	 * Handlers run in registration order here; Bukkit orders them by EventPriority and honours
	 * ignoreCancelled, and this stub does neither.
	 */
	public void callEvent(Object event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event))
				try {
					method.invoke(handler[1], event);
				} catch (InvocationTargetException exception) {
					exception.getCause().printStackTrace();
				} catch (IllegalAccessException exception) {
					exception.printStackTrace();
				}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.add(new Object[] { plugin, listener, method });
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Only the event handlers are removed here; unlike Bukkit, the plug-in's scheduled tasks keep
	 * running after it is disabled.
	 */
	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		for (Object[] handler : new ArrayList<Object[]>(handlers))
			if (handler[0] == plugin)
				handlers.remove(handler);
	}

	/** Runs the task every period ticks, first on the next tick, between console lines, as the main thread would. */
	@Override
	public BukkitTask runTaskTimer(Plugin plugin, final Runnable task, long delay, long period) {
		final ScheduledFuture<?>[] future = new ScheduledFuture<?>[1];
		future[0] = scheduler.scheduleAtFixedRate(() -> {
			synchronized (this) {
				if (!future[0].isCancelled())
					try {
						task.run();
					} catch (RuntimeException exception) {
						exception.printStackTrace();
					}
			}
		}, 50 * Math.max(delay, 1), 50 * period, TimeUnit.MILLISECONDS);
		return () -> future[0].cancel(false);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<CraftPlayer>(online.values());
	}

	@Override
	public Player getPlayer(UUID uuid) {
		for (CraftPlayer player : online.values())
			if (player.getUniqueId().equals(uuid))
				return player;
		return null;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(final UUID uuid) {
		return new OfflinePlayer() {
			public String getName() {
				return userCache.getProperty(uuid.toString());
			}

			public UUID getUniqueId() {
				return uuid;
			}
		};
	}

	/** Offline mode: the UUID derives from the name. */
	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		return getOfflinePlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * The owner is ignored here, unlike Bukkit, where it becomes the inventory's holder.
	 */
	@Override
	public Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(title, new ItemStack[size]);
	}

	/**
	 * Only the type's default size is kept here; the inventory does not keep its type, unlike
	 * Bukkit.
	 */
	@Override
	public Inventory createInventory(Player owner, InventoryType type, String title) {
		return createInventory(owner, type.getDefaultSize(), title);
	}
}
