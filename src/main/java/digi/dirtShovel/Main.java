/*
 * Bukkit plugin that lets players right-click dirt or grass with configured tools to toggle dirt
 * into a marked data-1 state and back, and that cancels spreading and snow forming on that marked
 * dirt. onEnable fills the shared cfg and tools before registering the three event handlers, so
 * the handlers never see them unset.
 */
package digi.dirtShovel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	private FileConfiguration cfg;
	private List<Material> tools = new ArrayList<>();
	
	@Override public void onEnable(){
		File cfgFile = new File(getDataFolder()+File.separator+"config.yml");
		// The bundled default is copied only when absent, so an edited config is not overwritten.
		if(!cfgFile.exists()) saveResource("config.yml", false);
		cfg = getConfig();
		for(String str : cfg.getStringList("tools")){
			try{
				// Upper-casing lets lowercase names in the config match the Material enum
				// constants; unknown names throw and are skipped with a warning.
				tools.add(Material.valueOf(str.toUpperCase()));
			}catch(Exception e){
				getLogger().warning("Invalid item name: "+str);
			}
		}
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override public void onDisable(){
	}
	
	// Dirt with data value 1 is the non-spreading variant
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void blockSpread(BlockSpreadEvent event){
		Block block = event.getBlock();
		// Only the marked variant is blocked; plain dirt with data 0 still changes as usual.
		if(block.getType() == Material.DIRT && block.getData() == 1)
			event.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void blockForm(BlockFormEvent event){
		// Snow is cancelled only when the block directly below is marked dirt.
		if(cfg.getBoolean("no-snow") && event.getNewState().getType() == Material.SNOW){
			Block block = event.getBlock().getRelative(0, -1, 0);
			if(block.getType() == Material.DIRT && block.getData() == 1) event.setCancelled(true);
		}
	}
	
	/**
	 * MONITOR priority with ignoreCancelled means this runs after other handlers and only if none
	 * cancelled the click.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void playerInteract(PlayerInteractEvent event){
		ItemStack item = event.getItem();
		if(item == null || event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(tools.contains(item.getType())){
			Block block = event.getClickedBlock();
			Material blockType = block.getType();
			if(blockType == Material.DIRT || blockType == Material.GRASS){
				Player player = event.getPlayer();
				if(!player.hasPermission("dirtshovel.use")){
					playerPrint(player, cfg.getString("messages.no-permission"));
					return;
				}
				// Grass with nonzero data falls through both branches and is left unchanged, while
				// dirt with any nonzero data is restored to 0.
				if(block.getData() == 0){
					if(blockType != Material.DIRT) block.setType(Material.DIRT);
					block.setData((byte)1);
					// blockType was read before setType, so grass still picks the grass message
					// and damage value here.
					playerPrint(player, blockType == Material.DIRT ? cfg.getString("messages.dirt-nospread") : cfg.getString("messages.grass-nospread"));
					if(!player.hasPermission("dirtshovel.nodamage")) damageTool(item, blockType == Material.DIRT ? cfg.getInt("damagetool.nospread-dirt") : cfg.getInt("damagetool.nospread-grass"));
					if(cfg.getBoolean("effects")) block.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, 3);
				}else if(blockType == Material.DIRT){
					block.setData((byte)0);
					playerPrint(player, cfg.getString("messages.dirt-restore"));
					if(!player.hasPermission("dirtshovel.nodamage")) damageTool(item, cfg.getInt("damagetool.restore"));
					if(cfg.getBoolean("effects")) block.getWorld().playEffect(block.getLocation(), Effect.EXTINGUISH, 3);
				}
			}
		}
	}
	
	private static void damageTool(ItemStack item, int damage){
		// A configured damage of zero or less leaves the tool untouched.
		if(damage <= 0) return;
		item.setDurability((short)(item.getDurability()+damage));
	}
	
	// Replaces <color> tags (case-insensitive) with chat color codes
	public static void playerPrint(CommandSender to, String message){
		for(ChatColor color : ChatColor.values())
			message = message.replaceAll("(?i)<"+color.name()+">", ""+color);
		to.sendMessage(message);
	}
	
}
