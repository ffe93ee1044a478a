// Stand-in for the Bukkit API: the chat colours the plug-in uses.
package org.bukkit;

public class ChatColor
{
	/**
	 * These are plain strings here, while Bukkit's ChatColor is an enum.
	 */
	public static final String RED = "\u00A7c", YELLOW = "\u00A7e";
}
