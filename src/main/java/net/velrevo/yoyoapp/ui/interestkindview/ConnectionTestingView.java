/*
 * Draws a grid of short line segments across the screen and then a path of segments that links a
 * row of user avatars through that grid. buildLayout fills segments column by column, and each
 * column's rows come from addRow and addSegments. generatePath then picks one random angle
 * template for each pair of neighbouring users and walks those angles from a fixed start point in
 * the grid. A leg that leaves the screen is cut back, and the legs go into segmentGroups with the
 * path's two ends in endpoints. onDraw paints the grid, the growing border path, one avatar per
 * endpoint and, once showEndAvatars is set, the enlarged end avatars; generatePath finds nothing
 * to start from until buildLayout has filled segments.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.ConnectionTestingModel;
import net.velrevo.yoyoapp.util.TraceUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * Only the two-argument constructor exists, so the view is built from a layout with attributes.
 */
public class ConnectionTestingView extends View {
    private Context context;

    /**
     * Grid segments in the order they were added; generatePath picks its start by index, so that
     * order matters.
     */
    private List<HexGeometry> segments = new ArrayList<HexGeometry>();

    /**
     * One entry per user; its size chooses the template set, and entry i supplies the avatar for
     * endpoint i.
     */
    private List<ConnectionTestingModel> userModels = new ArrayList<ConnectionTestingModel>();
    /**
     * One list of segments per leg between neighbouring users; a leg trimmed to nothing is not
     * stored, so an index here need not match the leg number.
     */
    List<ArrayList<HexGeometry>> segmentGroups = new ArrayList<ArrayList<HexGeometry>>();
    /**
     * Holds nothing until generatePath finds a leg, then the first segment of the first leg and
     * the last segment of the last leg.
     */
    List<HexGeometry> endpoints = new ArrayList<HexGeometry>();

    private Paint strokePaint;
    private Paint borderPaint;

    /**
     * Read from a dimension resource; it sets both stroke widths and the avatar offsets.
     */
    private int margin;

    /**
     * Current start point of buildLayout's walk, carried from one column to the next.
     */
    float cursorX;

    float cursorY;

    float endX;

    /**
     * End point of the segment buildLayout is adding.
     */
    float endY;

    private Bitmap defaultAvatar;
    private Bitmap frameBitmap;

    /**
     * For each leg, the angle list chosen by addTemplate, read in order by generatePath.
     */
    private ArrayList<ArrayList<Integer>> angleLists = new ArrayList<ArrayList<Integer>>(4);
    /**
     * For each leg, a one-element list holding the length of that leg's angle list.
     */
    private ArrayList<ArrayList<Integer>> countLists = new ArrayList<ArrayList<Integer>>(4);
    /**
     * For each leg, the candidate angle lists that buildTemplates offers for the current user
     * count.
     */
    private ArrayList<ArrayList<ArrayList<Integer>>> templates = new ArrayList<ArrayList<ArrayList<Integer>>>(4);

    /**
     * Each draw appends (pathX, pathY) to path, so the border line grows as that point moves
     * between frames.
     */
    Path path;
    float pathX;
    float pathY;
    float lastPathX;
    float lastPathY;
    /**
     * When true, onDraw also draws the two end avatars enlarged.
     */
    boolean showEndAvatars = false;

    AnimationCallback helper;

    Runnable layoutTask = new ViewInvalidateTask(this);

    Runnable generateTask = new PathAnimationTask(this);

    public ConnectionTestingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each call starts a separate new thread that runs generateTask.
     */
    final void startGenerating() {
        new Thread(generateTask).start();
    }

    /**
     * Does nothing once segments holds anything, so the grid is built only once; the angle
     * argument is overwritten with 300 at the first step.
     */
    void buildLayout(float angle) {
        TraceUtils.logMessage("connection testing view : ");
        if (segments.isEmpty()) {
            int shortOrient = (int) (DisplayUtils.getScreenShortSide() / HexGeometry.hexSize);

            int marginLeft = (int) (HexGeometry.innerSize * Math.sin((float) (Math.PI / 6)) * (2 * shortOrient) / HexGeometry.hexSize);
            int longOrient = shortOrient + marginLeft;

            // The walk starts one apothem in from the left edge, less the margin dimension, at the
            // top.
            cursorX = HexGeometry.apothem() - getResources().getDimension(R.dimen.a_10);
            cursorY = 0;
            // One column per step, until a full inner-size segment would reach past the screen's
            // short side.
            for (int step = 0; cursorX + HexGeometry.innerSize < DisplayUtils.getScreenShortSide(); step++) {
                endX = cursorX + HexGeometry.innerSize;
                endY = cursorY;

                // Even steps add a single horizontal segment; from step 2 on it is first moved
                // right by half the inner size and down by sin(60°) of it, e.g. innerSize 100
                // gives +50 in x and about +86.6 in y.
                if (step % 2 == 0) {
                    angle = 300;
                    if (step != 0) {
                        cursorX += (float) (HexGeometry.innerSize * Math.sin((float) (Math.PI / 6)));
                        endX += (float) (HexGeometry.innerSize * Math.sin((float) (Math.PI / 6)));
                        cursorY = endY += (float) (HexGeometry.innerSize * Math.sin((float) (Math.PI / 3)));
                    }
                    segments.add(new HexGeometry(cursorX, cursorY, endX, endY, 0));
                } else {
                    endX = cursorX + HexGeometry.cosX(angle);
                    endY = cursorY + HexGeometry.sinY(angle);
                    segments.add(new HexGeometry(cursorX, cursorY, endX, endY, 240));
                    cursorX = endX;
                    cursorY = endY;

                    endX = cursorX + HexGeometry.cosX(0);
                    endY = cursorY;
                    segments.add(new HexGeometry(cursorX, cursorY, endX, endY, 0));
                    angle = 300;
                }

                // The column's rows hang from the end of the segment just added.
                cursorX = endX;
                cursorY = endY;
                addRow(step, angle, cursorX, cursorY);
            }
        }
    }

    /**
     * Adds one row of short segments per sideLength down the screen's long side, shifting y by
     * sideLength before each next row.
     */
    private void addRow(int step, float angle, float x, float y) {
        int orient = (int) (DisplayUtils.getScreenLongSide() / HexGeometry.sideLength);
        for (int j = 0; j < orient; j++) {
            // Sets the shared stroke paint's colour: rows 0 and 1 and the last row get the second
            // colour, all others the first.
            if (j >= 2 && j <= orient - 2) {
                strokePaint.setColor(Color.parseColor("#f4c008"));
            } else {
                strokePaint.setColor(Color.parseColor("#f7b401"));
            }
            addSegments(step, j, angle, x, y);
            y += HexGeometry.sideLength;
        }
    }

    /**
     * Walks from (x, y), turning 60 degrees less each time, and stores each angle as the segment's
     * weight. Step 0 adds five segments and later steps add three, so with a start angle of 300
     * column 0 gets 300, 240, 180, 120, 60 and the others 300, 240, 180.
     */
    private void addSegments(int step, int j, float angle, float x, float y) {
        int subStep = step == 0 ? 5 : 3;
        float centerX = x;
        float centerY = y;
        for (int k = 0; k < subStep; k++, angle -= 60) {
            x = centerX + HexGeometry.cosX(angle);
            y = centerY - HexGeometry.sinY(angle);
            segments.add(new HexGeometry(centerX, centerY, x, y, angle));
            centerX = x;
            centerY = y;
        }
    }

    /**
     * Removes the last segment, then keeps removing from the tail until a weight-0 segment is last
     * or the list is empty. For example, weights 0, 300, 0, 60, 120 become 0, 300, 0. The k and
     * legs arguments are not read.
     */
    private void trimPath(int k, ArrayList<Integer> legs, List<HexGeometry> models) {
        if (models.size() > 0) {
            models.remove(models.size() - 1);
            for (int i = models.size() - 1; i >= 0; i--) {
                if (models.get(i).weight == 0) {
                    break;
                } else {
                    if (i < models.size()) {
                        models.remove(i);
                    }
                }
            }
        }
    }

    private void addTemplate(int step, List<ArrayList<Integer>> temps) {
        // Leg 0 gets an extra leading angle 0 before its chosen list.
        ArrayList<Integer> template = new ArrayList<Integer>(6);
        if (step == 0) {
            template.add(0);
        }
        // Picks one candidate list at random; an empty candidate list makes this get(0) throw
        // IndexOutOfBoundsException.
        template.addAll(temps.get((int) (Math.random() * temps.size())));
        angleLists.add(template);
        ArrayList<Integer> countList = new ArrayList<Integer>(6);
        // The list holds just one entry, the full template length, so generatePath's random pick
        // from it always finds index 0.
        countList.add(template.size());
        countLists.add(countList);
    }

    private void initView(Context context) {
        this.context = context;
        // The margin must be set before initPaints, which uses it as the stroke width.
        margin = (int) getResources().getDimension(R.dimen.a_10);
        initPaints();
        // The hex size is a fifth of the screen's short side, so the grid is about five hex widths
        // across.
        HexGeometry.setHexSize(DisplayUtils.getScreenShortSide() / 5, margin, margin);
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.quanziyonghu_xiao);
        defaultAvatar = HexGeometry.createHexBitmap(srcBitmap);

        // The decoded source is recycled once defaultAvatar has been built from it.
        if (!srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }

    }

    private void drawSegments(Canvas canvas) {
        for (int i = 0, n = segments.size(); i < n; i++) {
            HexGeometry hexGeometry = segments.get(i);
            canvas.drawLine(hexGeometry.start.x, hexGeometry.start.y, hexGeometry.end.x, hexGeometry.end.y, strokePaint);
        }
    }

    /**
     * Uses the model's bitmap, or defaultAvatar when it is null. The frame is drawn only when
     * frameBitmap is set, and the photo is drawn after it so it lies on top.
     */
    private void drawUserAvatar(Canvas canvas, HexGeometry segment, ConnectionTestingModel model) {
        Bitmap srcBitmap = model.bitmap;
        if (model.bitmap == null) {
            srcBitmap = defaultAvatar;
        }
        float apothem = HexGeometry.apothem();
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, segment.start.x - apothem - margin / 3, segment.start.y - margin * 2, strokePaint);
        }
        canvas.drawBitmap(srcBitmap, segment.start.x - apothem + margin, segment.start.y - margin / 2, strokePaint);
    }

    private void initPaints() {
        strokePaint = new Paint();
        // Both paints draw outlines at the margin width; strokePaint draws the grid and the
        // bitmaps, borderPaint the path.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#f8ac1a"));
        strokePaint.setStrokeWidth(margin);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.white));
        borderPaint.setStrokeWidth(margin);
    }

    /**
     * Does nothing until path is set. Each call appends the current point, so a point that has not
     * moved is added again, and lastPathX/lastPathY keep the point last drawn to.
     */
    private void drawPath(Canvas canvas) {
        if (path != null) {
            path.lineTo(pathX, pathY);
            canvas.drawPath(path, borderPaint);
            lastPathX = pathX;
            lastPathY = pathY;
        }
    }

    /**
     * Builds one candidate set per leg between neighbouring users, chosen by the user count and
     * the leg index, then picks one template per leg.
     */
    private void buildTemplates() {
        TraceUtils.logMessage("connection testing view : ");
        // Counts of 2 to 8 users have candidates; other counts above 1 leave the candidate list
        // empty, and addTemplate then throws.
        int step = userModels.size();
        for (int i = 0; i < step - 1; i++) {
            ArrayList<ArrayList<Integer>> tmpList = new ArrayList<ArrayList<Integer>>();
            // Every angle is a multiple of 60 and every list ends with 0, so a leg that runs its
            // full length finishes on a weight-0 segment.
            if (step == 2) {
                tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 300, 0, 60, 0, 60, 0, 60, 0)));
                tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 60, 0, 300, 0, 60, 0)));
                tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 300, 240, 300, 0, 60, 0, 60, 0, 60, 0)));
            } else if (step == 3) {
                if (i == 0) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 60, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 120, 60, 0)));
                } else {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 0, 60, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 240, 300, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 240, 300, 0)));
                }
            } else if (step == 4) {
                if (i == 0) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 60, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 120, 60, 0)));
                } else if (i == 1) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 240, 180, 240, 180, 240, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 240, 300, 240, 180, 240, 180, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 240, 180, 240, 180, 240, 300, 0)));
                } else {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 0, 60, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 60, 0, 60, 120, 60, 0)));
                }
            } else if (step == 5) {
                if (i == 0) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 60, 0, 60, 0)));
                } else if (i == 1) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 240, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 0)));
                } else if (i == 2) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 180, 240, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 300, 240, 180, 120, 180, 240, 300, 0)));
                } else {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 0, 60, 0, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 0, 60, 120, 60, 0)));
                }
            } else if (step == 6) {
                if (i == 0) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 60, 0, 60, 0)));
                } else if (i == 1) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 300, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 0, 300, 0)));
                } else if (i == 2) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 180, 240, 300, 240, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 180, 240, 180, 0)));
                } else if (i == 3) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 300, 240, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 300, 240, 180, 240, 300, 0)));
                } else {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 120, 60, 0, 60, 120, 60, 0)));
                }
            } else if (step == 7) {
                if (i == 0) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 60, 0, 60, 0)));
                } else if (i == 1) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 300, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 0, 300, 0)));
                } else if (i == 2) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 180, 240, 300, 240, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 180, 240, 180, 0)));
                } else if (i == 3) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 180, 120, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 180, 240, 180, 0)));
                } else if (i == 4) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 300, 0, 300, 0)));
                } else {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 120, 60, 0, 60, 120, 60, 0)));
                }
            } else if (step == 8) {
                if (i == 0) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 60, 0, 60, 0)));
                } else if (i == 1) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 0, 300, 0, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 0, 300, 0)));
                } else if (i == 2) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 180, 240, 300, 240, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 180, 240, 180, 0)));
                } else if (i == 3) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 180, 240, 180, 120, 180, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 180, 240, 180, 0)));
                } else if (i == 4) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 240, 300, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 240, 300, 0, 300, 0)));
                } else if (i == 5) {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(300, 0, 300, 0, 60, 120, 60, 0)));
                } else {
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(180, 120, 60, 120, 60, 0)));
                    tmpList.add(new ArrayList<Integer>(Arrays.asList(60, 120, 180, 120, 60, 0)));
                }
            }
            // Appends, so templates.get(i) below is the set added at index i on the first call.
            templates.add(tmpList);
        }

        // Picks legs only after every candidate set is built; leg 0 also gets the leading 0.
        for (int i = 0; i < step - 1; i++) {
            addTemplate(i, templates.get(i));
        }
    }

    /**
     * endpoints has either no entries or two, and two entries require at least one leg and so at
     * least two users, which keeps userModels.get(i) in range.
     */
    private void drawUsers(Canvas canvas) {
        for (int i = 0; i < endpoints.size(); i++) {
            drawUserAvatar(canvas, endpoints.get(i), userModels.get(i));
        }
    }

    /**
     * Needs buildLayout to have filled segments first; otherwise the start index is out of range
     * and no legs are built.
     */
    final void generatePath() {
        TraceUtils.logMessage("connection testing view : ");
        buildTemplates();

        int n = userModels.size();
        int longOrient = (int) (DisplayUtils.getScreenLongSide() / HexGeometry.sideLength);
        int[] startStamps = new int[1];
        // Points at the third segment of a row in column 0 three rows above the middle: with
        // longOrient 20, 5 * (10 - 3) + 3 = 38 = 1 + 5 * 7 + 2, row 7, segment 2, which
        // addSegments gave weight 180.
        startStamps[0] = 5 * ((longOrient / 2) - 3) + 3;

        // The array has one element, so the random index is always 0 and the start is always that
        // single value.
        int startId = (int) (Math.random() * startStamps.length);
        startId = startStamps[startId];

        if (startId < segments.size()) {
            HexGeometry hexGeometry = segments.get(startId);
            HexGeometry lastSegment = new HexGeometry();
            // The first segment to walk from is placed one 60-degree step past the start segment's
            // start (for weight 180) or its end, with its end one horizontal step further.
            if (hexGeometry.weight == 180) {
                lastSegment.start.x = hexGeometry.start.x + HexGeometry.cosX(60);
                lastSegment.start.y = hexGeometry.start.y - HexGeometry.sinY(60);
                lastSegment.end.x = lastSegment.start.x + HexGeometry.cosX(0);
                lastSegment.end.y = lastSegment.start.y - HexGeometry.sinY(0);
            } else {
                lastSegment.start.x = hexGeometry.end.x + HexGeometry.cosX(60);
                lastSegment.start.y = hexGeometry.end.y - HexGeometry.sinY(60);
                lastSegment.end.x = lastSegment.start.x + HexGeometry.cosX(0);
                lastSegment.end.y = lastSegment.start.y - HexGeometry.sinY(0);
            }

            int k = 0;
            float centerX = lastSegment.start.x;
            float centerY = lastSegment.start.y;

            // One leg for each pair of neighbouring users, n - 1 in all; centerX and centerY carry
            // over, so each leg starts where the previous one stopped.
            for (int i = 0; i < n - 1; i++) {
                ArrayList<HexGeometry> hexGeometryList = new ArrayList<HexGeometry>();

                ArrayList<Integer> subList = countLists.get(i);
                float tmpAngle = 0;
                // countLists entries hold one element, so randomBase is 0, cnt is the full
                // template length and the check below never finds a second entry.
                int randomBase = (int) (Math.random() * subList.size());
                int cnt = subList.get(randomBase);

                if (cnt < 8 && n < 4 && randomBase + 1 < subList.size()) {
                    cnt = subList.get(randomBase + 1);
                }

                k = 0;
                // After a weight-180 segment the walk moves on to its end before the leg starts.
                if (lastSegment.weight == 180.0f) {
                    centerX = lastSegment.end.x;
                    centerY = lastSegment.end.y;
                }

                for (; k < cnt; k++) {
                    ArrayList<Integer> tmpList = angleLists.get(i);
                    tmpAngle = tmpList.get(k);
                    // Each angle adds one segment from the current point, with the angle kept as
                    // its weight.
                    float x = centerX + HexGeometry.cosX(tmpAngle);
                    float y = centerY - HexGeometry.sinY(tmpAngle);
                    lastSegment = new HexGeometry(centerX, centerY, x, y, tmpAngle);
                    hexGeometryList.add(lastSegment);

                    // A point is off limits when it is right of the short side, within four side
                    // lengths of the bottom, more than 10 px left of the edge, or less than half a
                    // side length from the top.
                    if (x > DisplayUtils.getScreenShortSide() || y + 4 * HexGeometry.sideLength > DisplayUtils.getScreenLongSide() || x < -10 || y < 0.5f * HexGeometry.sideLength) {
                        // Removes the off-limits segment and every trailing turn segment, so the
                        // leg ends on its last weight-0 segment.
                        trimPath(k, tmpList, hexGeometryList);

                        // If nothing is left, the leg restarts from the current point, which is
                        // the start of the segment just removed.
                        if (hexGeometryList.size() > 0) {
                            centerX = hexGeometryList.get(hexGeometryList.size() - 1).end.x;
                            centerY = hexGeometryList.get(hexGeometryList.size() - 1).end.y;
                        }
                        // A zero-length weight-0 marker stands for the last segment, so the next
                        // leg skips the weight-180 shift and starts from this point.
                        lastSegment = new HexGeometry(centerX, centerY, centerX, centerY, 0);

                        break;
                    }
                    centerX = x;
                    centerY = y;
                }

                // A leg that was trimmed to nothing is left out.
                if (hexGeometryList.size() > 0) {
                    segmentGroups.add(hexGeometryList);
                }
            }

            // Reads the first leg's start segment and the last leg's end segment for the avatars.
            if (segmentGroups.size() > 0) {
                endpoints.add(segmentGroups.get(0).get(0));
                endpoints.add(segmentGroups.get(segmentGroups.size() - 1).get(segmentGroups.get(segmentGroups.size() - 1).size() - 1));
            }
        }
    }

    /**
     * Draws the frame and the photo of the two end users at 1.4 times their size. It reads
     * userModels 0 and 1 directly, so both entries must exist once showEndAvatars is set. A
     * missing photo falls back to the default image.
     */
    private void drawEndAvatars(Canvas canvas) {
        if (segmentGroups.size() == 0) {
            return;
        }

        // The scale is applied first and the translation after, so the 1.4 times bitmap is scaled
        // about the origin and then its top-left moved next to the segment.
        Matrix firstFrameMatrix = new Matrix();
        firstFrameMatrix.setScale(1.4f, 1.4f);
        HexGeometry firstHexGeometry = segmentGroups.get(0).get(0);
        float apothem = HexGeometry.apothem();
        firstFrameMatrix.postTranslate(firstHexGeometry.start.x - apothem - margin, firstHexGeometry.start.y - apothem);
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, firstFrameMatrix, strokePaint);
        }

        Matrix firstAvatarMatrix = new Matrix();
        firstAvatarMatrix.setScale(1.4f, 1.4f);
        firstAvatarMatrix.postTranslate(firstHexGeometry.start.x - apothem, firstHexGeometry.start.y - apothem + margin * 1.5f);
        canvas.drawBitmap(userModels.get(0).bitmap != null ? userModels.get(0).bitmap : defaultAvatar, firstAvatarMatrix, strokePaint);

        Matrix lastFrameMatrix = new Matrix();
        lastFrameMatrix.setScale(1.4f, 1.4f);
        HexGeometry lastHexGeometry = segmentGroups.get(segmentGroups.size() - 1).get(segmentGroups.get(segmentGroups.size() - 1).size() - 1);
        lastFrameMatrix.postTranslate(lastHexGeometry.start.x - apothem - margin, lastHexGeometry.start.y - apothem);
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, lastFrameMatrix, strokePaint);
        }

        Matrix lastAvatarMatrix = new Matrix();
        lastAvatarMatrix.setScale(1.4f, 1.4f);
        lastAvatarMatrix.postTranslate(lastHexGeometry.start.x - apothem, lastHexGeometry.start.y - apothem + margin * 1.5f);
        canvas.drawBitmap(userModels.get(1).bitmap != null ? userModels.get(1).bitmap : defaultAvatar, lastAvatarMatrix, strokePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints in layers: grid first, then the border path over it, then the small avatars, and
        // last the enlarged end avatars on top.
        super.onDraw(canvas);
        drawSegments(canvas);
        drawPath(canvas);
        drawUsers(canvas);

        if (showEndAvatars) {
            drawEndAvatars(canvas);
        }
    }
}
