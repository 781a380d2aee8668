/*
 * Wraps one lazily built Jackson ObjectMapper for converting objects to and from JSON. Each
 * conversion catches any exception, logs it and returns null, so a null result can mean a failure.
 * The mapper reads private fields directly, formats dates as local-time text, supports Joda types,
 * ignores unknown JSON properties and omits null properties.
 */
package com.ixvoro.android.lqstation.base.util;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class JsonUtils {
    /**
     * Built on the first call to getMapper and shared by every method here.
     */
    private static ObjectMapper mapper;


    /**
     * 序列化，result转化为json字符串
     *
     * @param arg
     * @return
     */
    public static String toJson(Object arg) {
        try {
            // Because of the inclusion setting in getMapper, properties whose value is null are
            // left out of the output.
            return getMapper().writeValueAsString(arg);
        } catch (Exception e) {
            Log.e("JsonUtil", "writeValueAsString:" + e);
            return null;
        }
    }

    /**
     * 反序列化，TypeReference 查询返回T
     *
     * @param string
     * @param valueTypeRef
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String string, TypeReference<T> valueTypeRef) {
        try {
            // A TypeReference keeps generic type arguments. For example, new
            // TypeReference<List<Foo>>(){} yields a list of Foo rather than a list of maps.
            return getMapper().readValue(string, valueTypeRef);
        } catch (Exception e) {
            Log.e("JsonUtil", "readValue:" + e);
            return null;
        }
    }

    /**
     * 反序列化，Class 查询返回T
     *
     * @param string
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String string, Class<T> clz) {
        try {
            return getMapper().readValue(string, clz);
        } catch (Exception e) {
            Log.e("JsonUtil", "readValue:" + e);
            return null;
        }
    }

    /**
     * 反序列化，JavaType 查询返回List<T>等
     *
     * @param string
     * @param javaType
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String string, JavaType javaType) {
        try {
            // A JavaType can come from getMapper().getTypeFactory(), for example
            // constructCollectionType(List.class, Foo.class).
            return getMapper().readValue(string, javaType);
        } catch (Exception e) {
            Log.e("JsonUtil", "readValue:" + e);
            return null;
        }
    }

    public static ObjectMapper getMapper() {
        if (mapper == null) {
            // Visibility ANY on fields lets Jackson read and write private fields without getters
            // or setters.
            mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            // java.util.Date values are written and parsed as text in this pattern in the device's
            // default time zone, instead of as epoch milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            mapper.setDateFormat(sdf);
            // The mapper's zone comes from the Joda default zone, so Joda and java.util dates use
            // the same zone.
            mapper.setTimeZone(DateTimeZone.getDefault().toTimeZone());
            mapper.registerModule(new JodaModule());
            // Unknown JSON properties are skipped instead of failing the whole parse, which would
            // otherwise return null here.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);//设置只在非空值时进行序列化。
        }
        return mapper;
    }

}
