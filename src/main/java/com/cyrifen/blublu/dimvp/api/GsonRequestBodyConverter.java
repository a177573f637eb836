/*
 * Serializes an outgoing Retrofit request object to a JSON body. The supplied Gson creates a
 * JsonWriter with its own settings, the type adapter writes the value into an in-memory okio
 * buffer as UTF-8, and the buffered bytes become the request body labelled as JSON.
 */
package com.cyrifen.blublu.dimvp.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    @Override
    public RequestBody convert(T value) throws IOException
    {
        // Delegates to toRequestBody, which does all the work.
        return toRequestBody(value);
    }
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    
    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
      this.gson = gson;
      this.adapter = adapter;
    }
    
     public RequestBody toRequestBody(T value)
      throws IOException
    {
      okio.Buffer buffer = new okio.Buffer();
      Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
      // Creating the writer through gson applies that instance's output settings, such as null
      // handling and HTML escaping, to the JSON.
      JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
      this.adapter.write(jsonWriter, value);
      // Closing flushes characters still held by the OutputStreamWriter into the buffer. Reading
      // the buffer before this could lose the tail of the JSON.
      jsonWriter.close();
      // readByteString drains the whole buffer, so the body holds exactly the bytes written above.
      return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
