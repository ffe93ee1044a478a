/*
 * Lets players with the use permission record named command macros with /macro create, add and
 * save, store them in the plugin config, and replay them by name. Recording state is kept per
 * player in two maps, so create must come first. Save writes each buffered command under a
 * numbered key plus an amount count, then clears the state. Any other first argument replays a
 * stored macro.
 */
package me.ben657.macrobukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MacroBukkit extends JavaPlugin
{
	/**
	 * Name of the macro each player is recording; a key here means recording is in progress.
	 */
	public HashMap<Player, String> currentMacro = new HashMap<Player,String>();
	/**
	 * Commands buffered per player until save; create resets this to an empty list.
	 */
	public HashMap<Player, ArrayList<String>> commandsToAdd = new HashMap<Player, ArrayList<String>>();
	/**
	 * Names of macros now executing, so a macro that calls itself through performCommand returns
	 * at once instead of recursing.
	 */
	public HashSet<String> runningMacros = new HashSet<String>();
	
	@Override
	public void onDisable()
	{
		System.out.println("[" + this + "] is now disabled.");
	}

	@Override
	public void onEnable()
	{
		System.out.println("[" + this + "] is now enabled.");
	}
	
	@Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
		Configuration config = this.getConfig();
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if(player.hasPermission("macrobukkit.use"))
			{
				if(command.getName().equalsIgnoreCase("macro"))
				{
					if(args.length < 1)
					{
						return false;
					}
					if(args[0].equalsIgnoreCase("create"))
					{
						if(args.length < 2)
						{
							return false;
						}
						String name = args[1];
						// The name becomes part of a config key path, so a separator in it would
						// nest into deeper sections.
						if(name.indexOf(config.options().pathSeparator()) >= 0)
						{
							player.sendMessage(ChatColor.RED + "Macro names may not contain '" + config.options().pathSeparator() + "'.");
							return true;
						}
						currentMacro.put(player, name);
						commandsToAdd.put(player, new ArrayList<String>());
						config.createSection("Macros." + name);
						this.saveConfig();
						player.sendMessage(ChatColor.YELLOW + "Your macro has been started with the name: " + name);
						player.sendMessage(ChatColor.YELLOW + "To add commands to it, use /macro add <command>");
						return true;
					}
					else if(args[0].equalsIgnoreCase("add"))
					{
						if(!currentMacro.containsKey(player))
						{
							player.sendMessage(ChatColor.RED + "Please create the macro first.");
							return true;
						}
						String entry = new String();
						for(int i = 1; i < args.length; i++)
						{
							// Arguments are joined with a trailing space, so "add /say hi" gives
							// "/say hi " before the slash is stripped.
							entry += args[i] + " ";
						}
						if(entry.startsWith("/"))
						{
							entry = entry.substring(1);
						}
						commandsToAdd.get(player).add(entry);
						player.sendMessage(ChatColor.YELLOW + "Your macro has had the command: " + entry + " added.");
						return true;
					}
					else if(args[0].equalsIgnoreCase("save"))
					{
						if(!currentMacro.containsKey(player))
						{
							player.sendMessage(ChatColor.RED + "Please create the macro first.");
							return true;
						}
						String name = currentMacro.get(player);
						ArrayList<String> commands = commandsToAdd.get(player);
						// Both maps are cleared first, so further adds need a new create.
						currentMacro.remove(player);
						commandsToAdd.remove(player);
						int amount = 0;
						for(int i = 0; i < commands.size(); i++)
						{
							config.set(name + "." + i, commands.get(i));
							amount++;
						}
						config.set(name + ".amount", amount);
						this.saveConfig();
						player.sendMessage(ChatColor.YELLOW + "The macro has been saved, use /macro " + name + " to use it.");
						return true;
					}
					else
					{
						// Any other argument is treated as the name of a saved macro to run
						// A macro already running is not run again.
						if(!runningMacros.add(args[0]))
						{
							return true;
						}
						try
						{
							// An unknown name reads amount as 0, so nothing runs.
							for(int i = 0; i < config.getInt(args[0] + ".amount"); i++)
							{
								player.performCommand(config.getString(args[0] + "." + i));
							}
						}
						finally
						{
							// Runs even if a command throws, so the name is released and the macro
							// can run again.
							runningMacros.remove(args[0]);
						}
						return true;
					}
				}
			}
		}
		// Reached by non-players, players without permission and other commands; false lets Bukkit
		// show the usage text.
		return false;
    }
}
