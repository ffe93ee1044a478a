// Stand-in for the Minecraft server: loads the plug-in from plugin.yml and dispatches typed commands.
package org.bukkit.plugin.java;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class MinecraftServer
{
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	public MinecraftServer() throws Exception
	{
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.name = (String) description.get("name");
		plugin.onEnable();
	}

	public Player newPlayer(String... permissions)
	{
		return new Player()
		{
			public void sendMessage(String message)
			{
				System.out.println(message);
			}

			public boolean hasPermission(String permission)
			{
				// Grants only the listed permissions, while a Bukkit player also gets defaults and
				// operator rights.
				return Arrays.asList(permissions).contains(permission);
			}

			public void performCommand(String command)
			{
				dispatch(this, command);
			}
		};
	}

	public void dispatch(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		if(!commands.containsKey(words[0]))
		{
			sender.sendMessage("Unknown command: " + words[0]);
		}
		else if(!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			// Sends usage as written, without Bukkit's replacement of <command> by the label.
			sender.sendMessage(commands.get(words[0]).get("usage"));
		}
	}

	public static void main(String[] args) throws Exception
	{
		MinecraftServer server = new MinecraftServer();
		Player player = server.newPlayer("macrobukkit.use");
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
		{
			server.dispatch(player, in.nextLine().replaceFirst("^/", ""));
		}
		server.plugin.onDisable();
	}
}
