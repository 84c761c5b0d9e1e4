/*
 * Ad size with a width, a height and a fluid-height flag, plus a parser that reads a JSON array of
 * such objects with JsonReader.
 */
package app.core;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SizeInfo {
    public final int width;
    public final int height;
    public final boolean fluidHeight;

    public SizeInfo(int width, int height, boolean fluidHeight) {
        this.width = width;
        this.height = height;
        this.fluidHeight = fluidHeight;
    }

    public static List<SizeInfo> parseList(JsonReader jsonReader) throws IOException {
        List<SizeInfo> sizes = new ArrayList<>();
        // The reader must be positioned at an array start; it is left just past the array's end.
        jsonReader.beginArray();
        // Each element must be an object. An empty array returns an empty list.
        while (jsonReader.hasNext()) {
            jsonReader.beginObject();
            // Missing keys default to 0 and false, and unknown keys are skipped, so
            // [{"width":320}] gives one size of 320x0.
            int height = 0;
            int width = 0;
            boolean fluid = false;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("width".equals(nextName)) {
                    width = jsonReader.nextInt();
                } else if ("height".equals(nextName)) {
                    height = jsonReader.nextInt();
                } else if ("is_fluid_height".equals(nextName)) {
                    fluid = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            sizes.add(new SizeInfo(width, height, fluid));
        }
        jsonReader.endArray();
        return sizes;
    }
}
