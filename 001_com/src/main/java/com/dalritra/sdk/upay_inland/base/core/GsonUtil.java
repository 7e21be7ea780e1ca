/*
 * Gson helpers in which every serialising overload forwards to toJsonWithOptions with a different
 * mix of declared type, version, date pattern and expose-only flag; only toJson(Object, Type) is
 * public. toJsonWithOptions builds a fresh Gson for each call, so settings never carry over
 * between calls. It does not throw for null or failing input: null gives "{}", and a failed
 * serialisation gives "[]" or "{}" depending on the shape of the input.
 */
package com.dalritra.sdk.upay_inland.base.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Gson工具类
 */
public final class GsonUtil {
	
	private static Double minVersion;
	 
	private static Double maxVersion;
	 
	private static Double currentVersion;

	  private static String EMPTY_OBJECT_JSON = "{}";
	  private static String EMPTY_ARRAY_JSON = "[]";
	
	  private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static boolean enabled;

	private static String toJson(Object src)
	{
	    return toJsonWithOptions(src, null, false, null, null, false);
	}
	
	private static String toJsonWithDateFormat(Object src, String datePattern)
	{
	    return toJsonWithOptions(src, null, false, null, datePattern, false);
	}

	private static String toJsonWithVersion(Object src, Double version)
	{
	    return toJsonWithOptions(src, null, false, version, null, false);
	}
	
	private static String toJsonWithVersionExposedOnly(Object src, Double version, boolean exposedOnly)
	{
	    return toJsonWithOptions(src, null, false, version, null, exposedOnly);
	}

	private static String toJsonExposedOnly(Object src, boolean exposedOnly)
	{
	    return toJsonWithOptions(src, null, false, null, null, exposedOnly);
	}

	public static String toJson(Object src, Type type)
	{
	    // Pass a Type when src is generic, such as a List of beans, so Gson writes it by that
	    // declared type rather than only by its runtime class.
	    return toJsonWithOptions(src, type, false, null, null, false);
	}

	private static String toJsonWithTypeVersion(Object src, Type type, Double version)
	{
	    return toJsonWithOptions(src, type, false, version, null, false);
	}

	private static String toJsonWithTypeExposedOnly(Object src, Type type, boolean exposedOnly)
	{
	    return toJsonWithOptions(src, type, false, null, null, exposedOnly);
	}

	private static String toJsonWithTypeVersionExposedOnly(Object src, Type type, Double version, boolean exposedOnly)
	{
	    return toJsonWithOptions(src, type, false, version, null, exposedOnly);
	}
	private static <T> T fromJson(String json, Class<T> classOfT)
	{
	    return fromJsonWithDateFormat(json, classOfT,null);
	}
	private static <T> T fromJsonWithDateFormat(String json, Class<T> clazz, String datePattern)
	{
	    // Blank or null json returns null before Gson is built, and a parse failure also returns
	    // null, so callers cannot tell the two apart.
	    if (isEmpty(json))
	    {
	        return null;
	    }
	    GsonBuilder gsonBuilder = new GsonBuilder();
	    Gson gson = gsonBuilder.create();
	    try
	    {
	        return gson.fromJson(json, clazz);
	    }
	    catch (Exception e)
	    {
	        return null;
	    }
	}
	
	private static <T> T fromJsonWithTypeToken(String json, TypeToken<T> typeToken)
	{
	    if (isEmpty(json))
	    {
	        return null;
	    }
	    GsonBuilder gsonBuilder = new GsonBuilder();
	    gsonBuilder.create();
	    return null;
	}
	
	private static <T> T parseWithDateFormat(String json, String datePattern)
	{
	    if (isEmpty(json))
	    {
	        return null;
	    }
	    GsonBuilder gsonBuilder = new GsonBuilder();
	    gsonBuilder.create();
	    return null;
	}
	
	private static String toJsonWithOptions(Object src, Type type, boolean serializeNull, Double version, String datePattern, boolean exposedOnly)
	{
	    if (src == null)
	    {
	        return EMPTY_OBJECT_JSON;
	    }
	    GsonBuilder builder = new GsonBuilder();
	    // With a version set, Gson skips fields whose @Since or @Until range excludes that
	    // version.
	    if (version != null)
	    {
	        builder.setVersion(version);
	    }
	    String dataFormat = datePattern;
	    // A null or blank pattern falls back to DATE_FORMAT: year-month-day, then 24-hour time.
	    if (isEmpty(dataFormat))
	    {
	        dataFormat = DATE_FORMAT;
	    }
	    builder.setDateFormat(dataFormat);
	    // Only fields annotated with @Expose are written.
	    if (exposedOnly)
	    {
	        builder.excludeFieldsWithoutExposeAnnotation();
	    }
	    Gson gson = builder.create();
	    String jsonStr = "";
	    try
	    {
	        if (type != null)
	        {
	            jsonStr = gson.toJson(src, type);
	        }
	        else
	        {
	        	 jsonStr = gson.toJson(src);
	        }
	    }
	    catch (Exception e)
	    {
	        // The fallback keeps the JSON shape of the input: a failing List, iterator,
	        // enumeration or array yields "[]", and any other failing object yields "{}".
	        if ((src instanceof Collection) || (src instanceof Iterator) || (src instanceof Enumeration) || src.getClass().isArray())
	        {
	            return EMPTY_ARRAY_JSON;
	        }
	        return EMPTY_OBJECT_JSON;
	    }
	   
	    return jsonStr;
	}
	
	private static boolean isEmpty(String str)
	{
	    // Whitespace-only strings count as empty, so "  " is treated like null.
	    return (str == null) || (str.trim().length() == 0);
	}
	
	  private static String emptyToNull(String s)
	  {
	    if (s != null && !s.equals(""))
	    {
	        return null;
	    }
	    return null;
	  }
	  
	  private static String getJsonString(String json, String key)
	  {
		// Throws instead of returning null when json is not an object, the key is missing, or its
		// value is not a primitive.
		return new JsonParser().parse(json).getAsJsonObject().getAsJsonPrimitive(key).getAsString();
		  
	  }
	  
	  private static void clearCache()
	  {
	  }
	
}
