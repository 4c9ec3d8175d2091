/*
 * Builds fixed vector outlines from hard-coded line and cubic segments and draws each one with a
 * single Painter.drawPath call. Every public method runs in the same order: it resets the one
 * static Path, adds each contour with moveTo followed by cubicTo and lineTo, and then hands that
 * Path to the painter. Each coordinate is a unit-space constant multiplied by size and added to
 * the integer origin, so size scales the glyph about (xmin, ymin). Every contour ends on its own
 * start point, and close() is never called. The glyphs sit differently around the origin: some
 * rise above ymin by as much as one size unit and others stay entirely below it.
 */
package eu.norveto.sgptviewer.glyph;

import android.graphics.Path;

import eu.norveto.sgptviewer.render.Painter;

/**
 * Draws fixed glyph outlines, scaled by {@code size} and offset by ({@code xmin}, {@code ymin}).
 */
public class GlyphDrawer {

    // Shared by all glyphs and reset before each use, so drawing is not thread-safe.
    private static Path path = new Path();

    /**
     * Builds four contours in one Path and draws them with a single painter call. The first
     * contour is the outer outline, and the other three lie inside it or beside it. On-curve
     * points span y from -0.9954 to 5.2365 in size units, so the outline starts about one size
     * unit above ymin and ends a little over five below it. With size 20 and ymin 100, it covers
     * roughly y 80.1 to 204.7. Callers that place this glyph from its top must therefore allow for
     * the negative part.
     */
    public static void drawTrebleClef(Painter painter, int xmin, int ymin, float size) {
        // Clears the contours left by whichever drawing method ran last. Without this call, the
        // previous glyph would be drawn again together with this one. reset() leaves the Path's
        // fill type unchanged, so any fill type set on this shared object carries over from call
        // to call.
        path.reset();
        // Starts the outer contour near the top. Every coordinate follows the pattern origin plus
        // size times a constant. With xmin 10, ymin 100 and size 20, this point is at x 10 + 19.41
        // = 29.41 and y 100 - 19.71 = 80.29.
        path.moveTo(xmin + size * 0.9706216f, ymin + size * -0.9855771f);
        // Reaches the topmost on-curve point of the whole glyph, at y -0.99538594. The two control
        // points share that y, so this short segment runs almost flat along the top edge.
        path.cubicTo(xmin + size * 0.99023926f, ymin + size * -0.99538594f, xmin + size * 0.99350905f, ymin + size * -0.99538594f, xmin + size * 1.0131269f, ymin + size * -0.99538594f);
        path.cubicTo(xmin + size * 1.0392835f, ymin + size * -0.99211615f, xmin + size * 1.055632f, ymin + size * -0.9823073f, xmin + size * 1.0915977f, ymin + size * -0.9430719f);
        // Swings outward to the right-hand bulge. Its end point at x 1.572 is close to the widest
        // place on the upper part of the outline.
        path.cubicTo(xmin + size * 1.3270102f, ymin + size * -0.7011198f, xmin + size * 1.5231876f, ymin + size * -0.26953024f, xmin + size * 1.572232f, ymin + size * 0.09666765f);
        // Both control points sit at x 1.578771, just right of the end points at 1.572232. This
        // keeps the bulge's outermost edge close to vertical between y 0.156 and 0.355.
        path.cubicTo(xmin + size * 1.578771f, ymin + size * 0.1555208f, xmin + size * 1.578771f, ymin + size * 0.29284477f, xmin + size * 1.572232f, ymin + size * 0.35496712f);
        path.cubicTo(xmin + size * 1.5362663f, ymin + size * 0.6917379f, xmin + size * 1.3956721f, ymin + size * 0.9990827f, xmin + size * 1.0719799f, ymin + size * 1.4404812f);
        // Two straight pieces join the falling curve to the next rising section. They run from
        // (1.072, 1.440) to (1.026, 1.503) and then to (1.052, 1.578). The resulting kink sits
        // where the right side of the outline changes direction.
        path.lineTo(xmin + size * 1.0262054f, ymin + size * 1.502604f);
        path.lineTo(xmin + size * 1.0523622f, ymin + size * 1.577805f);
        // Runs down and to the right toward y 2.137. The next two segments then blend into the
        // lower round part of the outline.
        path.cubicTo(xmin + size * 1.1144851f, ymin + size * 1.7576342f, xmin + size * 1.1864164f, ymin + size * 1.9766989f, xmin + size * 1.2321913f, ymin + size * 2.1369102f);
        path.cubicTo(xmin + size * 1.24527f, ymin + size * 2.1761456f, xmin + size * 1.2550789f, ymin + size * 2.208842f, xmin + size * 1.2550789f, ymin + size * 2.212112f);
        // Has its first control point equal to its start point, so the curve leaves that point
        // with no tangent from that side. The segment simply steps right from x 1.255 to 1.301 at
        // nearly constant y.
        path.cubicTo(xmin + size * 1.2550789f, ymin + size * 2.212112f, xmin + size * 1.2779659f, ymin + size * 2.212112f, xmin + size * 1.3008534f, ymin + size * 2.2153816f);
        // The segments from here to the lineTo below trace the large lower round part. It extends
        // right to x 2.10191 at y 3.121, which is the widest on-curve point in this glyph.
        path.cubicTo(xmin + size * 1.4152898f, ymin + size * 2.22519f, xmin + size * 1.5133789f, ymin + size * 2.2513473f, xmin + size * 1.6147372f, ymin + size * 2.3003914f);
        path.cubicTo(xmin + size * 1.6964773f, ymin + size * 2.3428962f, xmin + size * 1.7684091f, ymin + size * 2.3919404f, xmin + size * 1.8370711f, ymin + size * 2.457333f);
        path.cubicTo(xmin + size * 1.9122725f, ymin + size * 2.5325344f, xmin + size * 1.9613168f, ymin + size * 2.601196f, xmin + size * 2.0070913f, ymin + size * 2.6960156f);
        // The control point at x 2.10518 lies a little further right than the end point. Bounds
        // computed from Path points include control points, so such a box can be slightly wider
        // than the drawn curve.
        path.cubicTo(xmin + size * 2.0757532f, ymin + size * 2.8333395f, xmin + size * 2.10518f, ymin + size * 2.9772024f, xmin + size * 2.10191f, ymin + size * 3.121066f);
        path.cubicTo(xmin + size * 2.0986407f, ymin + size * 3.2126155f, xmin + size * 2.085562f, ymin + size * 3.2812777f, xmin + size * 2.0561357f, ymin + size * 3.3662882f);
        path.cubicTo(xmin + size * 2.0169f, ymin + size * 3.4905329f, xmin + size * 1.9449685f, ymin + size * 3.60497f, xmin + size * 1.8468798f, ymin + size * 3.7030587f);
        path.cubicTo(xmin + size * 1.7618695f, ymin + size * 3.7880688f, xmin + size * 1.6833986f, ymin + size * 3.8403826f, xmin + size * 1.578771f, ymin + size * 3.8828878f);
        // This lineTo and the next one form a short straight step. The second runs exactly
        // vertical at x 1.5395356, from y 3.899 to 4.017, which is 0.1177 size units or about 2.35
        // px at size 20.
        path.lineTo(xmin + size * 1.5395356f, ymin + size * 3.8992357f);
        path.lineTo(xmin + size * 1.5395356f, ymin + size * 4.016942f);
        path.cubicTo(xmin + size * 1.5395356f, ymin + size * 4.183693f, xmin + size * 1.5297267f, ymin + size * 4.37987f, xmin + size * 1.516648f, ymin + size * 4.497576f);
        path.cubicTo(xmin + size * 1.50357f, ymin + size * 4.6185517f, xmin + size * 1.4708736f, ymin + size * 4.732989f, xmin + size * 1.4185596f, ymin + size * 4.837617f);
        // Ends at y 5.2365108, the lowest on-curve point. Its first control point reaches y
        // 5.262667, so the curve can dip slightly lower. At size 20 that is about 0.52 px below
        // the end point.
        path.cubicTo(xmin + size * 1.2812357f, ymin + size * 5.1155343f, xmin + size * 1.0392835f, ymin + size * 5.262667f, xmin + size * 0.7679054f, ymin + size * 5.2365108f);
        // Curves up and left to (0.150, 4.717), the leftmost on-curve point of the lower part.
        path.cubicTo(xmin + size * 0.46056065f, ymin + size * 5.2070837f, xmin + size * 0.21207006f, ymin + size * 4.997828f, xmin + size * 0.14994715f, ymin + size * 4.716641f);
        path.cubicTo(xmin + size * 0.12052006f, ymin + size * 4.589125f, xmin + size * 0.13359922f, ymin + size * 4.491037f, xmin + size * 0.18591277f, ymin + size * 4.409296f);
        // These segments wind around a small rounded shape between x 0.12 and 0.82 and y 4.24 and
        // 4.90. The outline then turns back toward the inside through the lineTo that follows.
        path.cubicTo(xmin + size * 0.25457475f, ymin + size * 4.3013988f, xmin + size * 0.38535964f, ymin + size * 4.2392764f, xmin + size * 0.5128747f, ymin + size * 4.2425456f);
        path.cubicTo(xmin + size * 0.6632773f, ymin + size * 4.2490854f, xmin + size * 0.78425336f, ymin + size * 4.3667912f, xmin + size * 0.80714035f, ymin + size * 4.5302725f);
        path.cubicTo(xmin + size * 0.8234888f, ymin + size * 4.661057f, xmin + size * 0.7679054f, ymin + size * 4.782033f, xmin + size * 0.6632773f, ymin + size * 4.8474255f);
        path.cubicTo(xmin + size * 0.6044242f, ymin + size * 4.8833914f, xmin + size * 0.52268356f, ymin + size * 4.8997393f, xmin + size * 0.46056065f, ymin + size * 4.8899307f);
        // Its first control point and the end point share y 4.8899307, and the end point's x
        // matches the second control point's x. The segment is therefore a tiny hook of about 0.02
        // size units.
        path.cubicTo(xmin + size * 0.45075235f, ymin + size * 4.8899307f, xmin + size * 0.44094297f, ymin + size * 4.8866606f, xmin + size * 0.44094297f, ymin + size * 4.8899307f);
        // A straight diagonal of 0.039 units in both x and y links the small rounded shape to the
        // inner edge that climbs back up.
        path.lineTo(xmin + size * 0.48017892f, ymin + size * 4.929166f);
        path.cubicTo(xmin + size * 0.55211014f, ymin + size * 5.0010977f, xmin + size * 0.63385075f, ymin + size * 5.0468726f, xmin + size * 0.7384789f, ymin + size * 5.06976f);
        path.cubicTo(xmin + size * 0.76136583f, ymin + size * 5.0730295f, xmin + size * 0.78098357f, ymin + size * 5.0730295f, xmin + size * 0.8332976f, ymin + size * 5.0730295f);
        path.cubicTo(xmin + size * 0.89215076f, ymin + size * 5.0730295f, xmin + size * 0.8986898f, ymin + size * 5.0730295f, xmin + size * 0.9313861f, ymin + size * 5.0664897f);
        path.cubicTo(xmin + size * 0.97716117f, ymin + size * 5.0534115f, xmin + size * 1.0163965f, ymin + size * 5.0370636f, xmin + size * 1.0523622f, ymin + size * 5.0174456f);
        path.cubicTo(xmin + size * 1.2158434f, ymin + size * 4.919357f, xmin + size * 1.3270102f, ymin + size * 4.716641f, xmin + size * 1.3564366f, ymin + size * 4.47142f);
        // Both control points sit at x 1.3760543, so this edge runs almost straight up the inside
        // of the outline from y 4.47 to 4.04.
        path.cubicTo(xmin + size * 1.3662455f, ymin + size * 4.37987f, xmin + size * 1.3760543f, ymin + size * 4.183693f, xmin + size * 1.3760543f, ymin + size * 4.0398297f);
        path.cubicTo(xmin + size * 1.3760543f, ymin + size * 3.9450107f, xmin + size * 1.3760543f, ymin + size * 3.9384713f, xmin + size * 1.3695153f, ymin + size * 3.9384713f);
        // These two segments cross the outline leftward at y about 3.95. They connect the inner
        // edge to the long left side that follows.
        path.cubicTo(xmin + size * 1.3564366f, ymin + size * 3.9450107f, xmin + size * 1.2877747f, ymin + size * 3.95155f, xmin + size * 1.2387304f, ymin + size * 3.9548192f);
        path.cubicTo(xmin + size * 1.1766075f, ymin + size * 3.9580889f, xmin + size * 1.0719799f, ymin + size * 3.9580889f, xmin + size * 1.0229356f, ymin + size * 3.95155f);
        path.cubicTo(xmin + size * 0.8300278f, ymin + size * 3.9286623f, xmin + size * 0.65346843f, ymin + size * 3.8632698f, xmin + size * 0.4997966f, ymin + size * 3.755372f);
        path.cubicTo(xmin + size * 0.2709232f, ymin + size * 3.595161f, xmin + size * 0.10744194f, ymin + size * 3.3564782f, xmin + size * 0.038779963f, ymin + size * 3.0818305f);
        // Its first control point lies at x -0.0495, left of xmin, while the on-curve points next
        // to it are at x 0.0388 and 0.2284. The left edge of the glyph therefore comes out close
        // to xmin itself rather than at the leftmost on-curve value.
        path.cubicTo(xmin + size * -0.04949972f, ymin + size * 2.7385209f, xmin + size * 0.012623194f, ymin + size * 2.3723233f, xmin + size * 0.22841798f, ymin + size * 1.9865077f);
        path.cubicTo(xmin + size * 0.31996745f, ymin + size * 1.8262968f, xmin + size * 0.40824714f, ymin + size * 1.6955118f, xmin + size * 0.6273117f, ymin + size * 1.4045155f);
        // A pair of straight pieces turns the outline from the left side back toward the upper
        // part. They run from (0.627, 1.405) to (0.752, 1.238) and then to (0.729, 1.176).
        path.lineTo(xmin + size * 0.751557f, ymin + size * 1.2377651f);
        path.lineTo(xmin + size * 0.72866946f, ymin + size * 1.1756423f);
        path.cubicTo(xmin + size * 0.5717278f, ymin + size * 0.7604004f, xmin + size * 0.51941377f, ymin + size * 0.52171814f, xmin + size * 0.5030659f, ymin + size * 0.17513847f);
        // Climbs the left side from y 0.175 to -0.207, with x staying between 0.497 and 0.523.
        // This makes that stretch nearly vertical.
        path.cubicTo(xmin + size * 0.49652684f, ymin + size * 0.024735928f, xmin + size * 0.5030659f, ymin + size * -0.102779746f, xmin + size * 0.52268356f, ymin + size * -0.2074073f);
        path.cubicTo(xmin + size * 0.5717278f, ymin + size * -0.48205525f, xmin + size * 0.69924295f, ymin + size * -0.72727656f, xmin + size * 0.8986898f, ymin + size * -0.92345417f);
        // Ends exactly on the moveTo point at (0.9706216, -0.9855771). The contour is closed by
        // matching coordinates rather than by close(). Android fills every contour as if it were
        // closed, but when stroking, an unclosed start and end get caps instead of a join.
        path.cubicTo(xmin + size * 0.9379252f, ymin + size * -0.9626896f, xmin + size * 0.9542737f, ymin + size * -0.9757682f, xmin + size * 0.9706216f, ymin + size * -0.9855771f);
        // Starts the second contour, which spans x 0.686 to 1.324 and y -0.482 to 1.074. This lies
        // between the outer contour's left side (x about 0.50 to 0.73) and its right side (x up to
        // 1.57). Whether this area shows as a hole depends on the contour's direction relative to
        // the outer one and on the Path's fill type.
        path.moveTo(xmin + size * 1.2289215f, ymin + size * -0.4264719f);
        // The control point at y -0.48205525 lies above both end points, so this first segment
        // bows upward before bending back down.
        path.cubicTo(xmin + size * 1.1962258f, ymin + size * -0.48205525f, xmin + size * 1.2027647f, ymin + size * -0.478786f, xmin + size * 1.1733383f, ymin + size * -0.45916772f);
        path.cubicTo(xmin + size * 1.0817888f, ymin + size * -0.40358436f, xmin + size * 0.98697f, ymin + size * -0.3185745f, xmin + size * 0.9183075f, ymin + size * -0.23356462f);
        path.cubicTo(xmin + size * 0.77771425f, ymin + size * -0.05373496f, xmin + size * 0.69924295f, ymin + size * 0.1555208f, xmin + size * 0.68943465f, ymin + size * 0.38112438f);
        path.cubicTo(xmin + size * 0.6861648f, ymin + size * 0.4726739f, xmin + size * 0.69597363f, ymin + size * 0.5315269f, xmin + size * 0.7384789f, ymin + size * 0.6721202f);
        // Ends at (0.869, 1.071), the lowest point of this contour. The next segment's first
        // control point equals this end point in x.
        path.cubicTo(xmin + size * 0.77117467f, ymin + size * 0.7865572f, xmin + size * 0.8627241f, ymin + size * 1.0644748f, xmin + size * 0.86926377f, ymin + size * 1.0710139f);
        path.cubicTo(xmin + size * 0.86926377f, ymin + size * 1.0742836f, xmin + size * 0.88888097f, ymin + size * 1.0513968f, xmin + size * 0.90849864f, ymin + size * 1.0219696f);
        path.cubicTo(xmin + size * 1.1341028f, ymin + size * 0.6982775f, xmin + size * 1.2550789f, ymin + size * 0.43343806f, xmin + size * 1.3008534f, ymin + size * 0.16859889f);
        path.cubicTo(xmin + size * 1.3106622f, ymin + size * 0.09993696f, xmin + size * 1.3172013f, ymin + size * 0.044353604f, xmin + size * 1.320471f, ymin + size * -0.03411722f);
        // Returns to the second contour's start point (1.2289215, -0.4264719), closing it by
        // coordinates.
        path.cubicTo(xmin + size * 1.3237408f, ymin + size * -0.2139464f, xmin + size * 1.3041232f, ymin + size * -0.30222607f, xmin + size * 1.2289215f, ymin + size * -0.4264719f);
        // Starts the third contour at (0.948, 1.774). It spans x 0.258 to 1.376 and y 1.663 to
        // 3.795, which puts it in the lower half of the glyph.
        path.moveTo(xmin + size * 0.9477346f, ymin + size * 1.7739828f);
        path.cubicTo(xmin + size * 0.9281169f, ymin + size * 1.71186f, xmin + size * 0.90849864f, ymin + size * 1.6628156f, xmin + size * 0.90849864f, ymin + size * 1.6628156f);
        path.cubicTo(xmin + size * 0.9052294f, ymin + size * 1.6628156f, xmin + size * 0.7679054f, ymin + size * 1.8459139f, xmin + size * 0.7090518f, ymin + size * 1.9276547f);
        path.cubicTo(xmin + size * 0.5161445f, ymin + size * 2.1990333f, xmin + size * 0.39843827f, ymin + size * 2.4180977f, xmin + size * 0.32977578f, ymin + size * 2.6338923f);
        path.cubicTo(xmin + size * 0.2840013f, ymin + size * 2.7679467f, xmin + size * 0.26438358f, ymin + size * 2.8921926f, xmin + size * 0.25784454f, ymin + size * 3.0295167f);
        path.cubicTo(xmin + size * 0.25784454f, ymin + size * 3.1047182f, xmin + size * 0.26111433f, ymin + size * 3.1504927f, xmin + size * 0.27419245f, ymin + size * 3.2060761f);
        // Reaches (1.026, 3.788). The next segment then runs nearly flat along y 3.79 to x 1.307.
        path.cubicTo(xmin + size * 0.34939402f, ymin + size * 3.4970722f, xmin + size * 0.6600081f, ymin + size * 3.7357545f, xmin + size * 1.0262054f, ymin + size * 3.7880688f);
        path.cubicTo(xmin + size * 1.0817888f, ymin + size * 3.7946076f, xmin + size * 1.2387304f, ymin + size * 3.7946076f, xmin + size * 1.3073924f, ymin + size * 3.7880688f);
        // Climbs back up the right side of this contour from y 3.75 to 2.97. x stays between 1.27
        // and 1.37 along the way.
        path.cubicTo(xmin + size * 1.3760543f, ymin + size * 3.7782598f, xmin + size * 1.3695153f, ymin + size * 3.7815294f, xmin + size * 1.3662455f, ymin + size * 3.7521029f);
        path.cubicTo(xmin + size * 1.3466283f, ymin + size * 3.4414887f, xmin + size * 1.320471f, ymin + size * 3.2518506f, xmin + size * 1.2681575f, ymin + size * 2.9706633f);
        // The second control point (1.1897, 2.6012) equals the end point, so the curve arrives
        // there with no tangent from that side.
        path.cubicTo(xmin + size * 1.2485392f, ymin + size * 2.8529572f, xmin + size * 1.192956f, ymin + size * 2.604466f, xmin + size * 1.1896861f, ymin + size * 2.601196f);
        path.cubicTo(xmin + size * 1.1864164f, ymin + size * 2.5979269f, xmin + size * 1.1242939f, ymin + size * 2.604466f, xmin + size * 1.0883284f, ymin + size * 2.614275f);
        path.cubicTo(xmin + size * 1.0425533f, ymin + size * 2.6240838f, xmin + size * 1.0131269f, ymin + size * 2.6338923f, xmin + size * 0.9738914f, ymin + size * 2.6535103f);
        path.cubicTo(xmin + size * 0.76136583f, ymin + size * 2.7614079f, xmin + size * 0.69924295f, ymin + size * 3.0066295f, xmin + size * 0.8332976f, ymin + size * 3.2060761f);
        path.cubicTo(xmin + size * 0.85618514f, ymin + size * 3.2387724f, xmin + size * 0.9150382f, ymin + size * 3.2976255f, xmin + size * 0.9510039f, ymin + size * 3.3205128f);
        path.cubicTo(xmin + size * 0.96408254f, ymin + size * 3.3303218f, xmin + size * 0.99350905f, ymin + size * 3.3499393f, xmin + size * 1.0131269f, ymin + size * 3.3597484f);
        path.cubicTo(xmin + size * 1.0425533f, ymin + size * 3.3760962f, xmin + size * 1.0490924f, ymin + size * 3.3826356f, xmin + size * 1.055632f, ymin + size * 3.3957143f);
        // Passes through (1.0164, 3.5134), the lowest point of the curl. The outline then doubles
        // back up and to the left.
        path.cubicTo(xmin + size * 1.0817888f, ymin + size * 3.4382195f, xmin + size * 1.0654408f, ymin + size * 3.4905329f, xmin + size * 1.0163965f, ymin + size * 3.5134206f);
        path.cubicTo(xmin + size * 0.99023926f, ymin + size * 3.5264988f, xmin + size * 0.9706216f, ymin + size * 3.5232296f, xmin + size * 0.9183075f, ymin + size * 3.4970722f);
        path.cubicTo(xmin + size * 0.79079294f, ymin + size * 3.4349499f, xmin + size * 0.69597363f, ymin + size * 3.3499393f, xmin + size * 0.6273117f, ymin + size * 3.2453117f);
        path.cubicTo(xmin + size * 0.4997966f, ymin + size * 3.0491343f, xmin + size * 0.48344818f, ymin + size * 2.7973735f, xmin + size * 0.5880763f, ymin + size * 2.5848482f);
        path.cubicTo(xmin + size * 0.67962575f, ymin + size * 2.4017498f, xmin + size * 0.84310645f, ymin + size * 2.2775042f, xmin + size * 1.0523622f, ymin + size * 2.2317295f);
        path.cubicTo(xmin + size * 1.0719799f, ymin + size * 2.22519f, xmin + size * 1.0883284f, ymin + size * 2.2219207f, xmin + size * 1.0883284f, ymin + size * 2.2219207f);
        // Returns to (0.9477346, 1.7739828), the start of the third contour.
        path.cubicTo(xmin + size * 1.0915977f, ymin + size * 2.2186508f, xmin + size * 1.0000482f, ymin + size * 1.9211154f, xmin + size * 0.9477346f, ymin + size * 1.7739828f);
        // Starts the fourth and last contour. It spans x 1.36 to 1.89 and y 2.611 to 3.733, on the
        // right side of the lower round part.
        path.moveTo(xmin + size * 1.3924028f, ymin + size * 2.617545f);
        path.cubicTo(xmin + size * 1.382594f, ymin + size * 2.617545f, xmin + size * 1.3727851f, ymin + size * 2.614275f, xmin + size * 1.3695153f, ymin + size * 2.614275f);
        // These two lineTo calls make a short straight notch. The second drops to (1.376, 2.680)
        // before the long curve down to y 3.674.
        path.lineTo(xmin + size * 1.3597065f, ymin + size * 2.611005f);
        path.lineTo(xmin + size * 1.3760543f, ymin + size * 2.6796675f);
        path.cubicTo(xmin + size * 1.4512559f, ymin + size * 3.0098987f, xmin + size * 1.5068393f, ymin + size * 3.369557f, xmin + size * 1.526457f, ymin + size * 3.6736321f);
        path.cubicTo(xmin + size * 1.5297267f, ymin + size * 3.7063284f, xmin + size * 1.5297267f, ymin + size * 3.7324853f, xmin + size * 1.5297267f, ymin + size * 3.7324853f);
        path.cubicTo(xmin + size * 1.5329965f, ymin + size * 3.7324853f, xmin + size * 1.5755012f, ymin + size * 3.7128677f, xmin + size * 1.5983888f, ymin + size * 3.6965194f);
        path.cubicTo(xmin + size * 1.6539721f, ymin + size * 3.6638227f, xmin + size * 1.7062862f, ymin + size * 3.6147785f, xmin + size * 1.7487912f, ymin + size * 3.559195f);
        path.cubicTo(xmin + size * 1.8501498f, ymin + size * 3.4251404f, xmin + size * 1.8861152f, ymin + size * 3.25839f, xmin + size * 1.8468798f, ymin + size * 3.0883694f);
        path.cubicTo(xmin + size * 1.8174533f, ymin + size * 2.9510455f, xmin + size * 1.7389826f, ymin + size * 2.8235304f, xmin + size * 1.6278152f, ymin + size * 2.735251f);
        // Returns to (1.3924028, 2.617545), so all four contours end where they began.
        path.cubicTo(xmin + size * 1.5591533f, ymin + size * 2.6829367f, xmin + size * 1.4676039f, ymin + size * 2.6371622f, xmin + size * 1.3924028f, ymin + size * 2.617545f);
        // Passes the static Path object itself to the painter, not a copy. Any drawing method
        // called afterwards resets that same object.
        painter.drawPath(path);
    }

    /**
     * The on-curve points span about x 0.006 to 2.16 and y 0.158 to 2.66 in size units. Unlike
     * drawTrebleClef, this glyph stays below and to the right of (xmin, ymin) and never touches that
     * point. With size 20 and ymin 100, it covers roughly y 103.2 to 153.2.
     */
    public static void drawBassClef(Painter painter, int xmin, int ymin, float size) {
        // Clears the shared Path before this glyph's three contours are added, so no contour from
        // an earlier call is drawn again.
        path.reset();
        // Starts the main body near its top. With xmin 0, ymin 0 and size 30, this point lands at
        // about (21.58, 4.84).
        path.moveTo(xmin + size * 0.71937084f, ymin + size * 0.16147426f);
        path.cubicTo(xmin + size * 0.75454587f, ymin + size * 0.15827677f, xmin + size * 0.8920496f, ymin + size * 0.16147426f, xmin + size * 0.94321334f, ymin + size * 0.16467176f);
        // Sweeps right to the widest part of the body. The following segments reach x 1.733 at y
        // 0.98.
        path.cubicTo(xmin + size * 1.3429334f, ymin + size * 0.20944051f, xmin + size * 1.6147422f, ymin + size * 0.4077018f, xmin + size * 1.7042797f, ymin + size * 0.72108173f);
        path.cubicTo(xmin + size * 1.7266634f, ymin + size * 0.8074205f, xmin + size * 1.7362571f, ymin + size * 0.87137556f, xmin + size * 1.7330583f, ymin + size * 0.9800993f);
        // Ends at (1.672, 1.354). The next segment runs all the way down and left to (0.163,
        // 2.621), the long lower stroke of the body.
        path.cubicTo(xmin + size * 1.7330583f, ymin + size * 1.1176031f, xmin + size * 1.7170696f, ymin + size * 1.2327217f, xmin + size * 1.6723021f, ymin + size * 1.3542367f);
        path.cubicTo(xmin + size * 1.5092158f, ymin + size * 1.8370967f, xmin + size * 1.0327508f, ymin + size * 2.236817f, xmin + size * 0.16296211f, ymin + size * 2.6205468f);
        // These four short segments round off the end of the lower stroke. They turn the outline
        // from heading left to heading back up and right, all within about 0.1 size units.
        path.cubicTo(xmin + size * 0.12778586f, ymin + size * 2.6365356f, xmin + size * 0.095808364f, ymin + size * 2.6525242f, xmin + size * 0.092610866f, ymin + size * 2.655722f);
        path.cubicTo(xmin + size * 0.073424615f, ymin + size * 2.668513f, xmin + size * 0.054238364f, ymin + size * 2.6717105f, xmin + size * 0.035052113f, ymin + size * 2.6621182f);
        path.cubicTo(xmin + size * 0.019063365f, ymin + size * 2.655722f, xmin + size * 0.012667115f, ymin + size * 2.6493268f, xmin + size * 0.006272115f, ymin + size * 2.633338f);
        // Its first control point is at x -0.0033, left of xmin. Bounds taken from the Path's
        // points can therefore start slightly left of the origin.
        path.cubicTo(xmin + size * -0.0033216353f, ymin + size * 2.6173494f, xmin + size * -0.00012413526f, ymin + size * 2.6013606f, xmin + size * 0.006272115f, ymin + size * 2.5885694f);
        path.cubicTo(xmin + size * 0.012667115f, ymin + size * 2.575778f, xmin + size * 0.025458366f, ymin + size * 2.5661855f, xmin + size * 0.095808364f, ymin + size * 2.5246143f);
        // Returns along the inner edge of the lower stroke, climbing from y 2.52 to 2.05. That is
        // inside the outer edge traced down to 2.62.
        path.cubicTo(xmin + size * 0.3804096f, ymin + size * 2.355133f, xmin + size * 0.58826333f, ymin + size * 2.2048392f, xmin + size * 0.7641396f, ymin + size * 2.0513468f);
        path.cubicTo(xmin + size * 0.8185009f, ymin + size * 2.000183f, xmin + size * 0.9208296f, ymin + size * 1.8978542f, xmin + size * 0.96559834f, ymin + size * 1.8466904f);
        // The inner edge climbs toward the top, staying at x 1.29 to 1.30 between y 0.88 and 1.14.
        path.cubicTo(xmin + size * 1.1606609f, ymin + size * 1.6196505f, xmin + size * 1.2629896f, ymin + size * 1.3990055f, xmin + size * 1.2981646f, ymin + size * 1.1431843f);
        path.cubicTo(xmin + size * 1.3045596f, ymin + size * 1.0824268f, xmin + size * 1.3045596f, ymin + size * 0.93852806f, xmin + size * 1.2981646f, ymin + size * 0.87777054f);
        path.cubicTo(xmin + size * 1.2853733f, ymin + size * 0.7850368f, xmin + size * 1.2629896f, ymin + size * 0.69869673f, xmin + size * 1.2342097f, ymin + size * 0.6219505f);
        path.cubicTo(xmin + size * 1.2118247f, ymin + size * 0.5707868f, xmin + size * 1.2054296f, ymin + size * 0.554798f, xmin + size * 1.1798471f, ymin + size * 0.51322675f);
        // Reaches (0.790, 0.270), the top of the inner edge. The body's thickness there is about
        // 0.27 - 0.16 = 0.11 size units, or 2.2 px at size 20.
        path.cubicTo(xmin + size * 1.0871121f, ymin + size * 0.35653678f, xmin + size * 0.94641083f, ymin + size * 0.27019802f, xmin + size * 0.7897221f, ymin + size * 0.27019802f);
        path.cubicTo(xmin + size * 0.63622963f, ymin + size * 0.27019802f, xmin + size * 0.5083196f, ymin + size * 0.35653678f, xmin + size * 0.42517713f, ymin + size * 0.51962304f);
        // The second control point equals the end point, and the next segment starts with a
        // control point directly below it. Together they make a small, sharp turn at (0.380,
        // 0.632).
        path.cubicTo(xmin + size * 0.4123871f, ymin + size * 0.5452043f, xmin + size * 0.3804096f, ymin + size * 0.6283468f, xmin + size * 0.3804096f, ymin + size * 0.63154423f);
        path.cubicTo(xmin + size * 0.3804096f, ymin + size * 0.6347418f, xmin + size * 0.39319962f, ymin + size * 0.63154423f, xmin + size * 0.40599087f, ymin + size * 0.63154423f);
        path.cubicTo(xmin + size * 0.4795396f, ymin + size * 0.6283468f, xmin + size * 0.55948335f, ymin + size * 0.65712553f, xmin + size * 0.62024087f, ymin + size * 0.705093f);
        // These segments trace the round head on the left side of the body. It spans roughly x
        // 0.054 to 0.77 and y 0.63 to 1.30.
        path.cubicTo(xmin + size * 0.7353596f, ymin + size * 0.80422306f, xmin + size * 0.7673371f, ymin + size * 0.9641105f, xmin + size * 0.6969871f, ymin + size * 1.1080092f);
        path.cubicTo(xmin + size * 0.64902085f, ymin + size * 1.2135355f, xmin + size * 0.54669213f, ymin + size * 1.280688f, xmin + size * 0.43477085f, ymin + size * 1.2902818f);
        path.cubicTo(xmin + size * 0.27808085f, ymin + size * 1.2998742f, xmin + size * 0.12458836f, ymin + size * 1.1975467f, xmin + size * 0.073424615f, ymin + size * 1.0504493f);
        // Ends at (0.061, 0.878), the leftmost on-curve point of the head. The next segment climbs
        // back toward the start.
        path.cubicTo(xmin + size * 0.057435866f, ymin + size * 1.002483f, xmin + size * 0.054238364f, ymin + size * 0.95451677f, xmin + size * 0.060633365f, ymin + size * 0.87777054f);
        path.cubicTo(xmin + size * 0.08941337f, ymin + size * 0.55799556f, xmin + size * 0.29406962f, ymin + size * 0.28618675f, xmin + size * 0.5754721f, ymin + size * 0.19345176f);
        // Returns to (0.71937084, 0.16147426), closing the main body by coordinates.
        path.cubicTo(xmin + size * 0.62343836f, ymin + size * 0.17746301f, xmin + size * 0.6714046f, ymin + size * 0.16786925f, xmin + size * 0.71937084f, ymin + size * 0.16147426f);
        // Starts the first of two small separate round contours to the right of the body. Its
        // on-curve points span x 1.845 to 2.162 and y 0.446 to 0.772, about 0.32 by 0.33 size
        // units.
        path.moveTo(xmin + size * 1.9632971f, ymin + size * 0.462063f);
        path.cubicTo(xmin + size * 2.0144608f, ymin + size * 0.44607428f, xmin + size * 2.0752184f, ymin + size * 0.462063f, xmin + size * 2.1167896f, ymin + size * 0.5004368f);
        path.cubicTo(xmin + size * 2.1455696f, ymin + size * 0.53241426f, xmin + size * 2.1615584f, ymin + size * 0.57398427f, xmin + size * 2.1615584f, ymin + size * 0.6155555f);
        // Reaches (2.005, 0.772), the lowest point of this round contour. From here it curves back
        // up the left side at x 1.845.
        path.cubicTo(xmin + size * 2.1615584f, ymin + size * 0.7018943f, xmin + size * 2.091207f, ymin + size * 0.7722455f, xmin + size * 2.0048683f, ymin + size * 0.7722455f);
        path.cubicTo(xmin + size * 1.9153309f, ymin + size * 0.7722455f, xmin + size * 1.8449808f, ymin + size * 0.7018943f, xmin + size * 1.8449808f, ymin + size * 0.6155555f);
        // Returns to (1.9632971, 0.462063), closing the first small round contour.
        path.cubicTo(xmin + size * 1.8449808f, ymin + size * 0.54200673f, xmin + size * 1.8929471f, ymin + size * 0.48124927f, xmin + size * 1.9632971f, ymin + size * 0.462063f);
        // Starts the second round contour. Its start point matches the first one's x and sits
        // 0.7962412 lower in y, so it is 15.92 px further down at size 20.
        path.moveTo(xmin + size * 1.9632971f, ymin + size * 1.2583042f);
        path.cubicTo(xmin + size * 2.0144608f, ymin + size * 1.2423155f, xmin + size * 2.0752184f, ymin + size * 1.2583042f, xmin + size * 2.1167896f, ymin + size * 1.2966768f);
        // The control and end coordinates here differ from those at the same step of the first
        // round contour. The two shapes are similar but not exact copies.
        path.cubicTo(xmin + size * 2.155162f, ymin + size * 1.338248f, xmin + size * 2.171151f, ymin + size * 1.3958068f, xmin + size * 2.155162f, ymin + size * 1.4469718f);
        path.cubicTo(xmin + size * 2.1391733f, ymin + size * 1.5205193f, xmin + size * 2.0784159f, ymin + size * 1.5684855f, xmin + size * 2.0048683f, ymin + size * 1.5684855f);
        path.cubicTo(xmin + size * 1.9153309f, ymin + size * 1.5684855f, xmin + size * 1.8449808f, ymin + size * 1.4981354f, xmin + size * 1.8449808f, ymin + size * 1.4117955f);
        // Returns to (1.9632971, 1.2583042), closing the second round contour.
        path.cubicTo(xmin + size * 1.8449808f, ymin + size * 1.338248f, xmin + size * 1.8929471f, ymin + size * 1.2774905f, xmin + size * 1.9632971f, ymin + size * 1.2583042f);
        // Draws all three contours in one call. How they combine where they meet is decided by the
        // painter and by the Path's fill type.
        painter.drawPath(path);
    }

    /**
     * Builds two contours and draws them in one painter call. The first is a wide vertical block
     * spanning x about 0 to 0.425 and y 0.541 to 3.534. The second combines a narrow bar at x
     * 0.575 to 0.725 with a curved outline that extends right to x 2.063. The whole glyph sits
     * below ymin. With ymin 100 and size 20, it covers y 110.8 to 170.7.
     */
    public static void drawGlyphThree(Painter painter, int xmin, int ymin, float size) {
        // Discards the contours from the previous call so that only this glyph's two contours
        // reach drawPath.
        path.reset();
        // Starts the wide block at its top-left. The block's corners are small curves and short
        // lines rather than square points.
        path.moveTo(xmin + size * 0.026545623f, ymin + size * 0.5470838f);
        // Runs along the top edge at y 0.5410925. The straight lineTo that follows carries it to x
        // 0.395.
        path.cubicTo(xmin + size * 0.03553187f, ymin + size * 0.5410925f, xmin + size * 0.053504374f, ymin + size * 0.5410925f, xmin + size * 0.21525937f, ymin + size * 0.5410925f);
        path.lineTo(xmin + size * 0.39498562f, ymin + size * 0.5410925f);
        path.lineTo(xmin + size * 0.40397188f, ymin + size * 0.55007875f);
        path.cubicTo(xmin + size * 0.40996313f, ymin + size * 0.55607f, xmin + size * 0.41595438f, ymin + size * 0.56206f, xmin + size * 0.41894937f, ymin + size * 0.5680513f);
        // Draws the block's right side with a cubic whose control points both have x 0.42494062.
        // This makes the segment straight down to the middle at y 2.038815. The next segment
        // repeats the same trick down to the bottom corner.
        path.cubicTo(xmin + size * 0.42494062f, ymin + size * 0.5800325f, xmin + size * 0.42494062f, ymin + size * 0.69086504f, xmin + size * 0.42494062f, ymin + size * 2.038815f);
        path.cubicTo(xmin + size * 0.42494062f, ymin + size * 3.386765f, xmin + size * 0.42494062f, ymin + size * 3.4975975f, xmin + size * 0.41894937f, ymin + size * 3.5095787f);
        path.cubicTo(xmin + size * 0.41595438f, ymin + size * 3.51557f, xmin + size * 0.40996313f, ymin + size * 3.52156f, xmin + size * 0.40397188f, ymin + size * 3.5275512f);
        // The bottom edge at y 3.5335424 is made of straight pieces that pass through x
        // 0.21226312. The block is 3.5335424 - 0.5410925 = 2.99 size units tall, which is 59.85 px
        // at size 20.
        path.lineTo(xmin + size * 0.39498562f, ymin + size * 3.5335424f);
        path.lineTo(xmin + size * 0.21226312f, ymin + size * 3.5335424f);
        path.lineTo(xmin + size * 0.029541872f, ymin + size * 3.5335424f);
        path.lineTo(xmin + size * 0.020554373f, ymin + size * 3.5275512f);
        path.cubicTo(xmin + size * 0.014564373f, ymin + size * 3.52156f, xmin + size * 0.008573122f, ymin + size * 3.51557f, xmin + size * 0.0055781226f, ymin + size * 3.5095787f);
        // Its control points sit at x -0.0004131275, just left of xmin. Bounds from Path points
        // include these, although the gap is under 0.01 px at size 20.
        path.cubicTo(xmin + size * -0.0004131275f, ymin + size * 3.4975975f, xmin + size * -0.0004131275f, ymin + size * 3.386765f, xmin + size * -0.0004131275f, ymin + size * 2.03582f);
        // Climbs straight up the left side from y 2.036 to 0.571. The next step returns the
        // contour to its start.
        path.lineTo(xmin + size * 0.0025818725f, ymin + size * 0.5710463f);
        path.lineTo(xmin + size * 0.008573122f, ymin + size * 0.56206f);
        path.cubicTo(xmin + size * 0.014564373f, ymin + size * 0.55607f, xmin + size * 0.020554373f, ymin + size * 0.55007875f, xmin + size * 0.026545623f, ymin + size * 0.5470838f);
        // Starts the second contour at x 0.6016719. The narrow bar's left edge at x 0.57471186
        // leaves a gap of 0.57471186 - 0.42494062 = 0.1498 size units after the block, or about
        // 3.0 px at size 20.
        path.moveTo(xmin + size * 0.6016719f, ymin + size * 0.5470838f);
        path.cubicTo(xmin + size * 0.6106581f, ymin + size * 0.5410925f, xmin + size * 0.6196444f, ymin + size * 0.5410925f, xmin + size * 0.6525944f, ymin + size * 0.5410925f);
        path.cubicTo(xmin + size * 0.6915344f, ymin + size * 0.5410925f, xmin + size * 0.6945306f, ymin + size * 0.5440875f, xmin + size * 0.7035169f, ymin + size * 0.55007875f);
        // Runs down the bar's right edge at x 0.7244844. Its second control point is at y 0.499,
        // above the contour's top edge at 0.541, so a box built from Path points reaches slightly
        // higher than the top edge.
        path.cubicTo(xmin + size * 0.72748065f, ymin + size * 0.5680513f, xmin + size * 0.7244844f, ymin + size * 0.49915627f, xmin + size * 0.7244844f, ymin + size * 1.2779713f);
        // The bar's right edge joins the curved part between y 1.9759114 here and y 2.1017187
        // further down.
        path.lineTo(xmin + size * 0.7244844f, ymin + size * 1.9759114f);
        path.lineTo(xmin + size * 0.74245685f, ymin + size * 1.9609337f);
        // Curves out and up from the bar to (0.970, 1.440). The outline then turns around a small
        // rounded tip at (1.021, 1.365).
        path.cubicTo(xmin + size * 0.8173431f, ymin + size * 1.8890426f, xmin + size * 0.8862381f, ymin + size * 1.7782114f, xmin + size * 0.92517936f, ymin + size * 1.6793613f);
        path.cubicTo(xmin + size * 0.9491431f, ymin + size * 1.6074712f, xmin + size * 0.9641206f, ymin + size * 1.5265937f, xmin + size * 0.9701106f, ymin + size * 1.4397264f);
        path.cubicTo(xmin + size * 0.9701106f, ymin + size * 1.400785f, xmin + size * 0.97310686f, ymin + size * 1.3947937f, xmin + size * 0.97909814f, ymin + size * 1.3858075f);
        // This end point (1.0210332, 1.36484) is the mirror of (1.0210332, 2.71279) further down
        // the contour about y 2.038815, since (1.36484 + 2.71279) / 2 = 2.038815. The lower half
        // repeats the upper half with y reflected in the same way.
        path.cubicTo(xmin + size * 0.9850881f, ymin + size * 1.3768213f, xmin + size * 1.0060569f, ymin + size * 1.36484f, xmin + size * 1.0210332f, ymin + size * 1.36484f);
        path.cubicTo(xmin + size * 1.0360106f, ymin + size * 1.36484f, xmin + size * 1.0539831f, ymin + size * 1.3738263f, xmin + size * 1.0629693f, ymin + size * 1.3828125f);
        path.cubicTo(xmin + size * 1.0689607f, ymin + size * 1.3947937f, xmin + size * 1.0719569f, ymin + size * 1.39779f, xmin + size * 1.0749519f, ymin + size * 1.4547038f);
        // Rises through (1.195, 1.751) and (1.443, 1.832) and then turns up the right side. It
        // reaches (1.713, 1.332) and continues up toward the top of the upper loop.
        path.cubicTo(xmin + size * 1.0839381f, ymin + size * 1.5775163f, xmin + size * 1.1258744f, ymin + size * 1.6793613f, xmin + size * 1.1947694f, ymin + size * 1.7512524f);
        path.cubicTo(xmin + size * 1.2636644f, ymin + size * 1.8171525f, xmin + size * 1.3445419f, ymin + size * 1.8441112f, xmin + size * 1.4433919f, ymin + size * 1.8321288f);
        path.cubicTo(xmin + size * 1.5122869f, ymin + size * 1.8231425f, xmin + size * 1.5632094f, ymin + size * 1.802175f, xmin + size * 1.6021507f, ymin + size * 1.7632337f);
        path.cubicTo(xmin + size * 1.6440868f, ymin + size * 1.7212975f, xmin + size * 1.6680493f, ymin + size * 1.6733713f, xmin + size * 1.6860231f, ymin + size * 1.598485f);
        path.cubicTo(xmin + size * 1.7039956f, ymin + size * 1.532585f, xmin + size * 1.7099856f, ymin + size * 1.466685f, xmin + size * 1.7129818f, ymin + size * 1.3318901f);
        // Arrives at (1.389, 0.646), the top of the inner edge of the upper loop. Its mirror in
        // the lower half is (1.3894731, 3.4316974).
        path.cubicTo(xmin + size * 1.7189732f, ymin + size * 0.86759627f, xmin + size * 1.6321044f, ymin + size * 0.67888254f, xmin + size * 1.3894731f, ymin + size * 0.6459325f);
        // These segments wind around a small rounded lobe between x 0.86 and 1.33 and y 0.63 and
        // 1.20. The outer edge of the upper loop then begins.
        path.cubicTo(xmin + size * 1.2936194f, ymin + size * 0.63395125f, xmin + size * 1.2307143f, ymin + size * 0.6519238f, xmin + size * 1.2037556f, ymin + size * 0.696855f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * 0.7088375f, xmin + size * 1.1977656f, ymin + size * 0.7118325f, xmin + size * 1.1977656f, ymin + size * 0.7357963f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * 0.76275504f, xmin + size * 1.1977656f, ymin + size * 0.76575124f, xmin + size * 1.2067518f, ymin + size * 0.7837238f);
        path.cubicTo(xmin + size * 1.2157382f, ymin + size * 0.8016963f, xmin + size * 1.2217281f, ymin + size * 0.81068254f, xmin + size * 1.2576743f, ymin + size * 0.84662753f);
        path.cubicTo(xmin + size * 1.2936194f, ymin + size * 0.8795775f, xmin + size * 1.2996106f, ymin + size * 0.89156f, xmin + size * 1.3085968f, ymin + size * 0.9065363f);
        path.cubicTo(xmin + size * 1.3295643f, ymin + size * 0.95146877f, xmin + size * 1.3205781f, ymin + size * 1.0173688f, xmin + size * 1.2876282f, ymin + size * 1.0772775f);
        path.cubicTo(xmin + size * 1.2756469f, ymin + size * 1.098245f, xmin + size * 1.2337106f, ymin + size * 1.1401813f, xmin + size * 1.2127419f, ymin + size * 1.1521637f);
        // Crosses the lobe's lower side, where y reaches about 1.197 between x 0.976 and 1.213.
        path.cubicTo(xmin + size * 1.1378556f, ymin + size * 1.197095f, xmin + size * 1.0509881f, ymin + size * 1.197095f, xmin + size * 0.9761019f, ymin + size * 1.1521637f);
        path.cubicTo(xmin + size * 0.9551344f, ymin + size * 1.1401813f, xmin + size * 0.9131981f, ymin + size * 1.098245f, xmin + size * 0.9012156f, ymin + size * 1.0772775f);
        path.cubicTo(xmin + size * 0.8712619f, ymin + size * 1.026355f, xmin + size * 0.8622756f, ymin + size * 0.9724363f, xmin + size * 0.8712619f, ymin + size * 0.90354127f);
        path.cubicTo(xmin + size * 0.8862381f, ymin + size * 0.81667376f, xmin + size * 0.92517936f, ymin + size * 0.74178755f, xmin + size * 0.9880844f, ymin + size * 0.6758875f);
        // Moves from the lobe onto the outer edge, passing (1.231, 0.550) near the contour's top.
        path.cubicTo(xmin + size * 1.0539831f, ymin + size * 0.6129825f, xmin + size * 1.1348606f, ymin + size * 0.5710463f, xmin + size * 1.2307143f, ymin + size * 0.55007875f);
        path.cubicTo(xmin + size * 1.2876282f, ymin + size * 0.53809625f, xmin + size * 1.3984594f, ymin + size * 0.53809625f, xmin + size * 1.4943144f, ymin + size * 0.55307376f);
        // Reaches (2.063, 1.197), the widest on-curve point of the upper loop. Its following
        // control point at x 2.0724356 lies slightly further right.
        path.cubicTo(xmin + size * 1.8477769f, ymin + size * 0.6039963f, xmin + size * 2.0364895f, ymin + size * 0.81966877f, xmin + size * 2.0634482f, ymin + size * 1.197095f);
        path.cubicTo(xmin + size * 2.0724356f, ymin + size * 1.3139175f, xmin + size * 2.0634482f, ymin + size * 1.39779f, xmin + size * 2.0364895f, ymin + size * 1.4846575f);
        // Curves inward toward the pinch between the two loops, passing (1.458, 1.934) on the way.
        path.cubicTo(xmin + size * 1.9526169f, ymin + size * 1.7302837f, xmin + size * 1.7279594f, ymin + size * 1.9070151f, xmin + size * 1.4583694f, ymin + size * 1.933975f);
        path.cubicTo(xmin + size * 1.3715006f, ymin + size * 1.9429612f, xmin + size * 1.3475369f, ymin + size * 1.93697f, xmin + size * 1.2666606f, ymin + size * 1.8830512f);
        path.cubicTo(xmin + size * 1.2187331f, ymin + size * 1.8501024f, xmin + size * 1.1947694f, ymin + size * 1.83812f, xmin + size * 1.1708056f, ymin + size * 1.8321288f);
        path.cubicTo(xmin + size * 1.1348606f, ymin + size * 1.8231425f, xmin + size * 1.0989156f, ymin + size * 1.8321288f, xmin + size * 1.0719569f, ymin + size * 1.8560925f);
        // Ends at (1.0240294, 2.038815), the pinch on the mirror line. It is the only point of the
        // curved part that lies exactly on y 2.038815.
        path.cubicTo(xmin + size * 1.0390068f, ymin + size * 1.8830512f, xmin + size * 1.0240294f, ymin + size * 1.939965f, xmin + size * 1.0240294f, ymin + size * 2.038815f);
        // Begins the lower half, which retraces the upper half's steps in reverse with y reflected
        // about 2.038815.
        path.cubicTo(xmin + size * 1.0240294f, ymin + size * 2.137665f, xmin + size * 1.0390068f, ymin + size * 2.194579f, xmin + size * 1.0719569f, ymin + size * 2.2215376f);
        path.cubicTo(xmin + size * 1.0989156f, ymin + size * 2.2455013f, xmin + size * 1.1348606f, ymin + size * 2.2544875f, xmin + size * 1.1708056f, ymin + size * 2.2455013f);
        path.cubicTo(xmin + size * 1.1947694f, ymin + size * 2.23951f, xmin + size * 1.2187331f, ymin + size * 2.2275276f, xmin + size * 1.2666606f, ymin + size * 2.194579f);
        path.cubicTo(xmin + size * 1.3475369f, ymin + size * 2.14066f, xmin + size * 1.3715006f, ymin + size * 2.1346688f, xmin + size * 1.4583694f, ymin + size * 2.143655f);
        // Reaches (2.0634482, 2.8775399) on the outer edge of the lower loop, the mirror of the
        // point at y 1.197 above.
        path.cubicTo(xmin + size * 1.7279594f, ymin + size * 2.170615f, xmin + size * 1.9526169f, ymin + size * 2.3473463f, xmin + size * 2.0364895f, ymin + size * 2.5929725f);
        path.cubicTo(xmin + size * 2.0634482f, ymin + size * 2.6798398f, xmin + size * 2.0724356f, ymin + size * 2.7637124f, xmin + size * 2.0634482f, ymin + size * 2.8775399f);
        path.cubicTo(xmin + size * 2.0334945f, ymin + size * 3.2909112f, xmin + size * 1.8178219f, ymin + size * 3.5035875f, xmin + size * 1.4044507f, ymin + size * 3.5335424f);
        path.cubicTo(xmin + size * 1.3056006f, ymin + size * 3.5395336f, xmin + size * 1.2367057f, ymin + size * 3.5335424f, xmin + size * 1.1678107f, ymin + size * 3.5095787f);
        path.cubicTo(xmin + size * 1.0330156f, ymin + size * 3.4646475f, xmin + size * 0.92218435f, ymin + size * 3.3568113f, xmin + size * 0.88324314f, ymin + size * 3.2280061f);
        path.cubicTo(xmin + size * 0.8592794f, ymin + size * 3.1381438f, xmin + size * 0.8652706f, ymin + size * 3.0662525f, xmin + size * 0.9012156f, ymin + size * 3.0003524f);
        path.cubicTo(xmin + size * 0.9131981f, ymin + size * 2.979385f, xmin + size * 0.9551344f, ymin + size * 2.9374487f, xmin + size * 0.9761019f, ymin + size * 2.9254663f);
        // Rounds the lower lobe. This matches the upper lobe, with y 2.9254663 here mirroring
        // 1.1521637 there.
        path.cubicTo(xmin + size * 1.0509881f, ymin + size * 2.880535f, xmin + size * 1.1378556f, ymin + size * 2.880535f, xmin + size * 1.2127419f, ymin + size * 2.9254663f);
        path.cubicTo(xmin + size * 1.2337106f, ymin + size * 2.9374487f, xmin + size * 1.2756469f, ymin + size * 2.979385f, xmin + size * 1.2876282f, ymin + size * 3.0003524f);
        path.cubicTo(xmin + size * 1.3205781f, ymin + size * 3.0602612f, xmin + size * 1.3295643f, ymin + size * 3.126161f, xmin + size * 1.3085968f, ymin + size * 3.1710937f);
        path.cubicTo(xmin + size * 1.2996106f, ymin + size * 3.18607f, xmin + size * 1.2936194f, ymin + size * 3.1980524f, xmin + size * 1.2576743f, ymin + size * 3.2310026f);
        path.cubicTo(xmin + size * 1.2217281f, ymin + size * 3.2669475f, xmin + size * 1.2157382f, ymin + size * 3.2759337f, xmin + size * 1.2067518f, ymin + size * 3.2939062f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * 3.3118787f, xmin + size * 1.1977656f, ymin + size * 3.314875f, xmin + size * 1.1977656f, ymin + size * 3.3388388f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * 3.3657975f, xmin + size * 1.1977656f, ymin + size * 3.3687925f, xmin + size * 1.2037556f, ymin + size * 3.380775f);
        path.cubicTo(xmin + size * 1.2307143f, ymin + size * 3.4257061f, xmin + size * 1.2936194f, ymin + size * 3.4436786f, xmin + size * 1.3894731f, ymin + size * 3.4316974f);
        // Climbs the inner edge of the lower loop from (1.671, 3.177) toward (1.713, 2.746).
        path.cubicTo(xmin + size * 1.5362506f, ymin + size * 3.4107287f, xmin + size * 1.6261132f, ymin + size * 3.3328474f, xmin + size * 1.6710457f, ymin + size * 3.1770837f);
        path.cubicTo(xmin + size * 1.7009994f, ymin + size * 3.0752387f, xmin + size * 1.7159768f, ymin + size * 2.9374487f, xmin + size * 1.7129818f, ymin + size * 2.74574f);
        path.cubicTo(xmin + size * 1.7099856f, ymin + size * 2.610945f, xmin + size * 1.7039956f, ymin + size * 2.545045f, xmin + size * 1.6860231f, ymin + size * 2.47615f);
        path.cubicTo(xmin + size * 1.6500769f, ymin + size * 2.3323689f, xmin + size * 1.5751907f, ymin + size * 2.2604775f, xmin + size * 1.4433919f, ymin + size * 2.2455013f);
        path.cubicTo(xmin + size * 1.3445419f, ymin + size * 2.2335188f, xmin + size * 1.2636644f, ymin + size * 2.2604775f, xmin + size * 1.1947694f, ymin + size * 2.3263776f);
        path.cubicTo(xmin + size * 1.1258744f, ymin + size * 2.3982687f, xmin + size * 1.0839381f, ymin + size * 2.5001137f, xmin + size * 1.0749519f, ymin + size * 2.6229262f);
        path.cubicTo(xmin + size * 1.0719569f, ymin + size * 2.6798398f, xmin + size * 1.0689607f, ymin + size * 2.6828363f, xmin + size * 1.0629693f, ymin + size * 2.6948175f);
        // Ends at (1.0210332, 2.71279), the rounded tip that mirrors the one at y 1.36484.
        path.cubicTo(xmin + size * 1.0539831f, ymin + size * 2.7038038f, xmin + size * 1.0360106f, ymin + size * 2.71279f, xmin + size * 1.0210332f, ymin + size * 2.71279f);
        path.cubicTo(xmin + size * 1.0060569f, ymin + size * 2.71279f, xmin + size * 0.9850881f, ymin + size * 2.7008088f, xmin + size * 0.97909814f, ymin + size * 2.6918225f);
        path.cubicTo(xmin + size * 0.97310686f, ymin + size * 2.6828363f, xmin + size * 0.9701106f, ymin + size * 2.676845f, xmin + size * 0.9701106f, ymin + size * 2.6379037f);
        path.cubicTo(xmin + size * 0.9641206f, ymin + size * 2.5180862f, xmin + size * 0.9401569f, ymin + size * 2.4282224f, xmin + size * 0.8922294f, ymin + size * 2.3233826f);
        // Curves back in to the bar at (0.742, 2.117). This mirrors the point at y 1.9609337 where
        // the upper half left the bar.
        path.cubicTo(xmin + size * 0.8562844f, ymin + size * 2.2514913f, xmin + size * 0.79637563f, ymin + size * 2.170615f, xmin + size * 0.74245685f, ymin + size * 2.1166964f);
        // These straight pieces take the bar's right edge from y 2.1017187 down to 2.7996588,
        // mirroring the upper pair.
        path.lineTo(xmin + size * 0.7244844f, ymin + size * 2.1017187f);
        path.lineTo(xmin + size * 0.7244844f, ymin + size * 2.7996588f);
        // Its first control point is at y 3.5784738, below the contour's bottom edge at 3.5335. A
        // box built from Path points therefore reaches slightly lower than the bottom edge.
        path.cubicTo(xmin + size * 0.7244844f, ymin + size * 3.5784738f, xmin + size * 0.72748065f, ymin + size * 3.5095787f, xmin + size * 0.7035169f, ymin + size * 3.5275512f);
        path.cubicTo(xmin + size * 0.6945306f, ymin + size * 3.5335424f, xmin + size * 0.6915344f, ymin + size * 3.5335424f, xmin + size * 0.6495981f, ymin + size * 3.5335424f);
        // Crosses the bar's bottom edge from x 0.650 to 0.596 at y 3.5335424, the same bottom y as
        // the wide block.
        path.cubicTo(xmin + size * 0.6076619f, ymin + size * 3.5335424f, xmin + size * 0.6046669f, ymin + size * 3.5335424f, xmin + size * 0.59568065f, ymin + size * 3.5275512f);
        path.cubicTo(xmin + size * 0.5896894f, ymin + size * 3.52156f, xmin + size * 0.58369815f, ymin + size * 3.51557f, xmin + size * 0.58070314f, ymin + size * 3.5095787f);
        // Climbs the bar's left edge at x 0.57471186 to the middle at y 2.036. The lineTo that
        // follows continues straight up to y 0.571.
        path.cubicTo(xmin + size * 0.57471186f, ymin + size * 3.4975975f, xmin + size * 0.57471186f, ymin + size * 3.386765f, xmin + size * 0.57471186f, ymin + size * 2.03582f);
        path.lineTo(xmin + size * 0.5777081f, ymin + size * 0.5710463f);
        path.lineTo(xmin + size * 0.58369815f, ymin + size * 0.56206f);
        // Returns to (0.6016719, 0.5470838), closing the second contour by coordinates.
        path.cubicTo(xmin + size * 0.5896894f, ymin + size * 0.55607f, xmin + size * 0.59568065f, ymin + size * 0.55007875f, xmin + size * 0.6016719f, ymin + size * 0.5470838f);
        // Draws both contours with one call. The gap between the block and the bar stays empty
        // because the two contours do not overlap.
        painter.drawPath(path);
    }


    /**
     * Draws the same two contours as drawGlyphThree. Every x constant is the same, and every y
     * constant is 1.0 size unit smaller. For example, the start point's y is 0.5470838 there and
     * -0.45291623 here. The glyph therefore rises above ymin: with ymin 100 and size 20, it covers
     * y 90.82 to 150.67 instead of 110.82 to 170.67.
     */
    public static void drawGlyphFour(Painter painter, int xmin, int ymin, float size) {
        // Clears the shared Path, exactly as the other drawing methods do, before this glyph's two
        // contours are added.
        path.reset();
        // Starts the wide block at (0.0265, -0.4529), one size unit higher than in drawGlyphThree.
        path.moveTo(xmin + size * 0.026545623f, ymin + size * -0.45291623f);
        path.cubicTo(xmin + size * 0.03553187f, ymin + size * -0.45890749f, xmin + size * 0.053504374f, ymin + size * -0.45890749f, xmin + size * 0.21525937f, ymin + size * -0.45890749f);
        // The top edge at y -0.45890749 is above ymin. Any caller that clips at ymin will cut off
        // the top of this glyph.
        path.lineTo(xmin + size * 0.39498562f, ymin + size * -0.45890749f);
        path.lineTo(xmin + size * 0.40397188f, ymin + size * -0.44992122f);
        path.cubicTo(xmin + size * 0.40996313f, ymin + size * -0.44392997f, xmin + size * 0.41595438f, ymin + size * -0.43793997f, xmin + size * 0.41894937f, ymin + size * -0.43194872f);
        path.cubicTo(xmin + size * 0.42494062f, ymin + size * -0.41996747f, xmin + size * 0.42494062f, ymin + size * -0.30913496f, xmin + size * 0.42494062f, ymin + size * 1.038815f);
        path.cubicTo(xmin + size * 0.42494062f, ymin + size * 2.386765f, xmin + size * 0.42494062f, ymin + size * 2.4975975f, xmin + size * 0.41894937f, ymin + size * 2.5095787f);
        path.cubicTo(xmin + size * 0.41595438f, ymin + size * 2.51557f, xmin + size * 0.40996313f, ymin + size * 2.52156f, xmin + size * 0.40397188f, ymin + size * 2.5275512f);
        path.lineTo(xmin + size * 0.39498562f, ymin + size * 2.5335424f);
        path.lineTo(xmin + size * 0.21226312f, ymin + size * 2.5335424f);
        // Completes the bottom edge at y 2.5335424. The block is still 2.99 size units tall.
        path.lineTo(xmin + size * 0.029541872f, ymin + size * 2.5335424f);
        path.lineTo(xmin + size * 0.020554373f, ymin + size * 2.5275512f);
        path.cubicTo(xmin + size * 0.014564373f, ymin + size * 2.52156f, xmin + size * 0.008573122f, ymin + size * 2.51557f, xmin + size * 0.0055781226f, ymin + size * 2.5095787f);
        path.cubicTo(xmin + size * -0.0004131275f, ymin + size * 2.4975975f, xmin + size * -0.0004131275f, ymin + size * 2.386765f, xmin + size * -0.0004131275f, ymin + size * 1.03582f);
        // Climbs the left side straight up to y -0.42895374 before closing the block back at its
        // start.
        path.lineTo(xmin + size * 0.0025818725f, ymin + size * -0.42895374f);
        path.lineTo(xmin + size * 0.008573122f, ymin + size * -0.43793997f);
        path.cubicTo(xmin + size * 0.014564373f, ymin + size * -0.44392997f, xmin + size * 0.020554373f, ymin + size * -0.44992122f, xmin + size * 0.026545623f, ymin + size * -0.45291623f);
        // Starts the second contour at (0.6016719, -0.45291623). The gap of 0.1498 size units
        // between block and bar is the same as in drawGlyphThree.
        path.moveTo(xmin + size * 0.6016719f, ymin + size * -0.45291623f);
        path.cubicTo(xmin + size * 0.6106581f, ymin + size * -0.45890749f, xmin + size * 0.6196444f, ymin + size * -0.45890749f, xmin + size * 0.6525944f, ymin + size * -0.45890749f);
        path.cubicTo(xmin + size * 0.6915344f, ymin + size * -0.45890749f, xmin + size * 0.6945306f, ymin + size * -0.45591247f, xmin + size * 0.7035169f, ymin + size * -0.44992122f);
        path.cubicTo(xmin + size * 0.72748065f, ymin + size * -0.43194872f, xmin + size * 0.7244844f, ymin + size * -0.5008437f, xmin + size * 0.7244844f, ymin + size * 0.27797127f);
        // The bar meets the curved part at y 0.9759113. The value here differs from 1.9759114 - 1
        // only in the last printed digit, a float rounding difference.
        path.lineTo(xmin + size * 0.7244844f, ymin + size * 0.9759113f);
        path.lineTo(xmin + size * 0.74245685f, ymin + size * 0.96093374f);
        path.cubicTo(xmin + size * 0.8173431f, ymin + size * 0.88904256f, xmin + size * 0.8862381f, ymin + size * 0.7782113f, xmin + size * 0.92517936f, ymin + size * 0.6793613f);
        path.cubicTo(xmin + size * 0.9491431f, ymin + size * 0.6074713f, xmin + size * 0.9641206f, ymin + size * 0.52659374f, xmin + size * 0.9701106f, ymin + size * 0.4397263f);
        path.cubicTo(xmin + size * 0.9701106f, ymin + size * 0.40078503f, xmin + size * 0.97310686f, ymin + size * 0.39479375f, xmin + size * 0.97909814f, ymin + size * 0.3858075f);
        // The upper rounded tip sits at (1.0210332, 0.36484003). It mirrors (1.0210332, 1.71279)
        // about y 1.038815.
        path.cubicTo(xmin + size * 0.9850881f, ymin + size * 0.37682128f, xmin + size * 1.0060569f, ymin + size * 0.36484003f, xmin + size * 1.0210332f, ymin + size * 0.36484003f);
        path.cubicTo(xmin + size * 1.0360106f, ymin + size * 0.36484003f, xmin + size * 1.0539831f, ymin + size * 0.37382627f, xmin + size * 1.0629693f, ymin + size * 0.3828125f);
        path.cubicTo(xmin + size * 1.0689607f, ymin + size * 0.39479375f, xmin + size * 1.0719569f, ymin + size * 0.39779f, xmin + size * 1.0749519f, ymin + size * 0.45470375f);
        path.cubicTo(xmin + size * 1.0839381f, ymin + size * 0.57751626f, xmin + size * 1.1258744f, ymin + size * 0.6793613f, xmin + size * 1.1947694f, ymin + size * 0.7512525f);
        path.cubicTo(xmin + size * 1.2636644f, ymin + size * 0.81715256f, xmin + size * 1.3445419f, ymin + size * 0.84411126f, xmin + size * 1.4433919f, ymin + size * 0.8321288f);
        path.cubicTo(xmin + size * 1.5122869f, ymin + size * 0.82314247f, xmin + size * 1.5632094f, ymin + size * 0.802175f, xmin + size * 1.6021507f, ymin + size * 0.7632337f);
        path.cubicTo(xmin + size * 1.6440868f, ymin + size * 0.72129756f, xmin + size * 1.6680493f, ymin + size * 0.67337126f, xmin + size * 1.6860231f, ymin + size * 0.59848505f);
        path.cubicTo(xmin + size * 1.7039956f, ymin + size * 0.532585f, xmin + size * 1.7099856f, ymin + size * 0.466685f, xmin + size * 1.7129818f, ymin + size * 0.33189005f);
        // Arrives at (1.389, -0.354), the top of the upper loop's inner edge, which is above ymin.
        path.cubicTo(xmin + size * 1.7189732f, ymin + size * -0.13240373f, xmin + size * 1.6321044f, ymin + size * -0.32111746f, xmin + size * 1.3894731f, ymin + size * -0.35406747f);
        path.cubicTo(xmin + size * 1.2936194f, ymin + size * -0.36604872f, xmin + size * 1.2307143f, ymin + size * -0.34807622f, xmin + size * 1.2037556f, ymin + size * -0.303145f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * -0.2911625f, xmin + size * 1.1977656f, ymin + size * -0.28816748f, xmin + size * 1.1977656f, ymin + size * -0.26420373f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * -0.23724498f, xmin + size * 1.1977656f, ymin + size * -0.23424873f, xmin + size * 1.2067518f, ymin + size * -0.21627623f);
        path.cubicTo(xmin + size * 1.2157382f, ymin + size * -0.19830373f, xmin + size * 1.2217281f, ymin + size * -0.18931746f, xmin + size * 1.2576743f, ymin + size * -0.15337247f);
        path.cubicTo(xmin + size * 1.2936194f, ymin + size * -0.12042248f, xmin + size * 1.2996106f, ymin + size * -0.10843998f, xmin + size * 1.3085968f, ymin + size * -0.09346372f);
        // These segments trace the upper lobe between y about -0.37 and 0.20, shifted up by one
        // from drawGlyphThree.
        path.cubicTo(xmin + size * 1.3295643f, ymin + size * -0.048531234f, xmin + size * 1.3205781f, ymin + size * 0.017368764f, xmin + size * 1.2876282f, ymin + size * 0.07727754f);
        path.cubicTo(xmin + size * 1.2756469f, ymin + size * 0.098245025f, xmin + size * 1.2337106f, ymin + size * 0.14018124f, xmin + size * 1.2127419f, ymin + size * 0.15216374f);
        path.cubicTo(xmin + size * 1.1378556f, ymin + size * 0.19709504f, xmin + size * 1.0509881f, ymin + size * 0.19709504f, xmin + size * 0.9761019f, ymin + size * 0.15216374f);
        path.cubicTo(xmin + size * 0.9551344f, ymin + size * 0.14018124f, xmin + size * 0.9131981f, ymin + size * 0.098245025f, xmin + size * 0.9012156f, ymin + size * 0.07727754f);
        path.cubicTo(xmin + size * 0.8712619f, ymin + size * 0.026355028f, xmin + size * 0.8622756f, ymin + size * -0.027563721f, xmin + size * 0.8712619f, ymin + size * -0.09645873f);
        path.cubicTo(xmin + size * 0.8862381f, ymin + size * -0.18332621f, xmin + size * 0.92517936f, ymin + size * -0.25821248f, xmin + size * 0.9880844f, ymin + size * -0.32411247f);
        path.cubicTo(xmin + size * 1.0539831f, ymin + size * -0.3870175f, xmin + size * 1.1348606f, ymin + size * -0.42895374f, xmin + size * 1.2307143f, ymin + size * -0.44992122f);
        path.cubicTo(xmin + size * 1.2876282f, ymin + size * -0.46190372f, xmin + size * 1.3984594f, ymin + size * -0.46190372f, xmin + size * 1.4943144f, ymin + size * -0.44692624f);
        // Reaches (2.0634482, 0.19709504), the widest on-curve point of the upper loop.
        path.cubicTo(xmin + size * 1.8477769f, ymin + size * -0.39600372f, xmin + size * 2.0364895f, ymin + size * -0.18033123f, xmin + size * 2.0634482f, ymin + size * 0.19709504f);
        path.cubicTo(xmin + size * 2.0724356f, ymin + size * 0.31391752f, xmin + size * 2.0634482f, ymin + size * 0.39779f, xmin + size * 2.0364895f, ymin + size * 0.48465753f);
        path.cubicTo(xmin + size * 1.9526169f, ymin + size * 0.7302838f, xmin + size * 1.7279594f, ymin + size * 0.907015f, xmin + size * 1.4583694f, ymin + size * 0.93397504f);
        path.cubicTo(xmin + size * 1.3715006f, ymin + size * 0.9429613f, xmin + size * 1.3475369f, ymin + size * 0.93697006f, xmin + size * 1.2666606f, ymin + size * 0.8830512f);
        path.cubicTo(xmin + size * 1.2187331f, ymin + size * 0.8501025f, xmin + size * 1.1947694f, ymin + size * 0.83812004f, xmin + size * 1.1708056f, ymin + size * 0.8321288f);
        path.cubicTo(xmin + size * 1.1348606f, ymin + size * 0.82314247f, xmin + size * 1.0989156f, ymin + size * 0.8321288f, xmin + size * 1.0719569f, ymin + size * 0.8560925f);
        // Ends at the pinch (1.0240294, 1.038815), on this glyph's mirror line.
        path.cubicTo(xmin + size * 1.0390068f, ymin + size * 0.8830512f, xmin + size * 1.0240294f, ymin + size * 0.93996507f, xmin + size * 1.0240294f, ymin + size * 1.038815f);
        path.cubicTo(xmin + size * 1.0240294f, ymin + size * 1.137665f, xmin + size * 1.0390068f, ymin + size * 1.1945789f, xmin + size * 1.0719569f, ymin + size * 1.2215376f);
        path.cubicTo(xmin + size * 1.0989156f, ymin + size * 1.2455013f, xmin + size * 1.1348606f, ymin + size * 1.2544875f, xmin + size * 1.1708056f, ymin + size * 1.2455013f);
        path.cubicTo(xmin + size * 1.1947694f, ymin + size * 1.23951f, xmin + size * 1.2187331f, ymin + size * 1.2275276f, xmin + size * 1.2666606f, ymin + size * 1.1945789f);
        path.cubicTo(xmin + size * 1.3475369f, ymin + size * 1.14066f, xmin + size * 1.3715006f, ymin + size * 1.1346688f, xmin + size * 1.4583694f, ymin + size * 1.1436551f);
        path.cubicTo(xmin + size * 1.7279594f, ymin + size * 1.170615f, xmin + size * 1.9526169f, ymin + size * 1.3473463f, xmin + size * 2.0364895f, ymin + size * 1.5929725f);
        path.cubicTo(xmin + size * 2.0634482f, ymin + size * 1.6798398f, xmin + size * 2.0724356f, ymin + size * 1.7637124f, xmin + size * 2.0634482f, ymin + size * 1.8775399f);
        // Reaches (1.404, 2.534), the bottom of the lower loop. This is level with the bottom
        // edges of the block and the bar.
        path.cubicTo(xmin + size * 2.0334945f, ymin + size * 2.2909112f, xmin + size * 1.8178219f, ymin + size * 2.5035875f, xmin + size * 1.4044507f, ymin + size * 2.5335424f);
        path.cubicTo(xmin + size * 1.3056006f, ymin + size * 2.5395336f, xmin + size * 1.2367057f, ymin + size * 2.5335424f, xmin + size * 1.1678107f, ymin + size * 2.5095787f);
        path.cubicTo(xmin + size * 1.0330156f, ymin + size * 2.4646475f, xmin + size * 0.92218435f, ymin + size * 2.3568113f, xmin + size * 0.88324314f, ymin + size * 2.2280061f);
        path.cubicTo(xmin + size * 0.8592794f, ymin + size * 2.1381438f, xmin + size * 0.8652706f, ymin + size * 2.0662525f, xmin + size * 0.9012156f, ymin + size * 2.0003524f);
        path.cubicTo(xmin + size * 0.9131981f, ymin + size * 1.9793849f, xmin + size * 0.9551344f, ymin + size * 1.9374487f, xmin + size * 0.9761019f, ymin + size * 1.9254663f);
        path.cubicTo(xmin + size * 1.0509881f, ymin + size * 1.8805349f, xmin + size * 1.1378556f, ymin + size * 1.8805349f, xmin + size * 1.2127419f, ymin + size * 1.9254663f);
        path.cubicTo(xmin + size * 1.2337106f, ymin + size * 1.9374487f, xmin + size * 1.2756469f, ymin + size * 1.9793849f, xmin + size * 1.2876282f, ymin + size * 2.0003524f);
        path.cubicTo(xmin + size * 1.3205781f, ymin + size * 2.0602612f, xmin + size * 1.3295643f, ymin + size * 2.126161f, xmin + size * 1.3085968f, ymin + size * 2.1710937f);
        path.cubicTo(xmin + size * 1.2996106f, ymin + size * 2.18607f, xmin + size * 1.2936194f, ymin + size * 2.1980524f, xmin + size * 1.2576743f, ymin + size * 2.2310026f);
        path.cubicTo(xmin + size * 1.2217281f, ymin + size * 2.2669475f, xmin + size * 1.2157382f, ymin + size * 2.2759337f, xmin + size * 1.2067518f, ymin + size * 2.2939062f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * 2.3118787f, xmin + size * 1.1977656f, ymin + size * 2.314875f, xmin + size * 1.1977656f, ymin + size * 2.3388388f);
        path.cubicTo(xmin + size * 1.1977656f, ymin + size * 2.3657975f, xmin + size * 1.1977656f, ymin + size * 2.3687925f, xmin + size * 1.2037556f, ymin + size * 2.380775f);
        path.cubicTo(xmin + size * 1.2307143f, ymin + size * 2.4257061f, xmin + size * 1.2936194f, ymin + size * 2.4436786f, xmin + size * 1.3894731f, ymin + size * 2.4316974f);
        path.cubicTo(xmin + size * 1.5362506f, ymin + size * 2.4107287f, xmin + size * 1.6261132f, ymin + size * 2.3328474f, xmin + size * 1.6710457f, ymin + size * 2.1770837f);
        path.cubicTo(xmin + size * 1.7009994f, ymin + size * 2.0752387f, xmin + size * 1.7159768f, ymin + size * 1.9374487f, xmin + size * 1.7129818f, ymin + size * 1.7457399f);
        path.cubicTo(xmin + size * 1.7099856f, ymin + size * 1.610945f, xmin + size * 1.7039956f, ymin + size * 1.5450449f, xmin + size * 1.6860231f, ymin + size * 1.47615f);
        path.cubicTo(xmin + size * 1.6500769f, ymin + size * 1.3323689f, xmin + size * 1.5751907f, ymin + size * 1.2604775f, xmin + size * 1.4433919f, ymin + size * 1.2455013f);
        path.cubicTo(xmin + size * 1.3445419f, ymin + size * 1.2335188f, xmin + size * 1.2636644f, ymin + size * 1.2604775f, xmin + size * 1.1947694f, ymin + size * 1.3263776f);
        // Climbs the inner edge to the lower rounded tip at (1.0210332, 1.71279).
        path.cubicTo(xmin + size * 1.1258744f, ymin + size * 1.3982687f, xmin + size * 1.0839381f, ymin + size * 1.5001137f, xmin + size * 1.0749519f, ymin + size * 1.6229262f);
        path.cubicTo(xmin + size * 1.0719569f, ymin + size * 1.6798398f, xmin + size * 1.0689607f, ymin + size * 1.6828363f, xmin + size * 1.0629693f, ymin + size * 1.6948175f);
        path.cubicTo(xmin + size * 1.0539831f, ymin + size * 1.7038038f, xmin + size * 1.0360106f, ymin + size * 1.71279f, xmin + size * 1.0210332f, ymin + size * 1.71279f);
        path.cubicTo(xmin + size * 1.0060569f, ymin + size * 1.71279f, xmin + size * 0.9850881f, ymin + size * 1.7008088f, xmin + size * 0.97909814f, ymin + size * 1.6918225f);
        path.cubicTo(xmin + size * 0.97310686f, ymin + size * 1.6828363f, xmin + size * 0.9701106f, ymin + size * 1.6768451f, xmin + size * 0.9701106f, ymin + size * 1.6379037f);
        path.cubicTo(xmin + size * 0.9641206f, ymin + size * 1.5180862f, xmin + size * 0.9401569f, ymin + size * 1.4282224f, xmin + size * 0.8922294f, ymin + size * 1.3233826f);
        path.cubicTo(xmin + size * 0.8562844f, ymin + size * 1.2514913f, xmin + size * 0.79637563f, ymin + size * 1.170615f, xmin + size * 0.74245685f, ymin + size * 1.1166964f);
        // These straight pieces take the bar's right edge from y 1.1017187 down to 1.7996588.
        path.lineTo(xmin + size * 0.7244844f, ymin + size * 1.1017187f);
        path.lineTo(xmin + size * 0.7244844f, ymin + size * 1.7996588f);
        // Its first control point at y 2.5784738 lies below the bottom edge at 2.5335, as in
        // drawGlyphThree.
        path.cubicTo(xmin + size * 0.7244844f, ymin + size * 2.5784738f, xmin + size * 0.72748065f, ymin + size * 2.5095787f, xmin + size * 0.7035169f, ymin + size * 2.5275512f);
        path.cubicTo(xmin + size * 0.6945306f, ymin + size * 2.5335424f, xmin + size * 0.6915344f, ymin + size * 2.5335424f, xmin + size * 0.6495981f, ymin + size * 2.5335424f);
        path.cubicTo(xmin + size * 0.6076619f, ymin + size * 2.5335424f, xmin + size * 0.6046669f, ymin + size * 2.5335424f, xmin + size * 0.59568065f, ymin + size * 2.5275512f);
        path.cubicTo(xmin + size * 0.5896894f, ymin + size * 2.52156f, xmin + size * 0.58369815f, ymin + size * 2.51557f, xmin + size * 0.58070314f, ymin + size * 2.5095787f);
        path.cubicTo(xmin + size * 0.57471186f, ymin + size * 2.4975975f, xmin + size * 0.57471186f, ymin + size * 2.386765f, xmin + size * 0.57471186f, ymin + size * 1.03582f);
        // Rises straight up the bar's left edge to y -0.42895374. The next step closes the contour
        // at its start.
        path.lineTo(xmin + size * 0.5777081f, ymin + size * -0.42895374f);
        path.lineTo(xmin + size * 0.58369815f, ymin + size * -0.43793997f);
        path.cubicTo(xmin + size * 0.5896894f, ymin + size * -0.44392997f, xmin + size * 0.59568065f, ymin + size * -0.44992122f, xmin + size * 0.6016719f, ymin + size * -0.45291623f);
        // Draws both contours with one call, using the same shared Path that the next call to any
        // drawing method will reset.
        painter.drawPath(path);
    }

}
