/*
 * Wraps one static Jackson ObjectMapper, shared by every caller, for turning objects into JSON
 * text and back. The static block configures it once at class load; setDateFormat later changes
 * that same shared configuration, so it affects every later toJson call.
 */
package com.sydelix.logistics.socket.protocal.util;

import java.io.StringWriter;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JacksonUtil {
	private static final Log logger = LogFactory.getLog(JacksonUtil.class);

	private static ObjectMapper mapper = new ObjectMapper();
	static {
		// Unknown JSON properties are ignored instead of failing, so payloads with extra fields
		// still map onto the target class.
		mapper.setDeserializationConfig(mapper.getDeserializationConfig().without(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES));
		mapper.setDeserializationConfig(mapper.getDeserializationConfig());
		mapper.setSerializationConfig(mapper.getSerializationConfig());
		// An empty JSON string given for an object-typed field becomes null rather than an error.
		mapper.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,true);
		mapper.configure(DeserializationConfig.Feature.USE_ANNOTATIONS,true);
	}

	/**
	 * Any read failure, including malformed JSON, is swallowed and yields null, so a null result
	 * does not tell bad input apart from a JSON null.
	 */
	public static <T> T formJson(Class<T> clazz,String json){
		T r = null;
		try {
			r = mapper.readValue(json, clazz);
		}catch(Exception e){
		}
		return r;
	}

	public static String toJson(Object object) {
		try {
			final StringWriter sw = new StringWriter();
			final JsonGenerator gen = new JsonFactory().createJsonGenerator(sw);
			mapper.writeValue(gen, object);
			gen.close();
			return sw.toString();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			// Serialization failures are logged and returned as null rather than thrown.
			return null;
		}
	}

	public static void setDateFormat(String dateFormat){
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		mapper.getSerializationConfig().setDateFormat(sdf);
	}

}
