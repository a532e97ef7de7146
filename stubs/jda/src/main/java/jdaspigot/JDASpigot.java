/* Stand-in for the JDASpigot plug-in: it only carries the JDA stand-in, for the plug-ins that use it. */
package jdaspigot;

import org.bukkit.plugin.java.JavaPlugin;

public class JDASpigot extends JavaPlugin {
}
