/*
 * Wraps JsonHelper parsing in static helpers that turn JSON text or a JSONArray into one object of
 * a given class, or into an ArrayList of it. Every helper returns null instead of throwing when a
 * JSONException occurs. getListByList reads the array under the "list" key and passes it to the
 * JSONArray overload of getList.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddrivernew.tools.JsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseControler
{

	public static <T> T getObject(String json, Class<T> clazz)
	{
		try
		{
			return JsonHelper.parseObject(json, clazz);
		} catch (JSONException e)
		{
		}
		// Reached only when parsing threw a JSONException, so callers must handle a null result.
		return null;
	}

	public static <T> ArrayList<T> getList(String json, Class<T> clazz)
	{
		try
		{
			return (ArrayList) JsonHelper.parseCollection(json, ArrayList.class, clazz);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static <T> ArrayList<T> getListByList(String json, Class<T> clazz)
	{
		JSONObject json_object;
		try
		{
			json_object = new JSONObject(json);
			// org.json's getJSONArray throws when the "list" key is missing or its value is not an
			// array, and that also ends in a null return.
			return getList(json_object.getJSONArray("list"), clazz);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static <T> ArrayList<T> getList(JSONArray jsonArray, Class<T> clazz)
	{
		try
		{
			return (ArrayList) JsonHelper.parseCollection(jsonArray, ArrayList.class, clazz);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
