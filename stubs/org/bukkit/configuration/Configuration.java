// Stand-in for the Bukkit API: a configuration keeping values by whole path.
package org.bukkit.configuration;

import java.util.*;

/**
 * Keeps each whole path as one flat key, where Bukkit nests sections.
 */
public class Configuration
{
	public final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Configuration options()
	{
		return this;
	}

	public char pathSeparator()
	{
		return '.';
	}

	public void createSection(String path)
	{
		values.put(path, new LinkedHashMap<String, Object>());
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	public int getInt(String path)
	{
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path)
	{
		return Objects.toString(values.get(path), null);
	}
}
