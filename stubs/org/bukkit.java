// Stand-in for the Bukkit API and a server (one world, one block wide): the members the plugin calls, and a start.
package org;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import lombok.*;
import org.yaml.snakeyaml.Yaml;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.configuration.file.FileConfiguration;

public class bukkit{

	public enum ChatColor{BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, MAGIC, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;
		@Override public String toString(){
			return "\u00a7"+"0123456789abcdefklmnor".charAt(ordinal());
		}
	}
	public enum Effect{STEP_SOUND, EXTINGUISH}
	public enum Material{DIRT, GRASS, SNOW, WOOD_SPADE, STONE_SPADE, IRON_SPADE, GOLD_SPADE, DIAMOND_SPADE}

	public static class Server{
		List<Listener> listeners = new ArrayList<>();
		Map<Integer, Block> blocks = new HashMap<>();
		List<Effect> effects = new ArrayList<>();
		public Server getPluginManager(){
			return this;
		}
		public void registerEvents(Listener listener, PluginBase plugin){
			listeners.add(listener);
		}
		/**
		 * Invokes every one-parameter public method whose parameter type matches the event
		 * exactly, ignoring priority and ignoreCancelled, and returns the event, unlike Bukkit,
		 * whose callEvent returns nothing.
		 */
		@SneakyThrows public <T> T callEvent(T event){
			for(Listener listener : listeners)
				for(Method method : listener.getClass().getMethods())
					if(method.getParameterCount() == 1 && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
			return event;
		}
		/**
		 * Only records the effect, ignoring location and data.
		 */
		public void playEffect(Block location, Effect effect, int data){
			effects.add(effect);
		}
	}

	@Getter public static class PluginBase{
		Server server;
		File dataFolder;
		FileConfiguration config;
		public Logger getLogger(){
			return Logger.getLogger(getClass().getName());
		}
		@SneakyThrows public void saveResource(String name, boolean replace){
			File file = new File(dataFolder, name);
			file.getParentFile().mkdirs();
			// With replace true this copy throws when the file already exists, unlike Bukkit,
			// which overwrites it.
			if(replace || !file.exists()) Files.copy(getClass().getResourceAsStream("/"+name), file.toPath());
		}
		@SneakyThrows public FileConfiguration getConfig(){
			if(config == null) config = new FileConfiguration(new Yaml().load(Files.newInputStream(new File(dataFolder, "config.yml").toPath())));
			return config;
		}
		@SneakyThrows public void saveConfig(){
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dump(config.values).getBytes());
		}
		public void onEnable(){
		}
		public void onDisable(){
		}
	}

	public static class block{
		@Getter @Setter @RequiredArgsConstructor public static class Block{
			final Server world;
			final int height;
			Material type;
			byte data;
			public Block getLocation(){
				return this;
			}
			public Block getRelative(int x, int y, int z){
				// Ignores x and z and looks up height plus y, unlike Bukkit, which offsets all
				// three axes.
				return world.blocks.get(height+y);
			}
		}
		@Getter @AllArgsConstructor public static class BlockState{
			Material type;
		}
	}
	public static class command{
		public interface CommandSender{
			void sendMessage(String message);
		}
	}
	public static class entity{
		@RequiredArgsConstructor public static class Player implements command.CommandSender{
			final List<String> permissions;
			List<String> messages = new ArrayList<>();
			public boolean hasPermission(String permission){
				return permissions.contains(permission);
			}
			public void sendMessage(String message){
				messages.add(message);
			}
		}
	}
	public static class configuration{
		public static class file{
			@AllArgsConstructor public static class FileConfiguration{
				Map<String, Object> values;
				Object get(String path){
					Object value = values;
					for(String key : path.split("\\.")) value = ((Map<?, ?>)value).get(key);
					return value;
				}
				public String getString(String path){
					return (String)get(path);
				}
				public boolean getBoolean(String path){
					// A missing path throws here on unboxing, unlike Bukkit, which gives false;
					// getInt likewise throws instead of giving 0.
					return (Boolean)get(path);
				}
				public int getInt(String path){
					return (Integer)get(path);
				}
				@SuppressWarnings("unchecked") public List<String> getStringList(String path){
					return (List<String>)get(path);
				}
			}
		}
	}
	public static class event{
		public @interface EventHandler{
			EventPriority priority();
			boolean ignoreCancelled();
		}
		public enum EventPriority{LOW, MONITOR}
		public interface Listener{
		}
		public static class block{
			public enum Action{RIGHT_CLICK_BLOCK}
			@Getter @Setter @AllArgsConstructor public static class BlockFormEvent{
				Block block;
				BlockState newState;
				boolean cancelled;
			}
			public static class BlockSpreadEvent extends BlockFormEvent{
				public BlockSpreadEvent(Block block){
					super(block, null, false);
				}
			}
		}
		public static class player{
			@Getter @AllArgsConstructor public static class PlayerInteractEvent{
				Player player;
				Action action;
				ItemStack item;
				Block clickedBlock;
			}
		}
	}
	public static class inventory{
		@Getter @Setter @AllArgsConstructor public static class ItemStack{
			Material type;
			short durability;
		}
	}
	public static class plugin{
		public static class java{
			public static class JavaPlugin extends PluginBase{
			}
		}
	}

	// Args: the plugins folder, a block material, a tool material and the player's permissions.
	@SneakyThrows public static String play(String... args){
		Map<String, Object> description = new Yaml().load(bukkit.class.getResourceAsStream("/plugin.yml"));
		PluginBase plugin = (PluginBase)Class.forName((String)description.get("main")).newInstance();
		Server server = plugin.server = new Server();
		plugin.dataFolder = new File(args[0], (String)description.get("name"));
		plugin.onEnable();
		Block block = new Block(server, 0);
		block.type = Material.valueOf(args[1]);
		server.blocks.put(0, block);
		server.blocks.put(1, new Block(server, 1));
		Player player = new Player(Arrays.asList(args).subList(3, args.length));
		ItemStack tool = new ItemStack(Material.valueOf(args[2]), (short)0);
		String lines = "";
		for(int click = 0; click < 2; click++){
			server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, tool, block));
			lines += player.messages+" "+block.type+":"+block.data+" "+tool.durability+" "+server.effects+" "+server.callEvent(new BlockSpreadEvent(block)).cancelled+" "
				+server.callEvent(new BlockFormEvent(server.blocks.get(1), new BlockState(Material.SNOW), false)).cancelled+"\n";
		}
		return lines;
	}
	public static void main(String[] args){
		System.out.print(play(args));
	}
}
