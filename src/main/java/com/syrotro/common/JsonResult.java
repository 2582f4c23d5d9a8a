/*
 * Holds a parsed server response: a success flag, a message, and a data payload that is either an
 * array or an object. fromJsonObject reads each of the three keys only when it is present, so an
 * absent key leaves the matching field null. A value that cannot be read is printed and skipped
 * rather than thrown.
 */
package com.syrotro.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResult {
	private JSONObject dataObject;
	public JSONObject getDataObject() {
		return dataObject;
	}
	public void setDataObject(JSONObject dataObject) {
		this.dataObject = dataObject;
	}
	private Boolean result;
	private String message;
	private JSONArray dataArray;
	
	public Boolean getResult() {
		return result;
	}
	public void setResult(Boolean value) {
		result = value;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String value) {
		message = value;
	}
	public JSONArray getDataArray() {
		return dataArray;
	}
	public void setDataArray(JSONArray value) {
		dataArray = value;
	}

	public static JsonResult fromJsonObject(JSONObject json) {
		JsonResult jsonResult = new JsonResult();	

		if (json.has("result")) {
			try {
				// Only the exact text SUCCESS yields true; any other value, including lowercase
				// success, yields false.
				Boolean success = json.getString("result").equals("SUCCESS");
				jsonResult.setResult(success);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (json.has("message")) {
			try {
				jsonResult.setMessage(json.get("message").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (json.has("data")) {

			try {
				Object data = json.get("data");
				
				// A data value of any other type, such as a string or a number, sets neither
				// field.
				if (data instanceof JSONArray) {
					jsonResult.setDataArray((JSONArray)data);
				} else if (data instanceof JSONObject) {
					jsonResult.setDataObject((JSONObject)data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		return jsonResult;
	}

	
	
}
