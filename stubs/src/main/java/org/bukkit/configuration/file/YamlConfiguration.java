// Stand-in for the Bukkit 1.12 API: a configuration read from and saved to YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	// A missing file gives an empty configuration; one that can't be read is reported and gives one too.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object values = yaml().load(reader);
			if (values instanceof Map)
				load(config, (Map<?, ?>) values);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	private static void load(MemorySection section, Map<?, ?> values) throws ReflectiveOperationException {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof Map && ((Map<?, ?>) value).containsKey("=="))
				section.set(key, Class.forName((String) ((Map<?, ?>) value).get("==")).getMethod("deserialize", Map.class).invoke(null, value));
			else if (value instanceof Map)
				load(section.createSection(key), (Map<?, ?>) value);
			else
				section.set(key, value);
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			yaml().dump(dump(this), writer);
		}
	}

	private static Object dump(Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (value instanceof ConfigurationSerializable) {
			// The full class name is always written here, where Bukkit writes the registered alias
			// if the class has one.
			map.put("==", value.getClass().getName());
			map.putAll(((ConfigurationSerializable) value).serialize());
		} else if (value instanceof MemorySection) {
			for (Map.Entry<String, Object> entry : ((MemorySection) value).getValues(false).entrySet())
				map.put(entry.getKey(), dump(entry.getValue()));
		} else {
			return value;
		}
		return map;
	}
}
