/*
 * Reads the stand-ins' settings and data files, which ship beside them in stubs/.
 */
package com.valdafen.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

class StubData {

    static Properties properties(String name) {
        Properties properties = new Properties();
        try (Reader reader = open(name)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }

    static JSONObject json(String name) {
        StringBuilder text = new StringBuilder();
        try (Reader reader = open(name)) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            return new JSONObject(text.toString());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reader open(String name) {
        InputStream in = StubData.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("stand-in data missing: " + name);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
