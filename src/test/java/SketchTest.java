import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import processing.awt.PGraphicsJava2D;
import processing.data.JSONArray;

/** Runs the sketch on an off-screen Java2D canvas; needs a display, so run under xvfb-run. */
public class SketchTest {
    sketch_160502a s;

    @Before
    public void start() {
        s = new sketch_160502a();
        PGraphicsJava2D g = new PGraphicsJava2D();
        g.setParent(s);
        g.setPrimary(false);
        g.setSize(1240, 750);
        s.g = g;
        s.sketchPath();
        g.beginDraw();
        s.setup();
    }

    /** One character per data point: '+' where its magenta dot is drawn, '-' where it is not. */
    String visible() {
        String v = "";
        for (int i = 0; i < s.data.size(); i++) {
            JSONArray loc = s.data.getJSONObject(i).getJSONArray("Location");
            v += s.get(loc.getInt(0), loc.getInt(1)) == 0xFFFF00FF ? "+" : "-";
        }
        return v;
    }

    @Test
    public void setupShowsTheShippedDataOnTheMap() {
        assertTrue(s.data.size() > 0);
        assertEquals(s.data.size(), visible().replace("-", "").length());
        assertEquals(0xFFD8D8D0, s.get(5, 5));
    }
}
