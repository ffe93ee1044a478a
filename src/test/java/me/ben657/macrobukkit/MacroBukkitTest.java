/*
 * Drives the plug-in through a stub server by typing command lines and checking what senders print
 * to standard output; a second server stands in for a restart that reloads saved macros from disk.
 */
package me.ben657.macrobukkit;

import static org.junit.Assert.assertTrue;

import java.io.*;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.MinecraftServer;
import org.junit.Before;
import org.junit.Test;

public class MacroBukkitTest implements CommandSender
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private MinecraftServer server;

	@Before
	public void setUp() throws Exception
	{
		// Each test starts with no saved macros.
		new File("plugins/MacroBukkit/config.yml").delete();
		// Replies to both kinds of sender print here.
		System.setOut(new PrintStream(out, true));
		server = new MinecraftServer();
	}

	private String run(CommandSender sender, String line)
	{
		// Clearing first leaves only this command's replies.
		out.reset();
		server.dispatch(sender, line);
		return out.toString();
	}

	@Test
	public void savedMacroRunsAfterRestart() throws Exception
	{
		CommandSender player = server.newPlayer("macrobukkit.use");
		run(player, "macro create greet");
		run(player, "macro add /macro create inner");
		run(player, "macro add macro add say hi");
		run(player, "macro add macro greet");
		run(player, "macro save");
		// A fresh server loads the plug-in again, which reads the config file the save wrote.
		server = new MinecraftServer();
		// The (?s) flag lets .* span the reply's line breaks.
		assertTrue(run(server.newPlayer("macrobukkit.use"), "macro greet").matches("(?s).*name: inner.*command: say hi.*"));
	}

	@Test
	public void refusalsAndAccess()
	{
		CommandSender player = server.newPlayer("macrobukkit.use");
		assertTrue(run(player, "macro add x").contains("create the macro first"));
		assertTrue(run(player, "macro save").contains("create the macro first"));
		assertTrue(run(player, "macro create a.b").contains("may not contain"));
		assertTrue(run(player, "macro").startsWith("/macro <"));
		assertTrue(run(server.newPlayer(), "macro create x").startsWith("/macro <"));
		// This sender holds every permission yet still expects the usage line.
		assertTrue(run(this, "macro create x").startsWith("/macro <"));
	}

	public void sendMessage(String message)
	{
		System.out.println(message);
	}

	public boolean hasPermission(String permission)
	{
		return true;
	}
}
