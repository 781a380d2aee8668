package com.sydelix.logistics.mobile.protocol.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON of the requests, answers and saved objects. Unknown fields are passed over; text that
 * can't be read gives null.
 */
public class JsonUtil {
	/**
	 * Built once and shared by all calls; an ObjectMapper is safe to share once configured. Null
	 * fields are left out of the output.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.setSerializationInclusion(JsonInclude.Include.NON_NULL);

	/**
	 * Returns null for null, empty or unreadable text, so a bad answer and no answer look alike to
	 * the caller.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			return mapper.readValue(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		try {
			return mapper.writeValueAsString(object);
		} catch (Exception e) {
			// Null, not an exception, when writing fails.
			return null;
		}
	}
}
