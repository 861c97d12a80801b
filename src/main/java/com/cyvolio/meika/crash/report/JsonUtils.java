/*
 * Wraps one shared Jackson ObjectMapper that converts between JSON text and objects or lists. The
 * mapper is configured once: reads ignore unknown properties, and writes omit null properties and
 * null map values. Each method returns null rather than throwing, both for null input and for a
 * parse or write failure, after printing the stack trace.
 */
package com.cyvolio.meika.crash.report;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.type.TypeFactory;

public class JsonUtils {

	/**
	 * Created eagerly, so the null check in getInstance does not trigger in the shown code.
	 */
	private static JsonUtils instance = new JsonUtils();

	private ObjectMapper mapper;

	public JsonUtils() {
		mapper = new ObjectMapper();
		mapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		mapper.configure(SerializationConfig.Feature.WRITE_NULL_MAP_VALUES,
				false);
		mapper.configure(SerializationConfig.Feature.WRITE_NULL_PROPERTIES,
				false);
	}

	public static JsonUtils getInstance() {
		if (instance == null) {
			instance = new JsonUtils();
		}
		return instance;
	}

	public <T> T fromJson(String jsonStr, Class<T> clazz) {
		T dest = null;
		try {
			if (jsonStr != null) {
				dest = mapper.readValue(jsonStr, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	public String toJson(Object object) {
		String json = null;
		try {
			if (object != null) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// The generator writes UTF-8 bytes, but output.toString() decodes them with the
				// platform default charset.
				mapper.getJsonFactory()
						.createJsonGenerator(output, JsonEncoding.UTF8)
						.writeObject(object);
				json = output.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public <T> ArrayList<T> fromJsonList(String jsonStr, Class<T> clazz) {
		ArrayList<T> dest = null;
		try {
			if (jsonStr != null) {
				dest = (ArrayList<T>) mapper.readValue(jsonStr,
						TypeFactory.collectionType(ArrayList.class, clazz));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}
}
