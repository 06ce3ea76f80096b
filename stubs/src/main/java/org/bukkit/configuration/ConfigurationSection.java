// Stand-in for the Bukkit 1.12 API: a section of a configuration, read by dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	boolean contains(String path);

	String getString(String path);

	String getString(String path, String def);

	int getInt(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
