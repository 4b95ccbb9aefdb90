/* Stub server: reads the seed data files (stubs/server-data, on the class path) into Gson trees. */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Seed {

    private Seed() {
    }

    public static JsonElement load(String name) {
        try (InputStream in = Seed.class.getClassLoader().getResourceAsStream("seed/" + name)) {
            if (in == null) throw new IllegalStateException("no seed file " + name);
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] bytes(String name) {
        try (InputStream in = Seed.class.getClassLoader().getResourceAsStream("seed/" + name)) {
            if (in == null) throw new IllegalStateException("no seed file " + name);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
