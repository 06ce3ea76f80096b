/*
 * Rewrites each top-level command in the commands YAML file into an argument-based layout. Each
 * argument's usage and usage_help strings are merged into one pattern, and the command's own
 * description, permission and perform move into an emptyargs argument. Every command is processed
 * and saved on its own, so one failure is logged without stopping the rest.
 */
package be.galribex.customcommands;

import be.galribex.core.Core;
import be.galribex.core.Logger;
import be.galribex.core.migrator.Migrator;
import be.galribex.core.storage.YMLConfiguration;
import be.galribex.core.util.Utils;

import java.util.ArrayList;

public class Migrator_2_4_0 extends Migrator{

	public Migrator_2_4_0() {
		super(CustomCommands.instance(), "2.4.0", true);
	}

	@Override
	protected boolean mustApplyIfNoVersionData(){
		return false;
	}

	@Override
	public void apply() throws Throwable{
		final YMLConfiguration config = Core.getRootStorage().getConfig(CustomCommands.instance(), "customcommands_commands.yml", false);
		for(final String commandName : config.getKeysForSection("", false)){
			try{
				if(config.contains(commandName + ".children")){
					config.copy(commandName + ".children", commandName + ".arguments", true);
					for(final String argument : config.getKeysForSection(commandName + ".arguments", false)){
						final String usage = config.getString(commandName + ".arguments." + argument + ".usage");
						final String usageHelp = config.contains(commandName + ".arguments." + argument + ".usage_help") ? config.getString(commandName + ".arguments." + argument + ".usage_help") : usage;
						try{
							String pattern = "";
							final ArrayList<String> usageSplit = Utils.split(usage, ' ', '[', ']', true);
							final ArrayList<String> usageHelpSplit = Utils.split(usageHelp, ' ', '[', ']', true);
							for(int i = 0; i < usageSplit.size(); i++){
								// The usage_help token is preferred, falling back to the usage
								// token once usage_help runs out of tokens.
								final String s = i >= usageHelpSplit.size() ? usageSplit.get(i) : usageHelpSplit.get(i);
								// Worked case: with usage tokens "set" and "[amount]" and
								// usage_help tokens "set" and "[number]", this produces "set
								// [amount]%number".
								final String desc = s.startsWith("[") ? "%" + s.replace("[", "").replace("]", "") : "";
								pattern += " " + usageSplit.get(i) + desc;
							}
							// Drops the leading space added before the first token; an empty token
							// list leaves the pattern empty.
							if(!pattern.isEmpty()) pattern = pattern.substring(1);
							config.set(commandName + ".arguments." + argument + ".pattern", pattern);
						}catch(final Throwable exception){
							// On failure the raw usage string is kept as the pattern.
							config.set(commandName + ".arguments." + argument + ".pattern", usage);
							exception.printStackTrace();
							CustomCommands.instance().error("Could not migrate pattern " + usage + " for command " + commandName);
						}
						// Both old fields are cleared whether or not pattern building succeeded.
						config.set(commandName + ".arguments." + argument + ".usage", null);
						config.set(commandName + ".arguments." + argument + ".usage_help", null);
					}
				}

				final boolean hasEmpty = config.contains(commandName + ".perform");
				// An emptyargs argument is kept only for commands with a top-level perform;
				// otherwise whatever the copies below placed there is removed.
				if(hasEmpty) config.set(commandName + ".arguments.emptyargs.pattern", "");
				config.copy(commandName + ".description", commandName + ".arguments.emptyargs.description", true);
				config.copy(commandName + ".permission", commandName + ".arguments.emptyargs.permission", true);
				config.copy(commandName + ".perform", commandName + ".arguments.emptyargs.perform", true);
				if(!hasEmpty) config.set(commandName + ".arguments.emptyargs", null);

				// Saving per command keeps earlier commands migrated even if a later one throws.
				config.save();
				CustomCommands.instance().log(Logger.Level.SUCCESS, "Successfully migrated command " + commandName + " to 2.4.0 config system");
			}catch(final Throwable exception){
				exception.printStackTrace();
				CustomCommands.instance().error("Could not migrate command " + commandName);
			}
		}
	}
}
