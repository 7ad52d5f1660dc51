import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import processing.awt.PGraphicsJava2D;
import processing.core.PConstants;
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

    void click(int button, int x, int y) {
        s.mouseButton = button;
        s.mouseX = x;
        s.mouseY = y;
        s.mousePressed();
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

    @Test
    public void clicksPlaceCirclesAndWorkThePanel() {
        click(PConstants.LEFT, 300, 200);
        click(PConstants.RIGHT, 500, 400);
        assertEquals(300, s.ax, 0);
        assertEquals(200, s.ay, 0);
        assertEquals(500, s.bx, 0);
        assertEquals(400, s.by, 0);

        click(PConstants.LEFT, s.rbix + 4 * s.rbs + 25, s.rbiy + 25);
        click(PConstants.LEFT, s.rbix + 2 * s.rbs + 25, s.rbiy2 + 25);
        assertEquals(400, s.aradius);
        assertEquals(200, s.bradius);

        click(PConstants.LEFT, s.rbix + s.rbs + 25, s.rbiy + 25);
        click(PConstants.LEFT, s.rbix + 3 * s.rbs + 25, s.rbiy2 + 25);
        assertEquals(400, s.aradius);
        assertEquals(200, s.bradius);

        click(PConstants.LEFT, s.tix + 15, s.tiy + 15);
        assertTrue(s.intersect);
    }
}
