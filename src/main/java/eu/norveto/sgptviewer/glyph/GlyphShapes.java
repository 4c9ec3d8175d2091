/*
 * Builds each of three fixed glyph outlines into one shared Android Path and passes it to a
 * Painter for drawing. Every draw method follows the same order: reset the path, trace an outer
 * contour from a moveTo through cubic and line segments back to its starting point, start an inner
 * contour with a second moveTo and trace it back to its start, then call drawPath. The static path
 * is the only state the methods share. Each call clears and refills it, so it holds only the most
 * recent glyph, and the same Path object reaches the painter every time.
 */
package eu.norveto.sgptviewer.glyph;

import android.graphics.Path;

import eu.norveto.sgptviewer.render.Painter;

/**
 * Draws fixed glyph outlines built from lines and cubic curves. Each method maps a unit point (u,
 * v) to (u*scale + x, v*scale + y), so scale is uniform for both axes and
 * (x, y) is where the unit origin lands. With Android's downward y axis, negative v lies
 * above y. A scale of 0 collapses every point onto (x, y), and a negative scale
 * mirrors the outline through that point.
 */
public class GlyphShapes {

	// Shared path reused by every glyph; outlines are given in unit coordinates, multiplied by scale and offset by (x, y)
	private static Path path = new Path();
	
	/**
	 * The sharp is made of an outer contour and an inner contour. Its control points span u 0 to
	 * 0.6235 and v -0.8052 to 0.8976, and cubic curves stay inside their control points, so these
	 * are its bounds. The reference point therefore sits at the left edge, near mid height. At
	 * scale 50 the glyph is at most about 85 units tall (1.7028 * 50).
	 */
	public static void drawSharp(Painter painter, float x, float y, float scale) {
		// Clears the contours left by whichever glyph was drawn last; without it the new outline
		// would be appended to the old one and both would be handed to the painter.
		path.reset();
		// Worked example: with scale 100, x 10 and y 200, this point becomes (53.30491,
		// 120.389885). The last curve of this contour ends exactly on this point, so the outline
		// returns to its start without a close() call.
		path.moveTo(0.4330491f*scale+x, -0.79610115f*scale+y);
        // The outer contour starts at the top of the right stem, which lies between u 0.4081 and
        // 0.4875, and runs down its right edge first. It goes down the right side and up the left
        // side, so it is clockwise on screen, since y grows downward.
        path.cubicTo(0.44892004f*scale+x, -0.80517024f*scale+y, 0.47386006f*scale+x, -0.7983684f*scale+y, 0.48292914f*scale+x, -0.7779629f*scale+y);
        // All four u values here are 0.48746368, so this cubic is a straight vertical run down the
        // stem edge to v -0.6034 even though it is written as a curve.
        path.cubicTo(0.48746368f*scale+x, -0.76889384f*scale+y, 0.48746368f*scale+x, -0.76209205f*scale+y, 0.48746368f*scale+x, -0.60338295f*scale+y);
        path.cubicTo(0.48746368f*scale+x, -0.51042473f*scale+y, 0.48746368f*scale+x, -0.43560475f*scale+y, 0.48973095f*scale+x, -0.43560475f*scale+y);
        // From here to the lineTo below, the outline juts right to u 0.6235, the glyph's rightmost
        // extent. It traces the right end of the upper bar between about v -0.4741 and -0.2316
        // before returning to the stem.
        path.cubicTo(0.48973095f*scale+x, -0.43560475f*scale+y, 0.51013637f*scale+x, -0.44467384f*scale+y, 0.5350764f*scale+x, -0.45374292f*scale+y);
        path.cubicTo(0.5872237f*scale+x, -0.47414836f*scale+y, 0.5940255f*scale+x, -0.47641566f*scale+y, 0.6076291f*scale+x, -0.46507928f*scale+y);
        path.cubicTo(0.62350005f*scale+x, -0.45374292f*scale+y, 0.62350005f*scale+x, -0.45147565f*scale+y, 0.62350005f*scale+x, -0.36078474f*scale+y);
        path.cubicTo(0.62350005f*scale+x, -0.2836975f*scale+y, 0.62350005f*scale+x, -0.27689564f*scale+y, 0.6189655f*scale+x, -0.2700938f*scale+y);
        path.cubicTo(0.6166982f*scale+x, -0.26555926f*scale+y, 0.61216366f*scale+x, -0.2610247f*scale+y, 0.6098964f*scale+x, -0.25875747f*scale+y);
        path.cubicTo(0.6053619f*scale+x, -0.25649017f*scale+y, 0.5781546f*scale+x, -0.24288653f*scale+y, 0.54641277f*scale+x, -0.2315502f*scale+y);
        path.lineTo(0.48973095f*scale+x, -0.20661019f*scale+y);
        // Back on the stem, a straight run down its right edge from v -0.2066 to -0.0230 leads to
        // the lower bar.
        path.lineTo(0.48746368f*scale+x, -0.022961069f*scale+y);
        // The lower bar's right end repeats the upper bar's u values with every v shifted down by
        // about 0.5963; for example -0.43560475 above becomes 0.16068806 here.
        path.cubicTo(0.48746368f*scale+x, 0.07679899f*scale+y, 0.48746368f*scale+x, 0.16068806f*scale+y, 0.48973095f*scale+x, 0.16068806f*scale+y);
        path.cubicTo(0.48973095f*scale+x, 0.16068806f*scale+y, 0.51013637f*scale+x, 0.15161897f*scale+y, 0.5350764f*scale+x, 0.14254989f*scale+y);
        path.cubicTo(0.5872237f*scale+x, 0.12214436f*scale+y, 0.5940255f*scale+x, 0.119877115f*scale+y, 0.6076291f*scale+x, 0.13121344f*scale+y);
        path.cubicTo(0.62350005f*scale+x, 0.14254989f*scale+y, 0.62350005f*scale+x, 0.14481713f*scale+y, 0.62350005f*scale+x, 0.23550804f*scale+y);
        path.cubicTo(0.62350005f*scale+x, 0.31259543f*scale+y, 0.62350005f*scale+x, 0.31939715f*scale+y, 0.6189655f*scale+x, 0.326199f*scale+y);
        path.cubicTo(0.6166982f*scale+x, 0.3307336f*scale+y, 0.61216366f*scale+x, 0.33526808f*scale+y, 0.6098964f*scale+x, 0.33753532f*scale+y);
        path.cubicTo(0.6053619f*scale+x, 0.33980268f*scale+y, 0.5781546f*scale+x, 0.35340625f*scale+y, 0.54641277f*scale+x, 0.36474258f*scale+y);
        path.lineTo(0.48973095f*scale+x, 0.3896826f*scale+y);
        path.lineTo(0.48746368f*scale+x, 0.5801335f*scale+y);
        // The right stem's foot is rounded: the curve turns from u 0.4829 to 0.4126 with its
        // lowest control points at v 0.8069.
        path.cubicTo(0.48746368f*scale+x, 0.75244635f*scale+y, 0.4851964f*scale+x, 0.77285165f*scale+y, 0.48292914f*scale+x, 0.7796536f*scale+y);
        path.cubicTo(0.4670582f*scale+x, 0.806861f*scale+y, 0.42851457f*scale+x, 0.806861f*scale+y, 0.4126437f*scale+x, 0.7796536f*scale+y);
        // Climbs the stem's left edge at u 0.4081 up to the underside of the lower bar at v
        // 0.4214.
        path.cubicTo(0.41037643f*scale+x, 0.77285165f*scale+y, 0.40810916f*scale+x, 0.7547135f*scale+y, 0.40810916f*scale+x, 0.5960044f*scale+y);
        path.lineTo(0.40810916f*scale+x, 0.42142445f*scale+y);
        // The lower bar's underside crosses to the left stem at u 0.2154 in two nearly collinear
        // segments that meet at u 0.3106. The edge drops about 0.077 in v over the gap, so the bar
        // slopes down toward the left.
        path.lineTo(0.31061637f*scale+x, 0.45996803f*scale+y);
        path.lineTo(0.21539094f*scale+x, 0.49851173f*scale+y);
        path.lineTo(0.21539094f*scale+x, 0.6821607f*scale+y);
        // The left stem's foot holds the lowest on-curve point, v 0.8975517; at scale 50 and y 100
        // it lands at 144.88.
        path.cubicTo(0.21539094f*scale+x, 0.8771464f*scale+y, 0.21539094f*scale+x, 0.8726117f*scale+y, 0.20405458f*scale+x, 0.88394815f*scale+y);
        path.cubicTo(0.19952002f*scale+x, 0.89075f*scale+y, 0.18364911f*scale+x, 0.8975517f*scale+y, 0.1768473f*scale+x, 0.8975517f*scale+y);
        path.cubicTo(0.1677782f*scale+x, 0.8975517f*scale+y, 0.15190728f*scale+x, 0.89075f*scale+y, 0.14737274f*scale+x, 0.88394815f*scale+y);
        path.cubicTo(0.13603638f*scale+x, 0.8726117f*scale+y, 0.13603638f*scale+x, 0.8771464f*scale+y, 0.13603638f*scale+x, 0.70029896f*scale+y);
        path.cubicTo(0.13603638f*scale+x, 0.6073409f*scale+y, 0.13603638f*scale+x, 0.53252083f*scale+y, 0.1337691f*scale+x, 0.53252083f*scale+y);
        // The left end of the lower bar reaches u 0, the glyph's leftmost extent. Its v values are
        // the upper bar's left end shifted by the same 0.5963 as on the right side.
        path.cubicTo(0.1337691f*scale+x, 0.53252083f*scale+y, 0.113363646f*scale+x, 0.5415899f*scale+y, 0.08842365f*scale+x, 0.550659f*scale+y);
        path.cubicTo(0.036276367f*scale+x, 0.5710644f*scale+y, 0.029474549f*scale+x, 0.5733318f*scale+y, 0.01587091f*scale+x, 0.5619953f*scale+y);
        path.cubicTo(0.0f*scale+x, 0.550659f*scale+y, 0.0f*scale+x, 0.54839164f*scale+y, 0.0f*scale+x, 0.4577008f*scale+y);
        path.cubicTo(0.0f*scale+x, 0.3806135f*scale+y, 0.0f*scale+x, 0.37381178f*scale+y, 0.004534546f*scale+x, 0.36700982f*scale+y);
        path.cubicTo(0.0068018185f*scale+x, 0.36247534f*scale+y, 0.011336365f*scale+x, 0.35794073f*scale+y, 0.013603637f*scale+x, 0.3556735f*scale+y);
        path.cubicTo(0.018138183f*scale+x, 0.35340625f*scale+y, 0.04534546f*scale+x, 0.33980268f*scale+y, 0.07708728f*scale+x, 0.32846624f*scale+y);
        // Back at the left stem, straight runs climb its left edge at u 0.1360 from the lower bar
        // toward the upper one.
        path.lineTo(0.13603638f*scale+x, 0.30352622f*scale+y);
        path.lineTo(0.13603638f*scale+x, 0.119877115f*scale+y);
        // The upper bar's left end mirrors the lower one: v 0.53252083 there becomes -0.06377195
        // here.
        path.cubicTo(0.13603638f*scale+x, 0.020117175f*scale+y, 0.13603638f*scale+x, -0.06377195f*scale+y, 0.1337691f*scale+x, -0.06377195f*scale+y);
        path.cubicTo(0.1337691f*scale+x, -0.06377195f*scale+y, 0.113363646f*scale+x, -0.054702807f*scale+y, 0.08842365f*scale+x, -0.045633722f*scale+y);
        path.cubicTo(0.036276367f*scale+x, -0.02522831f*scale+y, 0.029474549f*scale+x, -0.022961069f*scale+y, 0.01587091f*scale+x, -0.034297395f*scale+y);
        path.cubicTo(0.0f*scale+x, -0.045633722f*scale+y, 0.0f*scale+x, -0.047901023f*scale+y, 0.0f*scale+x, -0.13859199f*scale+y);
        path.cubicTo(0.0f*scale+x, -0.21567927f*scale+y, 0.0f*scale+x, -0.22248112f*scale+y, 0.004534546f*scale+x, -0.2292829f*scale+y);
        path.cubicTo(0.0068018185f*scale+x, -0.23381744f*scale+y, 0.011336365f*scale+x, -0.23835205f*scale+y, 0.013603637f*scale+x, -0.24061923f*scale+y);
        path.cubicTo(0.018138183f*scale+x, -0.24288653f*scale+y, 0.04534546f*scale+x, -0.25649017f*scale+y, 0.07708728f*scale+x, -0.26782656f*scale+y);
        path.lineTo(0.13603638f*scale+x, -0.29276657f*scale+y);
        path.lineTo(0.13603638f*scale+x, -0.48321748f*scale+y);
        // Rounded top of the left stem, turning from u 0.1406 to 0.2109 with its highest control
        // points at v -0.7099. That is well below the right stem's top near -0.8052, so the two
        // stems are offset vertically.
        path.cubicTo(0.13603638f*scale+x, -0.6555302f*scale+y, 0.13830365f*scale+x, -0.6759357f*scale+y, 0.14057092f*scale+x, -0.68273747f*scale+y);
        path.cubicTo(0.15644182f*scale+x, -0.7099448f*scale+y, 0.19498548f*scale+x, -0.7099448f*scale+y, 0.2108564f*scale+x, -0.68273747f*scale+y);
        path.cubicTo(0.21312366f*scale+x, -0.6759357f*scale+y, 0.21539094f*scale+x, -0.6577975f*scale+y, 0.21539094f*scale+x, -0.49908838f*scale+y);
        // Descends the left stem's right edge to the top of the upper bar at v -0.3245, then
        // crosses to the right stem in two segments that rise toward it, ending at v -0.4016.
        path.lineTo(0.21765819f*scale+x, -0.32450837f*scale+y);
        path.lineTo(0.31288365f*scale+x, -0.363052f*scale+y);
        path.lineTo(0.40810916f*scale+x, -0.40159562f*scale+y);
        path.lineTo(0.40810916f*scale+x, -0.5852448f*scale+y);
        // The right stem's top is rounded by two curves turning from its left edge at u 0.4081
        // back toward the start at u 0.4330.
        path.cubicTo(0.40810916f*scale+x, -0.7575575f*scale+y, 0.40810916f*scale+x, -0.76889384f*scale+y, 0.4126437f*scale+x, -0.7779629f*scale+y);
        path.cubicTo(0.41717824f*scale+x, -0.78703207f*scale+y, 0.4217128f*scale+x, -0.7915666f*scale+y, 0.4330491f*scale+x, -0.79610115f*scale+y);
        // A second moveTo starts the inner contour, the window enclosed by the two stems and two
        // bars. It runs up the right side and down the left, counterclockwise on screen and
        // opposite to the outer contour. Under the Path's default non-zero winding rule, the
        // window is therefore left empty when the path is filled.
        path.moveTo(0.40810916f*scale+x, 0.00878073f*scale+y);
        path.lineTo(0.40810916f*scale+x, -0.17486833f*scale+y);
        path.lineTo(0.31061637f*scale+x, -0.13632469f*scale+y);
        path.lineTo(0.21539094f*scale+x, -0.09778105f*scale+y);
        // The left side of the window is split at v 0.0881 into two segments at the same u, so the
        // split adds no visible corner.
        path.lineTo(0.21539094f*scale+x, 0.08813532f*scale+y);
        path.lineTo(0.21539094f*scale+x, 0.27178437f*scale+y);
        // A short step right to u 0.2222 starts the window's lower edge, which rises toward the
        // right stem and meets it at v 0.1947.
        path.lineTo(0.22219275f*scale+x, 0.26951712f*scale+y);
        path.cubicTo(0.22672729f*scale+x, 0.26724988f*scale+y, 0.26980546f*scale+x, 0.24911173f*scale+y, 0.3196855f*scale+x, 0.23097356f*scale+y);
        path.lineTo(0.40810916f*scale+x, 0.19469716f*scale+y);
        // Ending on the moveTo point returns the inner contour to its start without close(); a
        // fill treats each contour as closed regardless.
        path.lineTo(0.40810916f*scale+x, 0.00878073f*scale+y);
		// The painter receives the shared path itself; it stays as built until the next draw call
		// resets it.
		painter.drawPath(path);
    }
	
	
	/**
	 * Glyph two is made of an outer contour and an inner contour. Its control points span u 0 to
	 * 0.6263 and v -1.2334 to 0.5124, so most of the glyph lies above y, unlike the sharp,
	 * which sits around it. At scale 50 it is at most about 87 units tall (1.7458 * 50).
	 */
	public static void drawGlyphTwo(Painter painter, float x, float y, float scale) {
		path.reset();
		// The outer contour starts at the top of the stem; with scale 50, x 0 and y 100 this point
		// lands at (1.8041, 38.6050). It runs right across the top, down the stem's right edge,
		// around the bowl and back up the left edge, clockwise on screen.
		path.moveTo(0.036081146f*scale+x, -1.227901f*scale+y);
        path.cubicTo(0.066563375f*scale+x, -1.2334433f*scale+y, 0.11644338f*scale+x, -1.227901f*scale+y, 0.13584116f*scale+x, -1.2140454f*scale+y);
        // The stem's right edge descends from about u 0.136 to 0.125, reaching v -0.2497 where the
        // bowl begins.
        path.cubicTo(0.14138338f*scale+x, -1.2112744f*scale+y, 0.14138338f*scale+x, -1.1807921f*scale+y, 0.13307005f*scale+x, -0.72910094f*scale+y);
        path.cubicTo(0.12752782f*scale+x, -0.46584538f*scale+y, 0.12475671f*scale+x, -0.24969868f*scale+y, 0.12475671f*scale+x, -0.24969868f*scale+y);
        path.cubicTo(0.12475671f*scale+x, -0.2469276f*scale+y, 0.13584116f*scale+x, -0.2524698f*scale+y, 0.1469256f*scale+x, -0.2607831f*scale+y);
        // The bowl's upper edge sweeps right and upward, with its highest control point at v
        // -0.3301.
        path.cubicTo(0.20511894f*scale+x, -0.2995787f*scale+y, 0.27716786f*scale+x, -0.32174757f*scale+y, 0.34921673f*scale+x, -0.3272898f*scale+y);
        path.cubicTo(0.42403674f*scale+x, -0.330061f*scale+y, 0.4850012f*scale+x, -0.30789205f*scale+y, 0.53765225f*scale+x, -0.2552409f*scale+y);
        path.cubicTo(0.5903034f*scale+x, -0.20536087f*scale+y, 0.6180146f*scale+x, -0.13885425f*scale+y, 0.6235568f*scale+x, -0.06680534f*scale+y);
        // The first control point here, at u 0.6263 near v -0.0142, sets the glyph's rightmost
        // bound.
        path.cubicTo(0.6263279f*scale+x, -0.014154296f*scale+y, 0.61524343f*scale+x, 0.03295471f*scale+y, 0.5903034f*scale+x, 0.082834624f*scale+y);
        // The bowl's lower side runs down and left toward the foot of the stem.
        path.cubicTo(0.55150783f*scale+x, 0.15765466f*scale+y, 0.49608564f*scale+x, 0.21030582f*scale+y, 0.32981896f*scale+x, 0.32392135f*scale+y);
        path.cubicTo(0.2245167f*scale+x, 0.39597037f*scale+y, 0.19680561f*scale+x, 0.41813925f*scale+y, 0.16355227f*scale+x, 0.45693472f*scale+y);
        path.cubicTo(0.1469256f*scale+x, 0.47356132f*scale+y, 0.12752782f*scale+x, 0.49295917f*scale+y, 0.12198559f*scale+x, 0.4957303f*scale+y);
        // The bottom of the glyph: its lowest control point, at v 0.5124, bounds how far the
        // outline reaches below y.
        path.cubicTo(0.0970456f*scale+x, 0.5123569f*scale+y, 0.06933448f*scale+x, 0.50958586f*scale+y, 0.04716559f*scale+x, 0.49018803f*scale+y);
        path.cubicTo(0.04162337f*scale+x, 0.48187473f*scale+y, 0.036081146f*scale+x, 0.47356132f*scale+y, 0.033310037f*scale+x, 0.46524814f*scale+y);
        // The stem's left edge rises from near v 0.465 toward the top, its u shrinking from about
        // 0.033 to almost 0.
        path.cubicTo(0.030538924f*scale+x, 0.45970586f*scale+y, 0.024996702f*scale+x, 0.16319682f*scale+y, 0.016683366f*scale+x, -0.30512092f*scale+y);
        path.cubicTo(0.0083700325f*scale+x, -0.7235587f*scale+y, 0.00282781f*scale+x, -1.0976588f*scale+y, 5.669861e-05f*scale+x, -1.1392255f*scale+y);
        // A straight vertical run at u 0.0000567, effectively the left edge, goes up from v
        // -1.1392 to -1.2113. A short line and a curve then round the top-left corner back onto
        // the starting point.
        path.lineTo(5.669861e-05f*scale+x, -1.2112744f*scale+y);
        path.lineTo(0.011141145f*scale+x, -1.2168165f*scale+y);
        path.cubicTo(0.016683366f*scale+x, -1.2195877f*scale+y, 0.027767813f*scale+x, -1.22513f*scale+y, 0.036081146f*scale+x, -1.227901f*scale+y);
        // The inner contour traces the bowl's counter, starting near its top. It goes down the
        // left side and up the right, counterclockwise on screen and opposite to the outer
        // contour, so a non-zero-winding fill leaves it empty.
        path.moveTo(0.32981896f*scale+x, -0.21090315f*scale+y);
        path.cubicTo(0.31042117f*scale+x, -0.22198771f*scale+y, 0.27993897f*scale+x, -0.22475873f*scale+y, 0.25499895f*scale+x, -0.21644543f*scale+y);
        path.cubicTo(0.20511894f*scale+x, -0.20258985f*scale+y, 0.16355227f*scale+x, -0.15825199f*scale+y, 0.1469256f*scale+x, -0.10005865f*scale+y);
        // The counter's left side runs down at about u 0.14 toward its lowest point, reached at
        // (0.1497, 0.3516).
        path.cubicTo(0.14138338f*scale+x, -0.07234762f*scale+y, 0.13584116f*scale+x, 0.16596796f*scale+y, 0.14138338f*scale+x, 0.25741473f*scale+y);
        path.cubicTo(0.14415449f*scale+x, 0.29621032f*scale+y, 0.14415449f*scale+x, 0.33223465f*scale+y, 0.1469256f*scale+x, 0.34054795f*scale+y);
        path.lineTo(0.14969671f*scale+x, 0.3516325f*scale+y);
        // From the lowest point, the counter's right side climbs up and right, reaching u 0.4185
        // in its control points, then curves back to the starting point.
        path.lineTo(0.19126338f*scale+x, 0.31560805f*scale+y);
        path.cubicTo(0.24945672f*scale+x, 0.26572803f*scale+y, 0.30765006f*scale+x, 0.20753469f*scale+y, 0.33536118f*scale+x, 0.1687391f*scale+y);
        path.cubicTo(0.36307228f*scale+x, 0.12994362f*scale+y, 0.39078343f*scale+x, 0.077292465f*scale+y, 0.40186784f*scale+x, 0.03849699f*scale+y);
        path.cubicTo(0.41849452f*scale+x, -0.025238734f*scale+y, 0.41018116f*scale+x, -0.09728751f*scale+y, 0.38524118f*scale+x, -0.15270983f*scale+y);
        path.cubicTo(0.37138563f*scale+x, -0.18042086f*scale+y, 0.35475895f*scale+x, -0.1998186f*scale+y, 0.32981896f*scale+x, -0.21090315f*scale+y);
		// Hands the same shared path to the painter.
		painter.drawPath(path);
    }
	
	/**
	 * Glyph three is made of an outer contour and an inner contour. Its control points span u 0 to
	 * 0.5017 and v -1.0034 to 1.1082, which makes it the tallest of the three at up to 2.1116 *
	 * scale. At scale 50 that is about 106 units, reaching furthest below y.
	 */
	public static void drawGlyphThree(Painter painter, float x, float y, float scale) {
		path.reset();
		// The outer contour starts at the top of the left stem and goes right, down the stem's
		// right edge to the box, and across its top edge. It continues down the right side to the
		// lower stem's foot, back up, across the box's bottom and up the left edge, clockwise on
		// screen.
		path.moveTo(0.038880464f*scale+x, -0.9978458f*scale+y);
        path.cubicTo(0.061049357f*scale+x, -1.003388f*scale+y, 0.11092936f*scale+x, -0.9978458f*scale+y, 0.13032715f*scale+x, -0.98399025f*scale+y);
        path.cubicTo(0.13309824f*scale+x, -0.9812192f*scale+y, 0.13309824f*scale+x, -0.9396525f*scale+y, 0.13032715f*scale+x, -0.7429036f*scale+y);
        path.cubicTo(0.12755603f*scale+x, -0.6098902f*scale+y, 0.12755603f*scale+x, -0.50181687f*scale+y, 0.12755603f*scale+x, -0.50181687f*scale+y);
        // The box's top edge slopes upward to the right, from v -0.5018 at u 0.1276 to -0.5489 at
        // u 0.4435.
        path.cubicTo(0.12755603f*scale+x, -0.4990458f*scale+y, 0.1968338f*scale+x, -0.5101303f*scale+y, 0.28273827f*scale+x, -0.52398574f*scale+y);
        path.cubicTo(0.37141383f*scale+x, -0.54061246f*scale+y, 0.4406916f*scale+x, -0.54892576f*scale+y, 0.44346273f*scale+x, -0.54892576f*scale+y);
        path.cubicTo(0.4573183f*scale+x, -0.5461546f*scale+y, 0.4684027f*scale+x, -0.5350702f*scale+y, 0.47671604f*scale+x, -0.5212146f*scale+y);
        path.lineTo(0.48225826f*scale+x, -0.5101303f*scale+y);
        // One straight segment covers most of the right side, from v -0.5101 to 0.2907, drifting
        // right by only 0.0083 in u.
        path.lineTo(0.49057162f*scale+x, 0.29072094f*scale+y);
        path.cubicTo(0.49888495f*scale+x, 0.9336188f*scale+y, 0.50165606f*scale+x, 1.0915723f*scale+y, 0.49888495f*scale+x, 1.0915723f*scale+y);
        path.cubicTo(0.49611384f*scale+x, 1.0943432f*scale+y, 0.48780048f*scale+x, 1.0971143f*scale+y, 0.47948715f*scale+x, 1.0998855f*scale+y);
        // At the foot of the lower stem, both middle control points sit at v 1.1081989 and both
        // ends at 1.0998855. The lowest point therefore falls at t = 0.5: v = 0.25 * 1.0998855 +
        // 0.75 * 1.1081989 = 1.1061, at u 0.4351. With scale 100, x 20 and y 300 that is (63.51,
        // 410.61).
        path.cubicTo(0.4573183f*scale+x, 1.1081989f*scale+y, 0.4129805f*scale+x, 1.1081989f*scale+y, 0.3908116f*scale+x, 1.0998855f*scale+y);
        path.cubicTo(0.3824983f*scale+x, 1.0971143f*scale+y, 0.37418494f*scale+x, 1.0943432f*scale+y, 0.37141383f*scale+x, 1.0915723f*scale+y);
        // Climbs the lower stem's left edge at about u 0.37, up to the box's bottom at v 0.6094.
        path.cubicTo(0.36864272f*scale+x, 1.0888011f*scale+y, 0.36864272f*scale+x, 1.0472345f*scale+y, 0.37141383f*scale+x, 0.85048544f*scale+y);
        path.cubicTo(0.37418494f*scale+x, 0.7174721f*scale+y, 0.37418494f*scale+x, 0.6093987f*scale+y, 0.37418494f*scale+x, 0.6093987f*scale+y);
        // The box's bottom edge slopes the same way as its top, from v 0.6094 at u 0.3742 down to
        // 0.6565 at u 0.0583.
        path.cubicTo(0.37418494f*scale+x, 0.6066277f*scale+y, 0.30490717f*scale+x, 0.61771214f*scale+y, 0.21900271f*scale+x, 0.6315676f*scale+y);
        path.cubicTo(0.13032715f*scale+x, 0.6481943f*scale+y, 0.061049357f*scale+x, 0.65650773f*scale+y, 0.058278244f*scale+x, 0.65650773f*scale+y);
        path.cubicTo(0.044422686f*scale+x, 0.6537366f*scale+y, 0.033338238f*scale+x, 0.64265203f*scale+y, 0.025024906f*scale+x, 0.6287966f*scale+y);
        path.lineTo(0.019482683f*scale+x, 0.614941f*scale+y);
        // One straight segment and a curve carry the left edge up from v 0.6149 to -0.8815, close
        // to u 0; a vertical line then reaches the top-left corner.
        path.lineTo(0.011169349f*scale+x, -0.08060795f*scale+y);
        path.cubicTo(0.005627127f*scale+x, -0.46302134f*scale+y, 0.002856015f*scale+x, -0.8232658f*scale+y, 8.490361e-05f*scale+x, -0.8814592f*scale+y);
        path.lineTo(8.490361e-05f*scale+x, -0.98399025f*scale+y);
        path.lineTo(0.01394046f*scale+x, -0.9895325f*scale+y);
        path.cubicTo(0.022253795f*scale+x, -0.9923036f*scale+y, 0.033338238f*scale+x, -0.9950747f*scale+y, 0.038880464f*scale+x, -0.9978458f*scale+y);
        // The inner contour is the box's counter, a four-sided shape whose top and bottom edges
        // slope like the box's. It runs up the right edge, left across the top, down the left edge
        // and right along the bottom. That is counterclockwise on screen and opposite to the outer
        // contour, so a non-zero-winding fill leaves the counter open.
        path.moveTo(0.38526937f*scale+x, -0.22193468f*scale+y);
        path.cubicTo(0.38526937f*scale+x, -0.25241685f*scale+y, 0.38526937f*scale+x, -0.2607302f*scale+y, 0.3824983f*scale+x, -0.2607302f*scale+y);
        path.cubicTo(0.37141383f*scale+x, -0.2607302f*scale+y, 0.12478492f*scale+x, -0.21916354f*scale+y, 0.12478492f*scale+x, -0.2163924f*scale+y);
        path.cubicTo(0.12201381f*scale+x, -0.2163924f*scale+y, 0.11647158f*scale+x, 0.36554098f*scale+y, 0.11647158f*scale+x, 0.36831212f*scale+y);
        path.cubicTo(0.1192427f*scale+x, 0.36831212f*scale+y, 0.37418494f*scale+x, 0.3267454f*scale+y, 0.37695605f*scale+x, 0.32397425f*scale+y);
        // The right edge returns to the starting point at u 0.3853, which closes the counter.
        path.cubicTo(0.37695605f*scale+x, 0.32397425f*scale+y, 0.38526937f*scale+x, -0.09446347f*scale+y, 0.38526937f*scale+x, -0.22193468f*scale+y);
		// Hands the shared path to the painter, as the other draw methods do.
		painter.drawPath(path);
    }
	
}
