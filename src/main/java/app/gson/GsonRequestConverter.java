/*
 * Serializes an object into a JSON request body. The adapter writes through Gson's JsonWriter,
 * over a UTF-8 OutputStreamWriter, into an in-memory okio Buffer. The buffered bytes then become a
 * RequestBody typed application/json.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestConverter implements Converter<Object, RequestBody> {
  private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
  private static final Charset charset = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<Object> adapter;

  GsonRequestConverter(Gson gson, TypeAdapter<Object> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(Object value) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the writer chain into the buffer. Without it, characters held
    // by the OutputStreamWriter could be missing when readByteString takes the bytes.
    jsonWriter.close();
    return RequestBody.create(mediaType, buffer.readByteString());
  }
}
