/*
 * Stand-in for CraftBukkit 1.8's CraftPlayer: a player that the console plays.
 * getHandle() gives the server-side player, whose public inventory holds the items array and the held slot;
 * the player's Bukkit inventory and held item are that array.
 */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {

	/** Stand-in for the server's EntityPlayer. */
	public static class EntityPlayer {
		public final ServerInventory inventory = new ServerInventory();
	}

	/** Stand-in for the server's player inventory: 36 slots, the first nine the hotbar. */
	public static class ServerInventory {
		public final ItemStack[] items = new ItemStack[36];
		public int itemInHandIndex;
	}

	private final CraftServer server;
	private final String name;
	private final UUID uuid;
	private final EntityPlayer handle = new EntityPlayer();
	private final PlayerInventory inventory = new PlayerInventory(handle.inventory.items);
	private final InventoryView craftingView = new InventoryView(new Inventory("container.crafting", new ItemStack[5]));
	private InventoryView openView;

	public CraftPlayer(CraftServer server, String name, UUID uuid) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean isOp() {
		return server.isOp(name);
	}

	@Override
	public boolean hasPermission(String permission) {
		return isOp();
	}

	@Override
	public ItemStack getItemInHand() {
		ItemStack itemStack = handle.inventory.items[handle.inventory.itemInHandIndex];
		return itemStack == null ? new ItemStack(Material.AIR, 0) : itemStack;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView getOpenInventory() {
		return openView == null ? craftingView : openView;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		openView = new InventoryView(inventory);
		return openView;
	}

	@Override
	public void closeInventory() {
		if (openView == null)
			return;
		InventoryView view = openView;
		openView = null;
		server.callEvent(new InventoryCloseEvent(view, this));
	}

	/** There is no client to send the inventory to: the console reads the array itself. */
	@Override
	public void updateInventory() {
	}
}
