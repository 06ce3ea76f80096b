// Stand-in for the Bukkit 1.12 API: an object that YAML stores as a map, tagged "==" with its class,
// and reads back through the class's static deserialize(Map).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
