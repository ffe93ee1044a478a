// Stand-in for the Bukkit API: the plug-in's base class, keeping config.yml under plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.*;
import org.bukkit.command.*;
import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	String name;
	private Configuration config;

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	private File file()
	{
		return new File("plugins/" + name, "config.yml");
	}

	public Configuration getConfig()
	{
		if(config == null)
		{
			config = new Configuration();
			try(Reader in = new FileReader(file()))
			{
				config.values.putAll(new Yaml().load(in));
			}
			catch(IOException e)
			{
				// none saved yet
			}
		}
		return config;
	}

	public void saveConfig()
	{
		file().getParentFile().mkdirs();
		try(Writer out = new FileWriter(file()))
		{
			new Yaml().dump(getConfig().values, out);
		}
		catch(IOException e)
		{
			// Throws here, where Bukkit only logs a failed save.
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String toString()
	{
		return name;
	}
}
