/*
 * Deserializes a response body into an object using the given adapter, which reads characters from
 * the body through Gson's JsonReader. The body is closed in the finally block, whether reading
 * returns a value or throws.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseConverter implements Converter<ResponseBody, Object> {
  private final Gson gson;
  private final TypeAdapter<Object> adapter;

  GsonResponseConverter(Gson gson, TypeAdapter<Object> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public Object convert(ResponseBody value) throws IOException {
    JsonReader jsonReader = gson.newJsonReader(value.charStream());
    try {
      Object result = adapter.read(jsonReader);
      return result;
    } finally {
      value.close();
    }
  }
}
