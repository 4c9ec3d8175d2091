/*
 * Draws seven fixed outlines by rebuilding one shared android.graphics.Path and handing it to a
 * Painter. Every method works in the same order: it resets the path, starts a single contour with
 * moveTo at the shape's first point, appends straight and cubic segments whose last end point
 * equals that first point, then calls drawPath. Each coordinate is a shape-unit constant
 * multiplied by scale and then offset by x or y, so scaling never moves the shape-unit origin away
 * from (x, y). Every outline has points at shape-unit x 0 and y 0, so for a positive scale (x, y)
 * is the top-left corner of the box around all its points. Nothing persists between calls except
 * the path, which holds the most recent outline until the next reset.
 */
package eu.norveto.sgptviewer.glyph;

import android.graphics.Path;

import eu.norveto.sgptviewer.render.Painter;

/**
 * Fixed vector shapes. Each method rebuilds the shared path with its origin at
 * (x, y), multiplies every coordinate by scale and passes the path to the painter.
 */
public class ShapeIcons {

    /**
     * Shared by all seven methods. Each method calls reset() on it before adding points, so no
     * contour from an earlier call is carried into the next drawing. After a method returns, the
     * field still holds that call's outline until another method resets it.
     */
    private static Path path = new Path();

    /**
     * Traces a rectangle 8.777302 units wide and 3.6513581 tall whose four corners are each cut by
     * two short segments. It runs along the top edge from left to right, down the right side, back
     * along the bottom and up the left side. For example, x = 10, y = 20, scale = 2 spans 10 to
     * 27.554604 across and 20 to 27.3027162 down. A scale of 0 puts every point at (x, y). A
     * negative scale mirrors the box to the left of and above (x, y).
     */
    public static void drawWholeRest(Painter p, float x, float y, float scale) {
        // Clearing first is needed because moveTo on a non-empty path only begins another contour,
        // so the previous call's outline would be drawn again together with this one.
        path.reset();
        // The start is the middle of the three points that cut the top-left corner. It lies
        // 0.04681015 in from the left edge and 0.046812057 down from the top.
        path.moveTo(x + 0.04681015f * scale,   y + 0.046812057f * scale);
        path.lineTo(x + 0.1170311f * scale,    y + 0.0f * scale);
        // This point and the ones at 1.8256791 on the side edges lie on straight edges between
        // their neighbours, so they do not change the outline. They must stay identical in
        // drawHalfRest if edited.
        path.lineTo(x + 4.3769493f * scale,    y + 0.0f * scale);
        // This is where the top-right corner cut begins, 8.777302 − 8.6602745 = 0.1170275 in from
        // the right edge, against 0.1170311 at the left.
        path.lineTo(x + 8.6602745f * scale,    y + 0.0f * scale);
        path.lineTo(x + 8.730488f * scale,     y + 0.046812057f * scale);
        // Reaching x 8.777302 here fixes the full width. Every right-edge point from here down to
        // the bottom corner cut keeps this x.
        path.lineTo(x + 8.777302f * scale,     y + 0.11703062f * scale);
        path.lineTo(x + 8.777302f * scale,     y + 1.8256791f * scale);
        path.lineTo(x + 8.777302f * scale,     y + 3.5343275f * scale);
        path.lineTo(x + 8.730488f * scale,     y + 3.6045456f * scale);
        // This begins the bottom edge at y 3.6513581, the full height. At scale 2 that lies
        // 7.3027162 below y.
        path.lineTo(x + 8.6602745f * scale,    y + 3.6513581f * scale);
        path.lineTo(x + 4.3769493f * scale,    y + 3.6513581f * scale);
        path.lineTo(x + 0.1170311f * scale,    y + 3.6513581f * scale);
        path.lineTo(x + 0.04681015f * scale,   y + 3.6045456f * scale);
        path.lineTo(x + 0.0f * scale,          y + 3.5343275f * scale);
        path.lineTo(x + 0.0f * scale,          y + 1.8256791f * scale);
        path.lineTo(x + 0.0f * scale,          y + 0.11703062f * scale);
        // This ends exactly on the moveTo point, so the contour returns to its start without a
        // close() call. The last segment is the upper half of the top-left corner cut.
        path.lineTo(x + 0.04681015f * scale,   y + 0.046812057f * scale);
        // The Path object passed here is the shared static field itself, and it already holds
        // every point for this call.
        p.drawPath(path);
    }

    /**
     * This builds exactly the same path as drawWholeRest, point for point. Any
     * fill-versus-outline difference cannot come from this method, so both point lists must be
     * changed together.
     */
    public static void drawHalfRest(Painter p, float x, float y, float scale) {
        path.reset();
        // As a worked size, at scale 0.5 the box from this start is 4.388651 wide and 1.82567905
        // tall, and the corner steps shrink to about 0.0234 by 0.0351 units.
        path.moveTo(x + 0.04681015f * scale,   y + 0.046812057f * scale);
        path.lineTo(x + 0.1170311f * scale,    y + 0.0f * scale);
        path.lineTo(x + 4.3769493f * scale,    y + 0.0f * scale);
        path.lineTo(x + 8.6602745f * scale,    y + 0.0f * scale);
        path.lineTo(x + 8.730488f * scale,     y + 0.046812057f * scale);
        path.lineTo(x + 8.777302f * scale,     y + 0.11703062f * scale);
        path.lineTo(x + 8.777302f * scale,     y + 1.8256791f * scale);
        path.lineTo(x + 8.777302f * scale,     y + 3.5343275f * scale);
        path.lineTo(x + 8.730488f * scale,     y + 3.6045456f * scale);
        path.lineTo(x + 8.6602745f * scale,    y + 3.6513581f * scale);
        path.lineTo(x + 4.3769493f * scale,    y + 3.6513581f * scale);
        path.lineTo(x + 0.1170311f * scale,    y + 3.6513581f * scale);
        path.lineTo(x + 0.04681015f * scale,   y + 3.6045456f * scale);
        path.lineTo(x + 0.0f * scale,          y + 3.5343275f * scale);
        path.lineTo(x + 0.0f * scale,          y + 1.8256791f * scale);
        path.lineTo(x + 0.0f * scale,          y + 0.11703062f * scale);
        path.lineTo(x + 0.04681015f * scale,   y + 0.046812057f * scale);
        p.drawPath(path);
    }

    /**
     * Builds one contour of 30 cubic curves and 2 straight segments. It starts near the top at
     * (2.1034088, 0.047267675) and follows the right-hand edge downward first. Its points span x 0
     * to 6.38113 and y 0 to 16.921787, so at scale 2 it needs about 12.8 by 33.8 units from (x,
     * y).
     */
    public static void drawQuarterRest(Painter p, float x, float y, float scale) {
        path.reset();
        path.moveTo(x + 2.1034088f * scale,  y + 0.047267675f * scale);
        // The first curve rounds the top tip. Its control point at y 0.0 is the topmost coordinate
        // of the outline.
        path.cubicTo(x + 2.1979485f * scale, y + 0.0f * scale,
                     x + 2.2924728f * scale, y + 0.0f * scale,
                     x + 2.387024f * scale,  y + 0.023633957f * scale);
        // This is the long descent to (6.2156906, 4.6085863), the rightmost end point of the
        // contour. Both control points sit close to this curve's own ends, so most of the edge
        // runs close to a straight line.
        path.cubicTo(x + 2.4579277f * scale, y + 0.070901394f * scale,
                     x + 6.121151f * scale,  y + 4.4195156f * scale,
                     x + 6.2156906f * scale, y + 4.6085863f * scale);
        // This starts the swing back to the left. Over three curves the end points move from x
        // 6.0975113 at y 5.601205 to x 4.065014 at y 7.491905.
        path.cubicTo(x + 6.38113f * scale,   y + 4.915825f * scale,
                     x + 6.333866f * scale,  y + 5.2230635f * scale,
                     x + 6.0975113f * scale, y + 5.601205f * scale);
        path.cubicTo(x + 5.9084587f * scale, y + 5.8611765f * scale,
                     x + 5.5303154f * scale, y + 6.239316f * scale,
                     x + 4.821308f * scale,  y + 6.830161f * scale);
        path.cubicTo(x + 4.4667816f * scale, y + 7.1137667f * scale,
                     x + 4.1359215f * scale, y + 7.4210052f * scale,
                     x + 4.065014f * scale,  y + 7.491905f * scale);
        // This drops steeply from (4.065014, 7.491905) to (3.5923424, 10.351589). The next curve
        // then heads right again.
        path.cubicTo(x + 3.3323631f * scale, y + 8.271823f * scale,
                     x + 3.166935f * scale,  y + 9.453509f * scale,
                     x + 3.5923424f * scale, y + 10.351589f * scale);
        path.cubicTo(x + 3.73415f * scale,   y + 10.65883f * scale,
                     x + 3.8050346f * scale, y + 10.729736f * scale,
                     x + 4.6322327f * scale, y + 11.675077f * scale);
        // This reaches the second bulge on the right at y 13.518524, which is 8.9099377 below the
        // first one at y 4.6085863.
        path.cubicTo(x + 6.1447945f * scale, y + 13.447618f * scale,
                     x + 6.0738907f * scale, y + 13.376713f * scale,
                     x + 6.0738907f * scale, y + 13.518524f * scale);
        path.cubicTo(x + 6.0738907f * scale, y + 13.66031f * scale,
                     x + 5.9320793f * scale, y + 13.802121f * scale,
                     x + 5.790291f * scale,  y + 13.825765f * scale);
        path.cubicTo(x + 5.6721115f * scale, y + 13.825765f * scale,
                     x + 5.5775757f * scale, y + 13.778487f * scale,
                     x + 5.4121437f * scale, y + 13.6130495f * scale);
        // This runs back to the left under the lower bulge, from (5.4121437, 13.6130495) to
        // (2.7415237, 12.762231). The following curves bend down from there.
        path.cubicTo(x + 4.821308f * scale,  y + 13.02221f * scale,
                     x + 3.4741745f * scale, y + 12.5968f * scale,
                     x + 2.7415237f * scale, y + 12.762231f * scale);
        path.cubicTo(x + 2.387024f * scale,  y + 12.833136f * scale,
                     x + 2.1979485f * scale, y + 12.974947f * scale,
                     x + 2.0325203f * scale, y + 13.305807f * scale);
        // The end points go on downward through (1.8434448, 14.203887) and (2.0797806, 15.787354),
        // which keeps this lower edge close to x 2 while it descends.
        path.cubicTo(x + 1.9379692f * scale, y + 13.542143f * scale,
                     x + 1.8670654f * scale, y + 13.825765f * scale,
                     x + 1.8434448f * scale, y + 14.203887f * scale);
        path.cubicTo(x + 1.8198013f * scale, y + 14.7238455f * scale,
                     x + 1.9143524f * scale, y + 15.267421f * scale,
                     x + 2.0797806f * scale, y + 15.787354f * scale);
        path.cubicTo(x + 2.1979485f * scale, y + 16.118237f * scale,
                     x + 2.2688522f * scale, y + 16.307312f * scale,
                     x + 2.4342842f * scale, y + 16.543648f * scale);
        // This reaches the lowest end point of the contour, (2.4579277, 16.874508). A control
        // point of the next curve, at y 16.921787, lies slightly lower.
        path.cubicTo(x + 2.5760956f * scale, y + 16.73272f * scale,
                     x + 2.5760956f * scale, y + 16.803608f * scale,
                     x + 2.4579277f * scale, y + 16.874508f * scale);
        path.cubicTo(x + 2.3633804f * scale, y + 16.921787f * scale,
                     x + 2.3161163f * scale, y + 16.898151f * scale,
                     x + 2.1034088f * scale, y + 16.638172f * scale);
        // This climbs back up the left side from (2.1034088, 16.638172) to (0.21271515,
        // 12.833136). The next curve's first control point, at x 0.0, is the leftmost coordinate
        // of the whole outline.
        path.cubicTo(x + 1.2526054f * scale, y + 15.551019f * scale,
                     x + 0.47267532f * scale, y + 13.991195f * scale,
                     x + 0.21271515f * scale, y + 12.833136f * scale);
        path.cubicTo(x + 0.0f * scale,       y + 12.005961f * scale,
                     x + 0.09454727f * scale, y + 11.438742f * scale,
                     x + 0.4254074f * scale, y + 11.202407f * scale);
        path.cubicTo(x + 0.590847f * scale,  y + 11.107882f * scale,
                     x + 0.75629425f * scale, y + 11.084239f * scale,
                     x + 1.1107941f * scale, y + 11.084239f * scale);
        // This runs right along the inner side to (3.7105103, 11.793245), where the two straight
        // segments below take over.
        path.cubicTo(x + 1.7961845f * scale, y + 11.131502f * scale,
                     x + 2.7651672f * scale, y + 11.3914795f * scale,
                     x + 3.7105103f * scale, y + 11.793245f * scale);
        // These are the only two lineTo calls in this method. The first moves right by 0.3072397
        // to (4.01775, 11.935056). The second turns back up-left by 1.2998698 in x and 1.536205 in
        // y to (2.7178802, 10.398851), which leaves a sharp corner between them.
        path.lineTo(x + 4.01775f * scale,        y + 11.935056f * scale);
        path.lineTo(x + 2.7178802f * scale,      y + 10.398851f * scale);
        // This is a long curve from that corner up-left to (0.590847, 7.8227787), about 2.1270332
        // units left and 2.5760723 units up.
        path.cubicTo(x + 0.73265076f * scale,    y + 8.059115f * scale,
                     x + 0.66174316f * scale,    y + 7.9645834f * scale,
                     x + 0.590847f * scale,      y + 7.8227787f * scale);
        path.cubicTo(x + 0.5199585f * scale,     y + 7.63371f * scale,
                     x + 0.496315f * scale,      y + 7.4446383f * scale,
                     x + 0.5672188f * scale,     y + 7.2319345f * scale);
        // This turns right again. The end points step up-right through (2.0088768, 5.648472) and
        // (2.7415237, 5.033994) to (3.450531, 2.8360534) along the left edge of the upper part.
        path.cubicTo(x + 0.68538666f * scale,    y + 6.853795f * scale,
                     x + 1.0162506f * scale,     y + 6.4756536f * scale,
                     x + 2.0088768f * scale,     y + 5.648472f * scale);
        path.cubicTo(x + 2.3633804f * scale,     y + 5.3648667f * scale,
                     x + 2.67062f * scale,       y + 5.0812616f * scale,
                     x + 2.7415237f * scale,     y + 5.033994f * scale);
        path.cubicTo(x + 3.2851028f * scale,     y + 4.443149f * scale,
                     x + 3.5450783f * scale,     y + 3.6159673f * scale,
                     x + 3.450531f * scale,      y + 2.8360534f * scale);
        path.cubicTo(x + 3.4032707f * scale,     y + 2.5760818f * scale,
                     x + 3.2851028f * scale,     y + 2.1743064f * scale,
                     x + 3.1432915f * scale,     y + 1.9616027f * scale);
        path.cubicTo(x + 3.0723915f * scale,     y + 1.8434343f * scale,
                     x + 2.7887878f * scale,     y + 1.4889283f * scale,
                     x + 2.505188f * scale,      y + 1.1344206f * scale);
        // The last curves bend back up-left to (1.9379692, 0.44904137). The final one then ends on
        // the moveTo point, so the contour returns to its start.
        path.cubicTo(x + 2.2215881f * scale,     y + 0.8035486f * scale,
                     x + 1.9616127f * scale,     y + 0.49630952f * scale,
                     x + 1.9379692f * scale,     y + 0.44904137f * scale);
        path.cubicTo(x + 1.8670654f * scale,     y + 0.30723906f * scale,
                     x + 1.9379692f * scale,     y + 0.11816859f * scale,
                     x + 2.1034088f * scale,     y + 0.047267675f * scale);
        p.drawPath(path);
    }

    /**
     * Builds one contour: a round loop at the top left joined to a stem that slants from its
     * upper-right tip near (6.239316, 0.6853788) down to a foot near (2.7178838, 10.989707). It
     * runs over the top of the loop, down the stem's right edge, round the foot, up the stem's
     * left edge, then back along the underside and round the loop. Points span x 0 to 6.26295 and
     * y 0 to 10.989707, so scale 2 needs about 12.5 by 22 units.
     */
    public static void drawEighthRest(Painter p, float x, float y, float scale) {
        path.reset();
        path.moveTo(x + 1.6779978f * scale,  y + 0.070901394f * scale);
        // This goes right over the top of the loop, from the start at x 1.6779978 to (3.0014887,
        // 0.47267532). The control point at y 0.0 is the topmost coordinate.
        path.cubicTo(x + 2.1979408f * scale, y + 0.0f * scale,
                     x + 2.6469831f * scale, y + 0.14180231f * scale,
                     x + 3.0014887f * scale, y + 0.47267532f * scale);
        path.cubicTo(x + 3.214193f * scale,  y + 0.7090125f * scale,
                     x + 3.3087273f * scale, y + 0.89808273f * scale,
                     x + 3.450531f * scale,  y + 1.4652932f * scale);
        path.cubicTo(x + 3.5214317f * scale, y + 1.7252648f * scale,
                     x + 3.5923345f * scale, y + 1.9852359f * scale,
                     x + 3.6159685f * scale, y + 2.0325048f * scale);
        // This reaches (4.0886426, 2.4106443), the lowest point of the dip between the loop's
        // right side and the stem's top edge. The next two curves rise from there to (5.6721063,
        // 0.7799146).
        path.cubicTo(x + 3.7105024f * scale, y + 2.2452075f * scale,
                     x + 3.8759398f * scale, y + 2.3870108f * scale,
                     x + 4.0886426f * scale, y + 2.4106443f * scale);
        path.cubicTo(x + 4.183178f * scale,  y + 2.4106443f * scale,
                     x + 4.2304454f * scale, y + 2.4106443f * scale,
                     x + 4.348614f * scale,  y + 2.3397439f * scale);
        path.cubicTo(x + 4.6558537f * scale, y + 2.19794f * scale,
                     x + 5.388501f * scale,  y + 1.3234913f * scale,
                     x + 5.6721063f * scale, y + 0.7799146f * scale);
        // These two short curves round the stem's upper-right tip through (5.979345, 0.5435767) to
        // (6.239316, 0.6853788).
        path.cubicTo(x + 5.7430067f * scale, y + 0.6144779f * scale,
                     x + 5.861175f * scale,  y + 0.5435767f * scale,
                     x + 5.979345f * scale,  y + 0.5435767f * scale);
        path.cubicTo(x + 6.073879f * scale,  y + 0.5435767f * scale,
                     x + 6.192049f * scale,  y + 0.6144779f * scale,
                     x + 6.239316f * scale,  y + 0.6853788f * scale);
        // This starts the stem's right edge. It drops 5.0576279 units to (4.7740216, 5.7430067),
        // and the next curve drops a nearly equal 5.0576273 to (3.2614603, 10.800634), moving left
        // by 1.4652944 and then 1.5125613.
        path.cubicTo(x + 6.26295f * scale,   y + 0.7326472f * scale,
                     x + 6.026612f * scale,  y + 1.5598292f * scale,
                     x + 4.7740216f * scale, y + 5.7430067f * scale);
        path.cubicTo(x + 3.970474f * scale,  y + 8.484522f * scale,
                     x + 3.2850938f * scale, y + 10.776992f * scale,
                     x + 3.2614603f * scale, y + 10.800634f * scale);
        // These four short curves round the foot. Their end points run from (3.0723903, 10.918801)
        // through (2.7178838, 10.989707) to (2.1743073, 10.824278), and y 10.989707 is the lowest
        // value in the method.
        path.cubicTo(x + 3.2614603f * scale, y + 10.824278f * scale,
                     x + 3.1669261f * scale, y + 10.895159f * scale,
                     x + 3.0723903f * scale, y + 10.918801f * scale);
        path.cubicTo(x + 2.9305882f * scale, y + 10.989707f * scale,
                     x + 2.9069548f * scale, y + 10.989707f * scale,
                     x + 2.7178838f * scale, y + 10.989707f * scale);
        path.cubicTo(x + 2.528813f * scale,  y + 10.989707f * scale,
                     x + 2.481546f * scale,  y + 10.989707f * scale,
                     x + 2.3397446f * scale, y + 10.942445f * scale);
        path.cubicTo(x + 2.2688415f * scale, y + 10.895159f * scale,
                     x + 2.1743073f * scale, y + 10.847896f * scale,
                     x + 2.1743073f * scale, y + 10.824278f * scale);
        // This climbs the stem's left edge, first to (3.4977982, 6.94833) and then, in the next
        // curve, to (4.8449225, 3.0960243) just below the loop's underside.
        path.cubicTo(x + 2.1270401f * scale, y + 10.800634f * scale,
                     x + 2.292475f * scale,  y + 10.375227f * scale,
                     x + 3.4977982f * scale, y + 6.94833f * scale);
        path.cubicTo(x + 4.254079f * scale,  y + 4.844924f * scale,
                     x + 4.8685584f * scale, y + 3.0960243f * scale,
                     x + 4.8449225f * scale, y + 3.0960243f * scale);
        // This is the only lineTo in this method. It is a short straight step left by 0.4017729 to
        // (4.4431496, 3.2141926), where the underside of the loop begins.
        path.lineTo(x + 4.4431496f * scale,      y + 3.2141926f * scale);
        // This runs left along the underside to (2.4342787, 3.5923336), the lowest point below the
        // loop, then on to (1.394393, 3.3796299) before the loop curve itself.
        path.cubicTo(x + 3.5923345f * scale,     y + 3.4977977f * scale,
                     x + 3.0723903f * scale,     y + 3.5923336f * scale,
                     x + 2.4342787f * scale,     y + 3.5923336f * scale);
        path.cubicTo(x + 1.914336f * scale,      y + 3.5923336f * scale,
                     x + 1.7725322f * scale,     y + 3.5687f * scale,
                     x + 1.394393f * scale,      y + 3.3796299f * scale);
        // This loop, ending at (0.5908443, 0.7799146), is repeated in drawSixteenthRest, drawThirtySecondRest
        // and drawSixtyFourthRest. The copies are moved in steps of 5.9084 units down. Editing its shape
        // here does not update those copies.
        path.cubicTo(x + 0.3545066f * scale,     y + 2.88332f * scale,
                     x + 0.0f * scale,           y + 1.6779974f * scale,
                     x + 0.5908443f * scale,     y + 0.7799146f * scale);
        // This closing curve leads from the loop's left side back to the moveTo point, an offset
        // of 1.0871535 right and 0.7090132 up. drawSixteenthRest, drawThirtySecondRest and
        // drawSixtyFourthRest end with the same offset to within 0.00001.
        path.cubicTo(x + 0.85081583f * scale,    y + 0.4254074f * scale,
                     x + 1.2525895f * scale,     y + 0.14180231f * scale,
                     x + 1.6779978f * scale,     y + 0.070901394f * scale);
        p.drawPath(path);
    }

    /**
     * A single contour starting and ending at (3.5214243, 0.070901394). Its points span x 0 to
     * 7.988206 and y 0 to 16.89815, so at scale 2 it stays within about 16.0 by 33.8 from (x, y).
     * It holds two copies of the loop from drawEighthRest.
     */
    public static void drawSixteenthRest(Painter p, float x, float y, float scale) {
        path.reset();
        // The start lies 1.8434265 units right of drawEighthRest's start at the same y. This is
        // because the top loop here sits at x 2.43427 instead of 0.5908443.
        path.moveTo(x + 3.5214243f * scale,  y + 0.070901394f * scale);
        path.cubicTo(x + 4.041381f * scale,  y + 0.0f * scale,
                     x + 4.490409f * scale,  y + 0.14180231f * scale,
                     x + 4.8449125f * scale, y + 0.4726758f * scale);
        path.cubicTo(x + 5.0576286f * scale, y + 0.7090137f * scale,
                     x + 5.152153f * scale,  y + 0.89808273f * scale,
                     x + 5.2939644f * scale, y + 1.4652946f * scale);
        path.cubicTo(x + 5.36487f * scale,   y + 1.725266f * scale,
                     x + 5.435775f * scale,  y + 1.9852376f * scale,
                     x + 5.4593954f * scale, y + 2.032505f * scale);
        path.cubicTo(x + 5.5775614f * scale, y + 2.3397436f * scale,
                     x + 5.9084463f * scale, y + 2.4815469f * scale,
                     x + 6.144781f * scale,  y + 2.363377f * scale);
        // This rises from the dip at (6.144781, 2.363377) to (7.421006, 0.7326474), then rounds
        // the stem's upper-right tip at (7.9645834, 0.6853788), the same y as in drawEighthRest.
        path.cubicTo(x + 6.4520226f * scale, y + 2.2215748f * scale,
                     x + 7.090123f * scale,  y + 1.394392f * scale,
                     x + 7.421006f * scale,  y + 0.7326474f * scale);
        path.cubicTo(x + 7.4682703f * scale, y + 0.6144779f * scale,
                     x + 7.6100817f * scale, y + 0.54357696f * scale,
                     x + 7.704606f * scale,  y + 0.54357696f * scale);
        path.cubicTo(x + 7.7991533f * scale, y + 0.54357696f * scale,
                     x + 7.917321f * scale,  y + 0.6144779f * scale,
                     x + 7.9645834f * scale, y + 0.6853788f * scale);
        // This is the stem's right edge. It falls to (5.861184, 8.6972275) and then to the foot at
        // (3.6868773, 16.709076), a total drop of 16.0236972 units against 10.1152552 in
        // drawEighthRest.
        path.cubicTo(x + 7.988206f * scale,  y + 0.7326474f * scale,
                     x + 7.6100817f * scale, y + 2.150673f * scale,
                     x + 5.861184f * scale,  y + 8.6972275f * scale);
        path.cubicTo(x + 4.6794825f * scale, y + 13.069472f * scale,
                     x + 3.710497f * scale,  y + 16.685432f * scale,
                     x + 3.6868773f * scale, y + 16.709076f * scale);
        path.cubicTo(x + 3.6632347f * scale, y + 16.73272f * scale,
                     x + 3.592329f * scale,  y + 16.803608f * scale,
                     x + 3.4978046f * scale, y + 16.827246f * scale);
        // The lowest y here, 16.89815, is drawEighthRest's 10.989707 plus 5.908443, one loop step
        // further down.
        path.cubicTo(x + 3.3559942f * scale, y + 16.89815f * scale,
                     x + 3.3323498f * scale, y + 16.89815f * scale,
                     x + 3.143302f * scale,  y + 16.89815f * scale);
        path.cubicTo(x + 2.9542284f * scale, y + 16.89815f * scale,
                     x + 2.9069443f * scale, y + 16.89815f * scale,
                     x + 2.7651548f * scale, y + 16.850887f * scale);
        path.cubicTo(x + 2.69425f * scale,   y + 16.803608f * scale,
                     x + 2.5997238f * scale, y + 16.75634f * scale,
                     x + 2.5997238f * scale, y + 16.73272f * scale);
        // This climbs the stem's left edge from the foot to (3.7341404, 12.856779) and then to
        // (4.8921986, 9.004459), where the lower loop's underside starts.
        path.cubicTo(x + 2.5524387f * scale, y + 16.709076f * scale,
                     x + 2.69425f * scale,   y + 16.283669f * scale,
                     x + 3.7341404f * scale, y + 12.856779f * scale);
        path.cubicTo(x + 4.372241f * scale,  y + 10.753368f * scale,
                     x + 4.8921986f * scale, y + 9.028101f * scale,
                     x + 4.8921986f * scale, y + 9.004459f * scale);
        // The underside of the lower loop runs left from here to (1.3943825, 9.28808). That point
        // is 5.9084501 below the matching point (1.394393, 3.3796299) in drawEighthRest.
        path.cubicTo(x + 4.868556f * scale,  y + 9.004459f * scale,
                     x + 4.6794825f * scale, y + 9.051743f * scale,
                     x + 4.46679f * scale,   y + 9.122626f * scale);
        path.cubicTo(x + 3.6159725f * scale, y + 9.406247f * scale,
                     x + 3.0723963f * scale, y + 9.500772f * scale,
                     x + 2.43427f * scale,   y + 9.500772f * scale);
        path.cubicTo(x + 1.9143381f * scale, y + 9.500772f * scale,
                     x + 1.7725258f * scale, y + 9.477153f * scale,
                     x + 1.3943825f * scale, y + 9.28808f * scale);
        // This is the drawEighthRest loop moved 5.9084 units down. For example, (0.5908443,
        // 0.7799146) there becomes (0.59084797, 6.6883574) here.
        path.cubicTo(x + 0.3545103f * scale, y + 8.791764f * scale,
                     x + 0.0f * scale,       y + 7.586442f * scale,
                     x + 0.59084797f * scale, y + 6.6883574f * scale);
        // This goes back right over the top of the lower loop to (3.0014915, 6.357486). The
        // following curves dip to (4.088643, 8.31909) before the edge rises toward the stem.
        path.cubicTo(x + 1.1580448f * scale, y + 5.8611765f * scale,
                     x + 2.3397465f * scale, y + 5.7193727f * scale,
                     x + 3.0014915f * scale, y + 6.357486f * scale);
        path.cubicTo(x + 3.2378254f * scale, y + 6.6174574f * scale,
                     x + 3.3323498f * scale, y + 6.830161f * scale,
                     x + 3.4741611f * scale, y + 7.4446383f * scale);
        path.cubicTo(x + 3.5450668f * scale, y + 7.799144f * scale,
                     x + 3.6395912f * scale, y + 8.059116f * scale,
                     x + 3.7341404f * scale, y + 8.153648f * scale);
        path.cubicTo(x + 3.805046f * scale,  y + 8.224551f * scale,
                     x + 3.9468327f * scale, y + 8.295452f * scale,
                     x + 4.088643f * scale,  y + 8.31909f * scale);
        path.cubicTo(x + 4.1831684f * scale, y + 8.31909f * scale,
                     x + 4.2304544f * scale, y + 8.31909f * scale,
                     x + 4.3486233f * scale, y + 8.248187f * scale);
        // This rises through (5.4593954, 6.995596) and (5.766636, 6.144781) to (6.6883574,
        // 3.0960245) along the stem's left edge between the two loops.
        path.cubicTo(x + 4.608577f * scale,  y + 8.130019f * scale,
                     x + 5.152153f * scale,  y + 7.515539f * scale,
                     x + 5.4593954f * scale, y + 6.995596f * scale);
        path.cubicTo(x + 5.5539417f * scale, y + 6.830161f * scale,
                     x + 5.601205f * scale,  y + 6.6883574f * scale,
                     x + 5.766636f * scale,  y + 6.144781f * scale);
        path.cubicTo(x + 6.2865934f * scale, y + 4.4904165f * scale,
                     x + 6.6883574f * scale, y + 3.119658f * scale,
                     x + 6.6883574f * scale, y + 3.0960245f * scale);
        // Its first control point repeats the current point. The curve ends at (6.3574743,
        // 3.2141924), the same y that drawEighthRest reaches with its lineTo at this spot.
        path.cubicTo(x + 6.6883574f * scale, y + 3.0960245f * scale,
                     x + 6.5229273f * scale, y + 3.1432915f * scale,
                     x + 6.3574743f * scale, y + 3.2141924f * scale);
        path.cubicTo(x + 5.9557085f * scale, y + 3.3323627f * scale,
                     x + 5.4121323f * scale, y + 3.474164f * scale,
                     x + 5.033985f * scale,  y + 3.5450664f * scale);
        path.cubicTo(x + 4.7740307f * scale, y + 3.5923338f * scale,
                     x + 4.6322203f * scale, y + 3.5923338f * scale,
                     x + 4.2777157f * scale, y + 3.5923338f * scale);
        path.cubicTo(x + 3.757759f * scale,  y + 3.5923338f * scale,
                     x + 3.6159725f * scale, y + 3.5687003f * scale,
                     x + 3.2378254f * scale, y + 3.3796296f * scale);
        // This is the top loop. It is drawEighthRest's loop moved 1.8434257 to the right with no
        // vertical shift, so (0.5908443, 0.7799146) there becomes (2.43427, 0.77991486) here.
        path.cubicTo(x + 2.197935f * scale,  y + 2.8833203f * scale,
                     x + 1.8434324f * scale, y + 1.6779971f * scale,
                     x + 2.43427f * scale,   y + 0.77991486f * scale);
        path.cubicTo(x + 2.69425f * scale,   y + 0.4254074f * scale,
                     x + 3.096015f * scale,  y + 0.14180231f * scale,
                     x + 3.5214243f * scale, y + 0.070901394f * scale);
        p.drawPath(path);
    }

    /**
     * Builds one contour with three loops stacked down and to the left along a longer stem. Points
     * span x 0 to 9.288086 and y 0 to 22.806585, so scale 2 needs about 18.6 by 45.6 units. The
     * outline order follows drawSixteenthRest: over the top loop, down the stem's right edge to
     * the foot, then up the left edge with a detour round each loop from the lowest to the top.
     */
    public static void drawThirtySecondRest(Painter p, float x, float y, float scale) {
        path.reset();
        // The start lies 1.4180497 right of drawSixteenthRest's start at nearly the same y,
        // 0.070901155.
        path.moveTo(x + 4.939474f * scale,  y + 0.070901155f * scale);
        path.cubicTo(x + 5.459408f * scale, y + 0.0f * scale,
                     x + 5.9084606f * scale, y + 0.14180207f * scale,
                     x + 6.2629623f * scale, y + 0.4726758f * scale);
        path.cubicTo(x + 6.4756565f * scale, y + 0.70901346f * scale,
                     x + 6.570204f * scale,  y + 0.89808273f * scale,
                     x + 6.7119904f * scale, y + 1.4652941f * scale);
        path.cubicTo(x + 6.782896f * scale,  y + 1.7252657f * scale,
                     x + 6.8538036f * scale, y + 1.9852374f * scale,
                     x + 6.877445f * scale,  y + 2.0325048f * scale);
        path.cubicTo(x + 6.9719696f * scale, y + 2.245209f * scale,
                     x + 7.1373997f * scale, y + 2.3870108f * scale,
                     x + 7.3501167f * scale, y + 2.4106443f * scale);
        path.cubicTo(x + 7.444641f * scale,  y + 2.4106443f * scale,
                     x + 7.4919033f * scale, y + 2.4106443f * scale,
                     x + 7.562809f * scale,  y + 2.3633773f * scale);
        path.cubicTo(x + 7.8227882f * scale, y + 2.19794f * scale,
                     x + 8.34272f * scale,   y + 1.4889283f * scale,
                     x + 8.697241f * scale,  y + 0.80354834f * scale);
        path.cubicTo(x + 8.768129f * scale,  y + 0.61447763f * scale,
                     x + 8.862679f * scale,  y + 0.54357696f * scale,
                     x + 9.004465f * scale,  y + 0.54357696f * scale);
        path.cubicTo(x + 9.099014f * scale,  y + 0.54357696f * scale,
                     x + 9.217182f * scale,  y + 0.61447763f * scale,
                     x + 9.264444f * scale,  y + 0.6853788f * scale);
        // This is the stem's right edge. It falls from (9.264444, 0.6853788) to (6.735634,
        // 11.627814) and then to the foot at (4.1359196, 22.593893), a drop of 21.9085142 units.
        path.cubicTo(x + 9.288086f * scale,  y + 0.7326474f * scale,
                     x + 8.815416f * scale,  y + 2.7887857f * scale,
                     x + 6.735634f * scale,  y + 11.627814f * scale);
        path.cubicTo(x + 5.3175983f * scale, y + 17.6308f * scale,
                     x + 4.1359196f * scale, y + 22.57025f * scale,
                     x + 4.1359196f * scale, y + 22.593893f * scale);
        path.cubicTo(x + 4.112276f * scale,  y + 22.641155f * scale,
                     x + 4.041378f * scale,  y + 22.688417f * scale,
                     x + 3.946846f * scale,  y + 22.73568f * scale);
        // The foot's lowest y, 22.806585, is drawSixteenthRest's 16.89815 plus 5.908435.
        path.cubicTo(x + 3.781416f * scale,  y + 22.806585f * scale,
                     x + 3.7577744f * scale, y + 22.806585f * scale,
                     x + 3.5687008f * scale, y + 22.806585f * scale);
        path.cubicTo(x + 3.3796272f * scale, y + 22.806585f * scale,
                     x + 3.332365f * scale,  y + 22.806585f * scale,
                     x + 3.1905785f * scale, y + 22.759323f * scale);
        path.cubicTo(x + 3.1196728f * scale, y + 22.71206f * scale,
                     x + 3.0251236f * scale, y + 22.664799f * scale,
                     x + 3.0251236f * scale, y + 22.641155f * scale);
        // This climbs the stem's left edge from the foot to (3.9941082, 18.765215) and then to
        // (5.0103607, 14.912916), where the lowest loop's underside starts.
        path.cubicTo(x + 2.9778614f * scale, y + 22.617512f * scale,
                     x + 3.0960293f * scale, y + 22.192102f * scale,
                     x + 3.9941082f * scale, y + 18.765215f * scale);
        path.cubicTo(x + 4.5376854f * scale, y + 16.661814f * scale,
                     x + 4.986738f * scale,  y + 14.936537f * scale,
                     x + 5.0103607f * scale, y + 14.912916f * scale);
        // This begins that underside. The point (1.3943939, 15.196516), reached two curves later,
        // is 11.8168861 below drawEighthRest's (1.394393, 3.3796299).
        path.cubicTo(x + 5.0103607f * scale, y + 14.889275f * scale,
                     x + 4.9158325f * scale, y + 14.889275f * scale,
                     x + 4.6322346f * scale, y + 15.007441f * scale);
        path.cubicTo(x + 3.7105122f * scale, y + 15.314682f * scale,
                     x + 2.883337f * scale,  y + 15.456493f * scale,
                     x + 2.2688541f * scale, y + 15.43285f * scale);
        path.cubicTo(x + 1.9379692f * scale, y + 15.409229f * scale,
                     x + 1.6780167f * scale, y + 15.3383255f * scale,
                     x + 1.3943939f * scale, y + 15.196516f * scale);
        // This is the lowest loop, 11.8169 units (two steps of 5.9084) below the drawEighthRest
        // loop. It ends at (0.59086037, 12.5968).
        path.cubicTo(x + 0.35450363f * scale, y + 14.700201f * scale,
                     x + 0.0f * scale,         y + 13.49488f * scale,
                     x + 0.59086037f * scale,  y + 12.5968f * scale);
        // This goes right over the top of the lowest loop to (3.001505, 12.265927). That is the
        // same x as drawSixteenthRest's lower-loop point (3.0014915, 6.357486) and 5.908441 lower.
        path.cubicTo(x + 1.1580582f * scale,  y + 11.769626f * scale,
                     x + 2.3397598f * scale,  y + 11.627814f * scale,
                     x + 3.001505f * scale,   y + 12.265927f * scale);
        path.cubicTo(x + 3.2378407f * scale,  y + 12.525894f * scale,
                     x + 3.332365f * scale,   y + 12.738611f * scale,
                     x + 3.4741764f * scale,  y + 13.353088f * scale);
        path.cubicTo(x + 3.5450802f * scale,  y + 13.707598f * scale,
                     x + 3.6396065f * scale,  y + 13.967552f * scale,
                     x + 3.7341537f * scale,  y + 14.062099f * scale);
        path.cubicTo(x + 3.8286781f * scale,  y + 14.133005f * scale,
                     x + 3.9704895f * scale,  y + 14.203886f * scale,
                     x + 4.112276f * scale,   y + 14.22753f * scale);
        path.cubicTo(x + 4.2068253f * scale,  y + 14.22753f * scale,
                     x + 4.2540874f * scale,  y + 14.22753f * scale,
                     x + 4.348612f * scale,   y + 14.156624f * scale);
        // This rises past (5.5775776, 12.667706) to (6.546562, 9.004459) on the stem's left edge.
        // The following curves run left under the middle loop.
        path.cubicTo(x + 4.679497f * scale,   y + 13.991194f * scale,
                     x + 5.3648834f * scale,  y + 13.140376f * scale,
                     x + 5.5775776f * scale,  y + 12.667706f * scale);
        path.cubicTo(x + 5.601219f * scale,   y + 12.573157f * scale,
                     x + 6.546562f * scale,   y + 9.051743f * scale,
                     x + 6.546562f * scale,   y + 9.004459f * scale);
        path.cubicTo(x + 6.546562f * scale,   y + 8.980838f * scale,
                     x + 6.404751f * scale,   y + 9.0281f * scale,
                     x + 6.2393208f * scale,  y + 9.099006f * scale);
        path.cubicTo(x + 5.7430058f * scale,  y + 9.240808f * scale,
                     x + 5.2939777f * scale,  y + 9.382604f * scale,
                     x + 4.8685703f * scale,  y + 9.453508f * scale);
        path.cubicTo(x + 4.561329f * scale,   y + 9.5007715f * scale,
                     x + 4.443161f * scale,   y + 9.5007715f * scale,
                     x + 4.065014f * scale,   y + 9.5007715f * scale);
        path.cubicTo(x + 3.5450802f * scale,  y + 9.5007715f * scale,
                     x + 3.4032707f * scale,  y + 9.477151f * scale,
                     x + 3.0251236f * scale,  y + 9.288079f * scale);
        // The middle loop ends at (2.2215939, 6.6883574). That is 1.6307335 right of the lowest
        // loop's end at x 0.59086037, and at the same y as drawSixteenthRest's lower loop.
        path.cubicTo(x + 1.9852371f * scale,  y + 8.791764f * scale,
                     x + 1.6307297f * scale,  y + 7.586441f * scale,
                     x + 2.2215939f * scale,  y + 6.6883574f * scale);
        path.cubicTo(x + 2.7887878f * scale,  y + 5.8611755f * scale,
                     x + 3.9704895f * scale,  y + 5.7193727f * scale,
                     x + 4.6322346f * scale,  y + 6.357485f * scale);
        path.cubicTo(x + 4.8685703f * scale,  y + 6.6174564f * scale,
                     x + 4.9630947f * scale,  y + 6.830161f * scale,
                     x + 5.104904f * scale,   y + 7.4446383f * scale);
        path.cubicTo(x + 5.175812f * scale,   y + 7.799144f * scale,
                     x + 5.270336f * scale,   y + 8.059115f * scale,
                     x + 5.3648834f * scale,  y + 8.153648f * scale);
        path.cubicTo(x + 5.50667f * scale,    y + 8.295452f * scale,
                     x + 5.7666492f * scale,  y + 8.366357f * scale,
                     x + 5.9320793f * scale,  y + 8.271823f * scale);
        path.cubicTo(x + 6.168415f * scale,   y + 8.177285f * scale,
                     x + 6.4756565f * scale,  y + 7.8227797f * scale,
                     x + 6.782896f * scale,   y + 7.3501034f * scale);
        // This climbs the stem's left edge above the middle loop to (7.610079, 4.963092), and the
        // next curve reaches (8.082766, 3.1196578).
        path.cubicTo(x + 7.113781f * scale,   y + 6.877428f * scale,
                     x + 7.0901375f * scale,  y + 6.948329f * scale,
                     x + 7.610079f * scale,   y + 4.963092f * scale);
        path.cubicTo(x + 7.8700504f * scale,  y + 3.970473f * scale,
                     x + 8.082766f * scale,   y + 3.1432917f * scale,
                     x + 8.082766f * scale,   y + 3.1196578f * scale);
        // The first control point repeats the current point. The curve ends at (7.72826,
        // 3.2141926), the same y as drawEighthRest's lineTo end below its loop.
        path.cubicTo(x + 8.082766f * scale,   y + 3.1196578f * scale,
                     x + 7.9173126f * scale,  y + 3.1432917f * scale,
                     x + 7.72826f * scale,    y + 3.2141926f * scale);
        path.cubicTo(x + 7.279211f * scale,   y + 3.355996f * scale,
                     x + 6.830158f * scale,   y + 3.4741638f * scale,
                     x + 6.452036f * scale,   y + 3.545066f * scale);
        path.cubicTo(x + 6.1920567f * scale,  y + 3.592334f * scale,
                     x + 6.050247f * scale,   y + 3.592334f * scale,
                     x + 5.6957436f * scale,  y + 3.592334f * scale);
        path.cubicTo(x + 5.175812f * scale,   y + 3.592334f * scale,
                     x + 5.0339985f * scale,  y + 3.5687f * scale,
                     x + 4.6558533f * scale,  y + 3.3796294f * scale);
        // The top loop ends at (3.8523216, 0.7799146), 1.6307277 right of the middle loop. Each
        // loop step in this method therefore shifts by about 1.6307 in x, against 1.8434 in
        // drawSixteenthRest.
        path.cubicTo(x + 3.6159801f * scale,  y + 2.88332f * scale,
                     x + 3.2614594f * scale,  y + 1.6779974f * scale,
                     x + 3.8523216f * scale,  y + 0.7799146f * scale);
        path.cubicTo(x + 4.112276f * scale,   y + 0.4254074f * scale,
                     x + 4.5140667f * scale,  y + 0.14180207f * scale,
                     x + 4.939474f * scale,   y + 0.070901155f * scale);
        p.drawPath(path);
    }

    /**
     * Builds one contour with four loops stacked down-left along the longest stem in the class.
     * Points span x 0 to 10.138878 and y 0 to 28.715034, so scale 2 needs about 20.3 by 57.4
     * units. Three lineTo calls appear where the stem's left edge meets the undersides of the two
     * upper loops. drawThirtySecondRest uses only curves at those places.
     */
    public static void drawSixtyFourthRest(Painter p, float x, float y, float scale) {
        path.reset();
        // The start lies 0.968962 right of drawThirtySecondRest's start, and 1.0871546 right of
        // this method's top-loop end at x 4.8212814.
        path.moveTo(x + 5.908436f * scale,  y + 0.07090092f * scale);
        path.cubicTo(x + 6.4283676f * scale, y + 0.0f * scale,
                     x + 6.8774185f * scale, y + 0.14180303f * scale,
                     x + 7.231926f * scale,  y + 0.4726758f * scale);
        path.cubicTo(x + 7.4446335f * scale, y + 0.70901346f * scale,
                     x + 7.5391655f * scale, y + 0.8980839f * scale,
                     x + 7.680977f * scale,  y + 1.4652941f * scale);
        path.cubicTo(x + 7.7991447f * scale, y + 1.9616034f * scale,
                     x + 7.846405f * scale,  y + 2.1034052f * scale,
                     x + 7.9409294f * scale, y + 2.221575f * scale);
        path.cubicTo(x + 8.082741f * scale,  y + 2.3870103f * scale,
                     x + 8.366341f * scale,  y + 2.4579127f * scale,
                     x + 8.531792f * scale,  y + 2.3633769f * scale);
        path.cubicTo(x + 8.72084f * scale,   y + 2.2688425f * scale,
                     x + 9.028084f * scale,  y + 1.8434336f * scale,
                     x + 9.382591f * scale,  y + 1.1344209f * scale);
        // This rounds the stem's upper-right tip through (9.855282, 0.5672102) to (10.115234,
        // 0.70901346). These end points sit lower than the 0.54357696 and 0.6853788 used at the
        // same place in the three other looped shapes.
        path.cubicTo(x + 9.642563f * scale,  y + 0.61447763f * scale,
                     x + 9.689827f * scale,  y + 0.5672102f * scale,
                     x + 9.855282f * scale,  y + 0.5672102f * scale);
        path.cubicTo(x + 9.949806f * scale,  y + 0.5672102f * scale,
                     x + 10.067974f * scale, y + 0.6381123f * scale,
                     x + 10.115234f * scale, y + 0.70901346f * scale);
        // This is the stem's right edge. It falls to (7.3264503, 14.605665) and then to the foot
        // at (4.514042, 28.502335), a drop of 27.7933215 units.
        path.cubicTo(x + 10.138878f * scale, y + 0.75628066f * scale,
                     x + 9.571659f * scale,  y + 3.592333f * scale,
                     x + 7.3264503f * scale, y + 14.605665f * scale);
        path.cubicTo(x + 5.790268f * scale,  y + 22.215736f * scale,
                     x + 4.514042f * scale,  y + 28.478699f * scale,
                     x + 4.514042f * scale,  y + 28.502335f * scale);
        path.cubicTo(x + 4.4903984f * scale, y + 28.549604f * scale,
                     x + 4.4195137f * scale, y + 28.596869f * scale,
                     x + 4.3249702f * scale, y + 28.644129f * scale);
        path.cubicTo(x + 4.1595383f * scale, y + 28.715034f * scale,
                     x + 4.135895f * scale,  y + 28.715034f * scale,
                     x + 3.9468231f * scale, y + 28.715034f * scale);
        path.cubicTo(x + 3.7577515f * scale, y + 28.715034f * scale,
                     x + 3.7104874f * scale, y + 28.715034f * scale,
                     x + 3.568699f * scale,  y + 28.667772f * scale);
        path.cubicTo(x + 3.497795f * scale,  y + 28.62051f * scale,
                     x + 3.403244f * scale,  y + 28.573223f * scale,
                     x + 3.403244f * scale,  y + 28.549604f * scale);
        path.cubicTo(x + 3.3559837f * scale, y + 28.525963f * scale,
                     x + 3.450531f * scale,  y + 28.100554f * scale,
                     x + 4.230446f * scale,  y + 24.65002f * scale);
        path.cubicTo(x + 4.7031136f * scale, y + 22.522978f * scale,
                     x + 5.0812607f * scale, y + 20.797724f * scale,
                     x + 5.0812607f * scale, y + 20.77408f * scale);
        // The first control point repeats the current point (5.0812607, 20.77408). The curve then
        // turns left onto the underside of the lowest loop.
        path.cubicTo(x + 5.0812607f * scale, y + 20.77408f * scale,
                     x + 4.892189f * scale,  y + 20.821352f * scale,
                     x + 4.679474f * scale,  y + 20.892248f * scale);
        path.cubicTo(x + 4.1595383f * scale, y + 21.081322f * scale,
                     x + 3.7341309f * scale, y + 21.175869f * scale,
                     x + 3.28508f * scale,   y + 21.270393f * scale);
        path.cubicTo(x + 2.954216f * scale,  y + 21.317657f * scale,
                     x + 2.836052f * scale,  y + 21.317657f * scale,
                     x + 2.4579048f * scale, y + 21.317657f * scale);
        // This reaches (1.3943901, 21.104965), 17.7253351 below drawEighthRest's (1.394393,
        // 3.3796299), which is three loop steps further down.
        path.cubicTo(x + 1.9143257f * scale, y + 21.317657f * scale,
                     x + 1.7725143f * scale, y + 21.294037f * scale,
                     x + 1.3943901f * scale, y + 21.104965f * scale);
        // This is the lowest loop, ending at (0.5908394, 18.505249), which is three steps of
        // 5.9084 below the drawEighthRest loop. It sits 1.3944 units left of the loop above it,
        // while the upper steps are 1.418 each.
        path.cubicTo(x + 0.35450363f * scale, y + 20.60865f * scale,
                     x + 0.0f * scale,         y + 19.40333f * scale,
                     x + 0.5908394f * scale,   y + 18.505249f * scale);
        path.cubicTo(x + 1.1580353f * scale,  y + 17.678051f * scale,
                     x + 2.339737f * scale,   y + 17.536264f * scale,
                     x + 3.00148f * scale,    y + 18.174364f * scale);
        path.cubicTo(x + 3.2378159f * scale,  y + 18.434345f * scale,
                     x + 3.3323517f * scale,  y + 18.647038f * scale,
                     x + 3.4741516f * scale,  y + 19.261518f * scale);
        path.cubicTo(x + 3.5450554f * scale,  y + 19.616022f * scale,
                     x + 3.6395798f * scale,  y + 19.876f * scale,
                     x + 3.7341309f * scale,  y + 19.970549f * scale);
        path.cubicTo(x + 3.8050346f * scale,  y + 20.04143f * scale,
                     x + 3.9468231f * scale,  y + 20.112335f * scale,
                     x + 4.0886345f * scale,  y + 20.135979f * scale);
        path.cubicTo(x + 4.2540627f * scale,  y + 20.1596f * scale,
                     x + 4.395874f * scale,   y + 20.065073f * scale,
                     x + 4.6558533f * scale,  y + 19.805096f * scale);
        // This rises from (5.577553, 18.505249), the same y as the lowest loop's left end, through
        // (6.00296, 16.661804) to (6.404751, 14.912907) on the stem's left edge.
        path.cubicTo(x + 5.010357f * scale,   y + 19.450592f * scale,
                     x + 5.459385f * scale,   y + 18.812492f * scale,
                     x + 5.577553f * scale,   y + 18.505249f * scale);
        path.cubicTo(x + 5.6011925f * scale,  y + 18.434345f * scale,
                     x + 5.790268f * scale,   y + 17.60717f * scale,
                     x + 6.00296f * scale,    y + 16.661804f * scale);
        path.cubicTo(x + 6.2156754f * scale,  y + 15.716461f * scale,
                     x + 6.3811073f * scale,  y + 14.93655f * scale,
                     x + 6.404751f * scale,   y + 14.912907f * scale);
        path.cubicTo(x + 6.404751f * scale,   y + 14.889288f * scale,
                     x + 6.333843f * scale,   y + 14.889288f * scale,
                     x + 6.0266037f * scale,  y + 15.007456f * scale);
        path.cubicTo(x + 5.1048813f * scale,  y + 15.314692f * scale,
                     x + 4.277706f * scale,   y + 15.456482f * scale,
                     x + 3.6632233f * scale,  y + 15.432863f * scale);
        path.cubicTo(x + 3.3323517f * scale,  y + 15.409222f * scale,
                     x + 3.0723839f * scale,  y + 15.338314f * scale,
                     x + 2.7887688f * scale,  y + 15.19651f * scale);
        // The third loop ends at (1.9852333, 12.59679). The next curves go back right over it to
        // (4.395874, 12.289569).
        path.cubicTo(x + 1.7488976f * scale,  y + 14.700214f * scale,
                     x + 1.3943901f * scale,  y + 13.494894f * scale,
                     x + 1.9852333f * scale,  y + 12.59679f * scale);
        path.cubicTo(x + 2.2688293f * scale,  y + 12.17139f * scale,
                     x + 2.7415009f * scale,  y + 11.911427f * scale,
                     x + 3.28508f * scale,    y + 11.864165f * scale);
        path.cubicTo(x + 3.7104874f * scale,  y + 11.840521f * scale,
                     x + 4.0886345f * scale,  y + 11.982332f * scale,
                     x + 4.395874f * scale,   y + 12.289569f * scale);
        path.cubicTo(x + 4.6085663f * scale,  y + 12.525908f * scale,
                     x + 4.7031136f * scale,  y + 12.714971f * scale,
                     x + 4.8449097f * scale,  y + 13.282178f * scale);
        path.cubicTo(x + 4.915806f * scale,   y + 13.542156f * scale,
                     x + 4.9867134f * scale,  y + 13.802132f * scale,
                     x + 5.010357f * scale,   y + 13.849398f * scale);
        path.cubicTo(x + 5.128525f * scale,   y + 14.156637f * scale,
                     x + 5.459385f * scale,   y + 14.298426f * scale,
                     x + 5.7193604f * scale,  y + 14.180258f * scale);
        path.cubicTo(x + 6.00296f * scale,    y + 14.038469f * scale,
                     x + 6.6647034f * scale,  y + 13.187653f * scale,
                     x + 6.8774185f * scale,  y + 12.691338f * scale);
        // This curves up to (7.3264503, 10.777008). The two straight lines after it go up 1.796179
        // and right 0.4017867 to the corner (7.728237, 8.980829), then down-left to (7.3028297,
        // 9.122639), where the second loop's underside begins.
        path.cubicTo(x + 6.9010506f * scale,  y + 12.620433f * scale,
                     x + 7.1137543f * scale,  y + 11.745991f * scale,
                     x + 7.3264503f * scale,  y + 10.777008f * scale);
        path.lineTo(x + 7.728237f * scale,       y + 8.980829f * scale);
        path.lineTo(x + 7.3028297f * scale,      y + 9.122639f * scale);
        path.cubicTo(x + 6.4283676f * scale,     y + 9.406237f * scale,
                     x + 5.8847923f * scale,     y + 9.500785f * scale,
                     x + 5.246689f * scale,      y + 9.500785f * scale);
        path.cubicTo(x + 4.726738f * scale,      y + 9.500785f * scale,
                     x + 4.5849457f * scale,     y + 9.47714f * scale,
                     x + 4.2067986f * scale,     y + 9.288069f * scale);
        // The second loop ends at (3.403244, 6.6883574). The following curves round its top
        // through (4.7031136, 5.9557104) before the edge dips to (7.1137543, 8.271822).
        path.cubicTo(x + 3.1669083f * scale,     y + 8.791758f * scale,
                     x + 2.8124046f * scale,     y + 7.586441f * scale,
                     x + 3.403244f * scale,      y + 6.6883574f * scale);
        path.cubicTo(x + 3.6868668f * scale,     y + 6.26295f * scale,
                     x + 4.1595383f * scale,     y + 6.0029783f * scale,
                     x + 4.7031136f * scale,     y + 5.9557104f * scale);
        path.cubicTo(x + 5.128525f * scale,      y + 5.9320765f * scale,
                     x + 5.506672f * scale,      y + 6.07388f * scale,
                     x + 5.8138924f * scale,     y + 6.381119f * scale);
        path.cubicTo(x + 6.0266037f * scale,     y + 6.6174564f * scale,
                     x + 6.121128f * scale,      y + 6.806527f * scale,
                     x + 6.2629395f * scale,     y + 7.3737373f * scale);
        path.cubicTo(x + 6.3811073f * scale,     y + 7.8700476f * scale,
                     x + 6.4283676f * scale,     y + 8.0118475f * scale,
                     x + 6.5229187f * scale,     y + 8.130014f * scale);
        path.cubicTo(x + 6.688347f * scale,      y + 8.295459f * scale,
                     x + 6.948326f * scale,      y + 8.366352f * scale,
                     x + 7.1137543f * scale,     y + 8.271822f * scale);
        path.cubicTo(x + 7.397354f * scale,      y + 8.130014f * scale,
                     x + 7.846405f * scale,      y + 7.539174f * scale,
                     x + 8.130005f * scale,      y + 6.948328f * scale);
        // This reaches (8.62632, 4.939458). The straight line after it goes 0.401764 right and
        // 1.8198007 up to (9.028084, 3.1196573), the top end of the stem's left edge.
        path.cubicTo(x + 8.224552f * scale,      y + 6.759259f * scale,
                     x + 8.271812f * scale,      y + 6.5701895f * scale,
                     x + 8.62632f * scale,       y + 4.939458f * scale);
        path.lineTo(x + 9.028084f * scale,       y + 3.1196573f * scale);
        path.cubicTo(x + 9.028084f * scale,      y + 3.0960238f * scale,
                     x + 8.886295f * scale,      y + 3.1432912f * scale,
                     x + 8.72084f * scale,       y + 3.2141936f * scale);
        // This runs left under the top loop to (6.4992714, 3.6159666) and then (5.624836,
        // 3.379629). The second point has the same y as drawEighthRest's point before its loop.
        path.cubicTo(x + 7.8227615f * scale,     y + 3.4977987f * scale,
                     x + 7.066494f * scale,      y + 3.6396005f * scale,
                     x + 6.4992714f * scale,     y + 3.6159666f * scale);
        path.cubicTo(x + 6.168415f * scale,      y + 3.592333f * scale,
                     x + 5.908436f * scale,      y + 3.5214326f * scale,
                     x + 5.624836f * scale,      y + 3.379629f * scale);
        // This is the top loop, ending at (4.8212814, 0.7799144) at the same height as the loop in
        // drawEighthRest.
        path.cubicTo(x + 4.5849457f * scale,     y + 2.8833196f * scale,
                     x + 4.230446f * scale,      y + 1.6779983f * scale,
                     x + 4.8212814f * scale,     y + 0.7799144f * scale);
        // This closing curve returns from the top loop's left side to the moveTo point (5.908436,
        // 0.07090092), so the contour ends where it began.
        path.cubicTo(x + 5.0812607f * scale,     y + 0.42540812f * scale,
                     x + 5.4830284f * scale,     y + 0.14180303f * scale,
                     x + 5.908436f * scale,      y + 0.07090092f * scale);
        p.drawPath(path);
    }
}
