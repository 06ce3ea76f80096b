/*
 * Runs the update command for a player: after a permission check it compares the version part of
 * Web.check's answer with the running plugin version and, if they differ, downloads the new jar in
 * a scheduled task. Returns true only when already up to date.
 */
package be.galribex.customcommands.commands;

import be.galribex.customcommands.Main;
import be.galribex.customcommands.utils.Permissions;
import be.galribex.customcommands.utils.Web;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ArgUpdate
{
	public boolean runUpdateCommand(Player player, String[] args) 
	{
		if(Permissions.has(player, Permissions.UPDATE))
		{
			String update = Web.check();
			String version = Main.ins.getDescription().getVersion();
			// Checked before splitting, since the failure answer has no version part.
			if(update.equals("failed"))
			{
				player.sendMessage("§cThe server cannot contact the website.");
				return false;
			}
			else
			{
				// update info has the form "<version>:<config reset needed>"
				final String reponse = update.split(":")[0];
				// For "1.2:true" this gives reponse "1.2" and remove "true"; without a colon
				// remove is empty, so the player is told deleting config.yml is unnecessary.
				final String remove = update.split(":").length > 1 ? update.split(":")[1] : "";
				// Any difference counts as a new version, even an older one.
				if(reponse.equals(version))
				{
					player.sendMessage("§6§lCustomCommands §f» §7CustomCommands is up to date !");
					return true;
				}
				else
				{
					player.sendMessage("§6§lCustomCommands §f» §eFound a new version : §2" + reponse);

					player.sendMessage("§6§lCustomCommands §f» §eDownloading...");
					
					// Runs on a thread of its own 5 ticks later, so this method returns before the
					// download starts and the server goes on during it.
					new BukkitRunnable()
					{
						public void run() 
						{
						    if(!Web.download())
						    {
						    	player.sendMessage("§6§lCustomCommands §f» §cThe server cannot download the file.");
						    	return;
						    }
						    
							player.sendMessage("§6§lCustomCommands §f» §7Download complete.");
							player.sendMessage("§6§lCustomCommands §f» §7To finish the update, stop your server, delete the old jar file and start your server.");
							if(remove.equals("true"))
								player.sendMessage("§7Delete \"config.yml\" is : §eNECESSARY§7.");
							else
								player.sendMessage("§7Delete \"config.yml\" is : §eUNNECESSARY§7.");
						}
				    }.runTaskLaterAsynchronously(Main.ins, 5L);
					// False although the download was scheduled; its outcome reaches the player
					// only through the task's messages.
					return false;
				}
			}
		}
		else
		{
			player.sendMessage("§6§lCustomCommands §f» §cYou don't have the permission to do that !");
			return false;
		}
	}
}
