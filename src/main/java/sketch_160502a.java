/*
 * Draws points from houses.json over map.png and filters them by two movable circles, time of day
 * and resolution status. Left and right clicks on the map place circle A or circle B. Clicks in
 * the right-hand panel change circle sizes or flip the boolean filters. Every state change ends in
 * update(), which repaints the scene from the shared fields, while draw() leaves the canvas alone.
 * setup() must load the font, image and data before its first update() call.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.data.JSONArray;
import processing.data.JSONObject;

public class sketch_160502a extends PApplet{

PImage map;
PFont f;
/**
 * update() reads three things from each element: a Location array of integer pixel x and y, a Time
 * string beginning with the hour and a colon, and a Resolution string.
 */
JSONArray data;
JSONArray currdata;

float xoffset;
float yoffset;

/**
 * The centres of both circles start at (-100, -100), left of and above the canvas, until a click
 * places them.
 */
float ax = -100;
float ay = -100;
/**
 * The value is used as a diameter: ellipse() draws it directly and inA() halves it to get the
 * radius.
 */
int aradius;
float bx = -100;
float by = -100;
int bradius;

/**
 * The three size squares sit at x 850, 950 and 1050, each rbs (50) pixels wide, in rows at y 75
 * for A and y 200 for B.
 */
int rbix = 850;
int rbiy = 75;
int rbiy2 = 200;
int rbs = 50;

int tix = 850;
int tiy = 300;
int tis = 30;
boolean intersect = false;

int dix = 850;
int diy = 375;
int dis = 30;
boolean morning = true;
boolean afternoon = true;
boolean night = true;

int rix = 850;
int riy = 550;
int ris = 30;
boolean resolved = true;
boolean unresolved = true;

/**
 * The icon dots of 10, 20 and 35 pixels stand for the 100, 200 and 400 diameters that
 * radiusMenuButtons assigns to the squares from left to right.
 */
public void drawRadiusButtons(){
    textFont(f, 36);
    fill(200.0f, 200.0f, 200.0f);
    strokeWeight(2);
    text("Radius A", rbix+50, rbiy-25);
    stroke(75,75,75);
    rect(rbix, rbiy, rbs, rbs);
    rect(rbix+2*rbs, rbiy, rbs, rbs);
    rect(rbix+4*rbs, rbiy, rbs, rbs);
    fill(255.0f, 0.0f, 0.0f);
    ellipse(rbix+rbs/2, rbiy+rbs / 2, 10, 10);
    ellipse(rbix+rbs/2+2*rbs, rbiy+rbs / 2, 20, 20);
    ellipse(rbix+rbs/2+4*rbs, rbiy+rbs / 2, 35, 35);

    fill(200.0f, 200.0f, 200.0f);
    text("Radius B", rbix+50, rbiy2-25);
    stroke(75,75,75);
    rect(rbix, rbiy2, rbs, rbs);
    rect(rbix+2*rbs, rbiy2, rbs, rbs);
    rect(rbix+4*rbs, rbiy2, rbs, rbs);
    fill(0.0f, 0.0f, 255.0f);
    ellipse(rbix+rbs/2, rbiy2+rbs / 2, 10, 10);
    ellipse(rbix+rbs/2+2*rbs, rbiy2+rbs / 2, 20, 20);
    ellipse(rbix+rbs/2+4*rbs, rbiy2+rbs / 2, 35, 35);
}

/**
 * No stroke is set here, so the box keeps the grey stroke left by drawRadiusButtons.
 */
public void drawToggleIntersection(){
    noFill();
    if(intersect){
        fill(200.0f, 200.0f, 200.0f);
    }
    strokeWeight(4);
    rect(tix, tiy, tis, tis);
    textFont(f, 18);
    fill(200.0f, 200.0f, 200.0f);
    text("Show Intersection Only", tix+tis+10, tiy+25);
}

/**
 * The box is filled only while the option is on; the fill is then reset to grey for the label.
 */
public void drawToggleMorning(){
    noFill();
    stroke(255, 127, 80);
    if(morning){
        fill(127, 63, 40);
    }
    strokeWeight(4);
    rect(dix, diy, dis, dis);
    textFont(f, 18);
    fill(200.0f, 200.0f, 200.0f);
    text("Show Morning", dix+dis+10, diy+25);
}

public void drawToggleAfternoon(){
    noFill();
    stroke(255, 215, 0);
    if(afternoon){
        fill(127, 107, 0);
    }
    strokeWeight(4);
    rect(dix, diy+50, dis, dis);
    textFont(f, 18);
    fill(200.0f, 200.0f, 200.0f);
    text("Show Afternoon", dix+dis+10, diy+75);
}

public void drawToggleNight(){
    noFill();
    stroke(25, 25, 112);
    if(night){
        fill(12, 12, 66);
    }
    strokeWeight(4);
    rect(dix, diy+100, dis, dis);
    textFont(f, 18);
    fill(200.0f, 200.0f, 200.0f);
    text("Show Night", dix+dis+10, diy+125);
}

public void drawToggleResolved(){
    noFill();
    stroke(0, 0, 255);
    if(resolved){
        fill(0, 0, 127);
    }
    strokeWeight(4);
    rect(rix, riy, ris, ris);
    textFont(f, 18);
    fill(200.0f, 200.0f, 200.0f);
    text("Show Resolved", rix+ris+10, riy+25);

    noFill();
    stroke(255, 0, 0);
    if(unresolved){
        fill(127, 0, 0);
    }
    strokeWeight(4);
    rect(rix, riy+50, ris, ris);
    textFont(f, 18);
    fill(200.0f, 200.0f, 200.0f);
    text("Show Unresolved", rix+ris+10, riy+75);
}

/**
 * The call order matters because each drawer inherits the stroke and fill left by the one before
 * it.
 */
public void drawButtons(){
    drawRadiusButtons();
    drawToggleIntersection();
    drawToggleMorning();
    drawToggleAfternoon();
    drawToggleNight();
    drawToggleResolved();
}

public void setup(){
    f = createFont("Arial",16,true);
    textFont(f, 18);
    xoffset = -122.4337f;
    yoffset = 37.76768f;
    map = loadImage("map.png");
    data = loadJSONArray("houses.json");

    background(0);

    aradius = 100;
    bradius = 100;

    update();
}

/**
 * The test is strict, so the edge is excluded. With aradius 100, dr is 50, and a point 30 right
 * and 40 below the centre gives 900+1600 = 2500, which is not less than 2500, so it lies outside.
 */
public boolean inA(int x, int y){
    int dx = x - (int)ax;
    int dy = y - (int)ay;
    int dr = aradius/2;
    if ((dx*dx + dy*dy) < (dr*dr)){
        return true;
    }else{
        return false;
    }
}

/**
 * This is the same test as inA, made against circle B's centre and diameter.
 */
public boolean inB(int x, int y){
    int dx = x - (int)bx;
    int dy = y - (int)by;
    int dr = bradius/2;
    if ((dx*dx + dy*dy) < (dr*dr)){
        return true;
    }else{
        return false;
    }
}

public boolean inBoth(int x, int y){
    if(inA(x, y) && inB(x, y)){
        return true;
    }else{
        return false;
    }
}

/**
 * Hours 2 to 9 are morning and hours 10 to 17 are afternoon. Night runs from 18 to 1, so hours 18 to
 * 23, 0 and 1 pass only while night is set.
 */
public boolean wrongTimeofDay(int t){
    if(t >= 2 && t <  10){
        if(!morning){return true;}
    }
    if(t >= 10 && t < 18){
        if(!afternoon){return true;}
    }
    if((t >= 2 && t < 18) || night){
        return false;
    }else{
        return true;
    }
}

/**
 * Only the exact value "NONE" counts as unresolved; any other string is treated as resolved.
 */
public boolean wrongResolution(String s){
    if(s.equals("NONE")){
        if(!unresolved){
            return true;
        }
    }else{
        if(!resolved){
            return true;
        }
    }

    return false;
}

/**
 * Each circle is drawn as a small filled centre dot plus an outline whose diameter is the stored
 * size.
 */
public void drawRadii(){
    fill(255.0f, 0.0f, 0.0f);
    stroke(255.0f, 0.0f, 0.0f);
    ellipse(ax, ay, 8, 8);
    noFill();
    ellipse(ax, ay, aradius, aradius);

    fill(0.0f, 0.0f, 255.0f);
    stroke(0.0f, 0.0f, 255.0f);
    ellipse(bx, by, 8, 8);
    noFill();
    ellipse(bx, by, bradius, bradius);
}

/**
 * This clears and repaints the whole scene, the button panel included, so the panel always shows the
 * options' current state.
 */
public void update(){
    background(0);
    image(map, 0, 0, 830, 606);

    fill(0.0f, 255.0f, 0.0f);
    noStroke();
    strokeWeight(2);

    // Each point is tested against all three filters in turn and is drawn only if none of them
    // rejects it.
    for(int i = 0; i < data.size(); i++){
        fill(255.0f, 255.0f, 0.0f);
        JSONObject curr = data.getJSONObject(i); 
        JSONArray loc = curr.getJSONArray("Location");
        float y = loc.getInt(1);
        float x = loc.getInt(0);
        // The hour is the text before the first colon, so "14:30" gives 14, which is an afternoon
        // hour. inBoth is evaluated only when intersect is on, because of short-circuiting.
        if((intersect && !inBoth((int)x, (int)y)) || wrongTimeofDay(parseInt(split(curr.getString("Time"), ':')[0]))
                || wrongResolution(curr.getString("Resolution"))){
            continue;
        }
        fill(255.0f, 0.0f, 255.0f);
        ellipse(x, y, 6, 6);
    }

    drawRadii();
    drawButtons();
}

public void mousePressed(){
    // The map fills the left 830 pixels; every click right of it goes to the control panel.
    if(mouseX < 830){
        if(mouseButton == LEFT){
            mouseLeft(mouseX, mouseY);
        }else if(mouseButton == RIGHT){
            mouseRight(mouseX, mouseY);
        }
    }else{
        radiusMenuButtons(mouseX, mouseY);
        intersectionMenu(mouseX, mouseY);
        daytimeMenu(mouseX, mouseY);
        resolutionMenu(mouseX, mouseY);
    }
}

/**
 * Placing a marker only moves the centre; the filtered dots change because update() reruns the
 * intersection test.
 */
public void mouseLeft(int x, int y){
    ax = x;
    ay = y;
    print(x);
    print(y);
    update();
}

public void mouseRight(int x, int y){
    bx = x;
    by = y;
    update();
}

/**
 * For example, a click at (980, 100) falls in row A and in the 950-1000 square, so aradius becomes
 * 200. Clicks in the gaps between squares change nothing but still repaint.
 */
public void radiusMenuButtons(int x, int y){
    if(y > rbiy && y < rbiy + rbs){
        if(x > rbix && x < rbix + rbs){
            aradius = 100;
        }
        if(x > rbix+2*rbs && x < rbix+3*rbs){
            aradius = 200;
        }
        if(x > rbix+4*rbs && x < rbix+5*rbs){
            aradius = 400;
        }
        update();
    }else if(y > rbiy2 && y < rbiy2 + rbs){
        if(x > rbix && x < rbix + rbs){
            bradius = 100;
        }
        if(x > rbix+2*rbs && x < rbix+3*rbs){
            bradius = 200;
        }
        if(x > rbix+4*rbs && x < rbix+5*rbs){
            bradius = 400;
        }
        update();
    }
}

public void intersectionMenu(int x, int y){
        // The panel regions do not overlap, so a single click can flip at most one option across
        // all the menu handlers.
        if(x > tix && x < tix + tis && y > tiy && y < tiy + tis){
            if(intersect){
                intersect = false;
            }else{
                intersect = true;
            }
        }
        update();
}

/**
 * The three boxes are stacked 50 pixels apart, covering y 375-405, 425-455 and 475-505.
 */
public void daytimeMenu(int x, int y){
        if(x > dix && x < dix + dis && y > diy && y < diy + dis){
            if(morning){
                morning = false;
            }else{
                morning = true;
            }
        }
        update();

        if(x > dix && x < dix + dis && y > diy+50 && y < diy + dis+50){
            if(afternoon){
                afternoon = false;
            }else{
                afternoon = true;
            }
        }
        update();

        if(x > dix && x < dix + dis && y > diy+100 && y < diy + dis+100){
            if(night){
                night = false;
            }else{
                night = true;
            }
        }
        update();
}

/**
 * The resolved box covers y 550-580 and the unresolved box covers y 600-630.
 */
public void resolutionMenu(int x, int y){
        if(x > rix && x < rix + ris && y > riy && y < riy + ris){
            if(resolved){
                resolved = false;
            }else{
                resolved = true;
            }
        }
        update();

        if(x > rix && x < rix + ris && y > riy+50 && y < riy + ris+50){
            if(unresolved){
                unresolved = false;
            }else{
                unresolved = true;
            }
        }
        update();
}

/**
 * Nothing is drawn per frame, so the canvas keeps whatever the last update() painted.
 */
public void draw(){
    
    if(keyPressed){
        if(key == 'p'){
        }
    }
}


/**
 * The 830-pixel-wide map leaves room on the right for the panel, which starts at x 850.
 */
public void settings() {  size(1240, 750); }

static public void main(String[] passedArgs) {
    // The last argument must match the class name for PApplet.main to start the sketch; any
    // arguments passed in are appended after the defaults.
    String[] appletArgs = new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc", "sketch_160502a" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
}
}
