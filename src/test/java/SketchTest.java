/*
 * Drives a Processing sketch off-screen and checks what it draws. start builds a 1240x750 Java2D
 * canvas, attaches it as the sketch's graphics, opens it with beginDraw and runs setup, so each
 * test begins from a drawn first frame. click writes mouse fields and calls mousePressed directly.
 * useData swaps in four fixed points and redraws with update, and visible reads the pixel at each
 * point's Location to report which dots are drawn.
 */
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
        // The canvas is marked non-primary and sized before beginDraw opens it, so that setup
        // draws onto it.
        g.setPrimary(false);
        g.setSize(1240, 750);
        s.g = g;
        s.sketchPath();
        g.beginDraw();
        s.setup();
    }

    /**
     * The button and position go into the sketch's mouse fields before mousePressed is called,
     * because the no-argument handler reads those fields.
     */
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
            // 0xFFFF00FF is opaque magenta in ARGB, and only an exact match counts as '+', so a
            // different colour at the centre pixel reads as '-'.
            v += s.get(loc.getInt(0), loc.getInt(1)) == 0xFFFF00FF ? "+" : "-";
        }
        return v;
    }

    void useData() {
        // The four points share y=100 and are 100 apart in x, with mixed times and resolutions, so
        // each option box hides a different set.
        s.data = JSONArray.parse("["
                + "{\"Location\": [100, 100], \"Time\": \"08:00\", \"Resolution\": \"NONE\"},"
                + "{\"Location\": [200, 100], \"Time\": \"14:00\", \"Resolution\": \"ARREST, BOOKED\"},"
                + "{\"Location\": [300, 100], \"Time\": \"00:30\", \"Resolution\": \"NONE\"},"
                + "{\"Location\": [400, 100], \"Time\": \"21:00\", \"Resolution\": \"ARREST, CITED\"}]");
        s.update();
    }

    @Test
    public void setupShowsTheShippedDataOnTheMap() {
        assertTrue(s.data.size() > 0);
        // Removing every '-' leaves one '+' per drawn point, so equal lengths mean every shipped
        // point is visible.
        assertEquals(s.data.size(), visible().replace("-", "").length());
        assertEquals(0xFFD8D8D0, s.get(5, 5));
    }

    @Test
    public void firstFrameShowsThePanel() {
        assertEquals(0xFF7F3F28, s.get(s.dix + s.dis / 2, s.diy + s.dis / 2));
        assertEquals(0xFF00007F, s.get(s.rix + s.ris / 2, s.riy + s.ris / 2));
    }

    @Test
    public void clicksPlaceCirclesAndWorkThePanel() {
        click(PConstants.LEFT, 300, 200);
        click(PConstants.RIGHT, 500, 400);
        assertEquals(300, s.ax, 0);
        assertEquals(200, s.ay, 0);
        assertEquals(500, s.bx, 0);
        assertEquals(400, s.by, 0);

        // Buttons sit rbs apart from rbix, and the +25 offset lands inside one. Here the fifth
        // button on row rbiy gives aradius 400, and the third on row rbiy2 gives bradius 200.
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

    @Test
    public void intersectionShowsOnlyPointsInBothCircles() {
        useData();
        s.ax = 150; s.ay = 100; s.aradius = 400;
        s.bx = 250; s.by = 100; s.bradius = 200;
        s.intersect = true;
        s.update();
        // With intersect on, only the second and third points are drawn. Turning it off brings
        // back all four.
        assertEquals("-++-", visible());
        s.intersect = false;
        s.update();
        assertEquals("++++", visible());
    }

    @Test
    public void eachOptionBoxHidesItsPointsAndShowsThemAgain() {
        useData();
        assertEquals("++++", visible());
        int[][] boxes = {{s.dix, s.diy}, {s.dix, s.diy + 50}, {s.dix, s.diy + 100}, {s.rix, s.riy}, {s.rix, s.riy + 50}};
        // Each hidden[i] is the pattern after one click on box i, and a second click must restore
        // "++++", so every box toggles.
        String[] hidden = {"-+++", "+-++", "++--", "+-+-", "-+-+"};
        for (int i = 0; i < boxes.length; i++) {
            click(PConstants.LEFT, boxes[i][0] + 15, boxes[i][1] + 15);
            assertEquals(hidden[i], visible());
            click(PConstants.LEFT, boxes[i][0] + 15, boxes[i][1] + 15);
            assertEquals("++++", visible());
        }
    }
}
