/*
 * Builds a map from error codes to message text when constructed: the asset ERROR_MESSAGE_DATE.txt
 * is read as GBK text, and its JSON object is parsed into the map. getMessage and getErrorMessage
 * then look codes up in that map. If the read fails, the text stays null, so the map stays empty
 * and every lookup returns null.
 */
package com.cyrifen.blublu.base;

import android.app.Application;

import com.telviza.base.baseutil.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessageMapper {

  private HashMap<Integer, String> messages = new HashMap<>();

  public ErrorMessageMapper(Application application) {
    String string = readMessageFile(application);
    parseMessages(string);

  }

  /**
   * Returns null for a code that has no entry.
   */
  public String getMessage(int errorCode) {
    String errorMessage = messages.get(errorCode);
    return errorMessage;
  }

  /**
   * The same lookup as getMessage, under the name most presenters call.
   */
  public String getErrorMessage(int errorCode) {
    return getMessage(errorCode);
  }

  private String readMessageFile(Application application) {
    String message = null;
    try (InputStream open = application.getResources().getAssets().open("ERROR_MESSAGE_DATE.txt")) {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[1024];
      BufferedReader reader = new BufferedReader(new InputStreamReader(open, "gbk"));
      int n;
      // The loop stops at -1 (end of stream) and also on a read of 0.
      while ((n = reader.read(buffer)) > 0) {
        writer.write(buffer, 0, n);
      }
      writer.flush();
      message = writer.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return message;
  }

  public void parseMessages(String string) {
    // Blank or null text, such as after a failed read, skips parsing and leaves the map empty.
    if (!StringUtils.isBlank(string)) {
      try {
        JSONObject jsonObject = new JSONObject(string);
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
          String next = (String) keys.next();
          // Each key must be a decimal number; "1001" becomes 1001. A non-numeric key throws
          // NumberFormatException, which the JSONException catch does not handle, so the
          // constructor fails.
          int key = Integer.parseInt(next);
          String value = jsonObject.getString(next);
          messages.put(key, value);
        }
      } catch (JSONException e) {
        // Entries added before a JSON error stay in the map.
        e.printStackTrace();
      }

      Set<Integer> integers = messages.keySet();
      for (Integer integer : integers) {
        System.out.println("errMap: " + integer + "-" + messages.get(integer));
      }
    }

  }

}
