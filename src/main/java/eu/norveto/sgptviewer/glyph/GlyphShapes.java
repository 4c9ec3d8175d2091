package eu.norveto.sgptviewer.glyph;

import android.graphics.Path;

import eu.norveto.sgptviewer.render.Painter;

/**
 * Draws fixed glyph outlines built from lines and cubic curves. Each method maps a unit point (u,
 * v) to (u*state + x_ref, v*state + y_ref), so state is one uniform scale for both axes and
 * (x_ref, y_ref) is where the unit origin lands. With Android's downward y axis, negative v lies
 * above y_ref. A state of 0 collapses every point onto (x_ref, y_ref), and a negative state
 * mirrors the outline through that point.
 */
public class GlyphShapes {

	// Shared path reused by every glyph; outlines are given in unit coordinates, scaled by state and offset by (x_ref, y_ref)
	private static Path path = new Path();
	
	/**
	 * Glyph one is made of an outer contour and an inner contour. Its control points span u 0 to
	 * 0.6235 and v -0.8052 to 0.8976, and cubic curves stay inside their control points, so these
	 * are its bounds. The reference point therefore sits at the left edge, near mid height. At
	 * state 50 the glyph is at most about 85 units tall (1.7028 * 50).
	 */
	public static void drawGlyphOne(Painter painter, float x_ref, float y_ref, float state) {
		// Empties the shared path first; without this the previous glyph's contours would be drawn
		// again together with this one.
		path.reset();
		// Worked example: with state 100, x_ref 10 and y_ref 200, this point becomes (53.30491,
		// 120.389885). The last curve of this contour ends exactly on this point, so the outline
		// returns to its start without a close() call.
		path.moveTo(0.4330491f*state+x_ref, -0.79610115f*state+y_ref);
        path.cubicTo(0.44892004f*state+x_ref, -0.80517024f*state+y_ref, 0.47386006f*state+x_ref, -0.7983684f*state+y_ref, 0.48292914f*state+x_ref, -0.7779629f*state+y_ref);
        path.cubicTo(0.48746368f*state+x_ref, -0.76889384f*state+y_ref, 0.48746368f*state+x_ref, -0.76209205f*state+y_ref, 0.48746368f*state+x_ref, -0.60338295f*state+y_ref);
        path.cubicTo(0.48746368f*state+x_ref, -0.51042473f*state+y_ref, 0.48746368f*state+x_ref, -0.43560475f*state+y_ref, 0.48973095f*state+x_ref, -0.43560475f*state+y_ref);
        path.cubicTo(0.48973095f*state+x_ref, -0.43560475f*state+y_ref, 0.51013637f*state+x_ref, -0.44467384f*state+y_ref, 0.5350764f*state+x_ref, -0.45374292f*state+y_ref);
        path.cubicTo(0.5872237f*state+x_ref, -0.47414836f*state+y_ref, 0.5940255f*state+x_ref, -0.47641566f*state+y_ref, 0.6076291f*state+x_ref, -0.46507928f*state+y_ref);
        path.cubicTo(0.62350005f*state+x_ref, -0.45374292f*state+y_ref, 0.62350005f*state+x_ref, -0.45147565f*state+y_ref, 0.62350005f*state+x_ref, -0.36078474f*state+y_ref);
        path.cubicTo(0.62350005f*state+x_ref, -0.2836975f*state+y_ref, 0.62350005f*state+x_ref, -0.27689564f*state+y_ref, 0.6189655f*state+x_ref, -0.2700938f*state+y_ref);
        path.cubicTo(0.6166982f*state+x_ref, -0.26555926f*state+y_ref, 0.61216366f*state+x_ref, -0.2610247f*state+y_ref, 0.6098964f*state+x_ref, -0.25875747f*state+y_ref);
        path.cubicTo(0.6053619f*state+x_ref, -0.25649017f*state+y_ref, 0.5781546f*state+x_ref, -0.24288653f*state+y_ref, 0.54641277f*state+x_ref, -0.2315502f*state+y_ref);
        path.lineTo(0.48973095f*state+x_ref, -0.20661019f*state+y_ref);
        path.lineTo(0.48746368f*state+x_ref, -0.022961069f*state+y_ref);
        path.cubicTo(0.48746368f*state+x_ref, 0.07679899f*state+y_ref, 0.48746368f*state+x_ref, 0.16068806f*state+y_ref, 0.48973095f*state+x_ref, 0.16068806f*state+y_ref);
        path.cubicTo(0.48973095f*state+x_ref, 0.16068806f*state+y_ref, 0.51013637f*state+x_ref, 0.15161897f*state+y_ref, 0.5350764f*state+x_ref, 0.14254989f*state+y_ref);
        path.cubicTo(0.5872237f*state+x_ref, 0.12214436f*state+y_ref, 0.5940255f*state+x_ref, 0.119877115f*state+y_ref, 0.6076291f*state+x_ref, 0.13121344f*state+y_ref);
        path.cubicTo(0.62350005f*state+x_ref, 0.14254989f*state+y_ref, 0.62350005f*state+x_ref, 0.14481713f*state+y_ref, 0.62350005f*state+x_ref, 0.23550804f*state+y_ref);
        path.cubicTo(0.62350005f*state+x_ref, 0.31259543f*state+y_ref, 0.62350005f*state+x_ref, 0.31939715f*state+y_ref, 0.6189655f*state+x_ref, 0.326199f*state+y_ref);
        path.cubicTo(0.6166982f*state+x_ref, 0.3307336f*state+y_ref, 0.61216366f*state+x_ref, 0.33526808f*state+y_ref, 0.6098964f*state+x_ref, 0.33753532f*state+y_ref);
        path.cubicTo(0.6053619f*state+x_ref, 0.33980268f*state+y_ref, 0.5781546f*state+x_ref, 0.35340625f*state+y_ref, 0.54641277f*state+x_ref, 0.36474258f*state+y_ref);
        path.lineTo(0.48973095f*state+x_ref, 0.3896826f*state+y_ref);
        path.lineTo(0.48746368f*state+x_ref, 0.5801335f*state+y_ref);
        path.cubicTo(0.48746368f*state+x_ref, 0.75244635f*state+y_ref, 0.4851964f*state+x_ref, 0.77285165f*state+y_ref, 0.48292914f*state+x_ref, 0.7796536f*state+y_ref);
        path.cubicTo(0.4670582f*state+x_ref, 0.806861f*state+y_ref, 0.42851457f*state+x_ref, 0.806861f*state+y_ref, 0.4126437f*state+x_ref, 0.7796536f*state+y_ref);
        path.cubicTo(0.41037643f*state+x_ref, 0.77285165f*state+y_ref, 0.40810916f*state+x_ref, 0.7547135f*state+y_ref, 0.40810916f*state+x_ref, 0.5960044f*state+y_ref);
        path.lineTo(0.40810916f*state+x_ref, 0.42142445f*state+y_ref);
        path.lineTo(0.31061637f*state+x_ref, 0.45996803f*state+y_ref);
        path.lineTo(0.21539094f*state+x_ref, 0.49851173f*state+y_ref);
        path.lineTo(0.21539094f*state+x_ref, 0.6821607f*state+y_ref);
        path.cubicTo(0.21539094f*state+x_ref, 0.8771464f*state+y_ref, 0.21539094f*state+x_ref, 0.8726117f*state+y_ref, 0.20405458f*state+x_ref, 0.88394815f*state+y_ref);
        path.cubicTo(0.19952002f*state+x_ref, 0.89075f*state+y_ref, 0.18364911f*state+x_ref, 0.8975517f*state+y_ref, 0.1768473f*state+x_ref, 0.8975517f*state+y_ref);
        path.cubicTo(0.1677782f*state+x_ref, 0.8975517f*state+y_ref, 0.15190728f*state+x_ref, 0.89075f*state+y_ref, 0.14737274f*state+x_ref, 0.88394815f*state+y_ref);
        path.cubicTo(0.13603638f*state+x_ref, 0.8726117f*state+y_ref, 0.13603638f*state+x_ref, 0.8771464f*state+y_ref, 0.13603638f*state+x_ref, 0.70029896f*state+y_ref);
        path.cubicTo(0.13603638f*state+x_ref, 0.6073409f*state+y_ref, 0.13603638f*state+x_ref, 0.53252083f*state+y_ref, 0.1337691f*state+x_ref, 0.53252083f*state+y_ref);
        path.cubicTo(0.1337691f*state+x_ref, 0.53252083f*state+y_ref, 0.113363646f*state+x_ref, 0.5415899f*state+y_ref, 0.08842365f*state+x_ref, 0.550659f*state+y_ref);
        path.cubicTo(0.036276367f*state+x_ref, 0.5710644f*state+y_ref, 0.029474549f*state+x_ref, 0.5733318f*state+y_ref, 0.01587091f*state+x_ref, 0.5619953f*state+y_ref);
        path.cubicTo(0.0f*state+x_ref, 0.550659f*state+y_ref, 0.0f*state+x_ref, 0.54839164f*state+y_ref, 0.0f*state+x_ref, 0.4577008f*state+y_ref);
        path.cubicTo(0.0f*state+x_ref, 0.3806135f*state+y_ref, 0.0f*state+x_ref, 0.37381178f*state+y_ref, 0.004534546f*state+x_ref, 0.36700982f*state+y_ref);
        path.cubicTo(0.0068018185f*state+x_ref, 0.36247534f*state+y_ref, 0.011336365f*state+x_ref, 0.35794073f*state+y_ref, 0.013603637f*state+x_ref, 0.3556735f*state+y_ref);
        path.cubicTo(0.018138183f*state+x_ref, 0.35340625f*state+y_ref, 0.04534546f*state+x_ref, 0.33980268f*state+y_ref, 0.07708728f*state+x_ref, 0.32846624f*state+y_ref);
        path.lineTo(0.13603638f*state+x_ref, 0.30352622f*state+y_ref);
        path.lineTo(0.13603638f*state+x_ref, 0.119877115f*state+y_ref);
        path.cubicTo(0.13603638f*state+x_ref, 0.020117175f*state+y_ref, 0.13603638f*state+x_ref, -0.06377195f*state+y_ref, 0.1337691f*state+x_ref, -0.06377195f*state+y_ref);
        path.cubicTo(0.1337691f*state+x_ref, -0.06377195f*state+y_ref, 0.113363646f*state+x_ref, -0.054702807f*state+y_ref, 0.08842365f*state+x_ref, -0.045633722f*state+y_ref);
        path.cubicTo(0.036276367f*state+x_ref, -0.02522831f*state+y_ref, 0.029474549f*state+x_ref, -0.022961069f*state+y_ref, 0.01587091f*state+x_ref, -0.034297395f*state+y_ref);
        path.cubicTo(0.0f*state+x_ref, -0.045633722f*state+y_ref, 0.0f*state+x_ref, -0.047901023f*state+y_ref, 0.0f*state+x_ref, -0.13859199f*state+y_ref);
        path.cubicTo(0.0f*state+x_ref, -0.21567927f*state+y_ref, 0.0f*state+x_ref, -0.22248112f*state+y_ref, 0.004534546f*state+x_ref, -0.2292829f*state+y_ref);
        path.cubicTo(0.0068018185f*state+x_ref, -0.23381744f*state+y_ref, 0.011336365f*state+x_ref, -0.23835205f*state+y_ref, 0.013603637f*state+x_ref, -0.24061923f*state+y_ref);
        path.cubicTo(0.018138183f*state+x_ref, -0.24288653f*state+y_ref, 0.04534546f*state+x_ref, -0.25649017f*state+y_ref, 0.07708728f*state+x_ref, -0.26782656f*state+y_ref);
        path.lineTo(0.13603638f*state+x_ref, -0.29276657f*state+y_ref);
        path.lineTo(0.13603638f*state+x_ref, -0.48321748f*state+y_ref);
        path.cubicTo(0.13603638f*state+x_ref, -0.6555302f*state+y_ref, 0.13830365f*state+x_ref, -0.6759357f*state+y_ref, 0.14057092f*state+x_ref, -0.68273747f*state+y_ref);
        path.cubicTo(0.15644182f*state+x_ref, -0.7099448f*state+y_ref, 0.19498548f*state+x_ref, -0.7099448f*state+y_ref, 0.2108564f*state+x_ref, -0.68273747f*state+y_ref);
        path.cubicTo(0.21312366f*state+x_ref, -0.6759357f*state+y_ref, 0.21539094f*state+x_ref, -0.6577975f*state+y_ref, 0.21539094f*state+x_ref, -0.49908838f*state+y_ref);
        path.lineTo(0.21765819f*state+x_ref, -0.32450837f*state+y_ref);
        path.lineTo(0.31288365f*state+x_ref, -0.363052f*state+y_ref);
        path.lineTo(0.40810916f*state+x_ref, -0.40159562f*state+y_ref);
        path.lineTo(0.40810916f*state+x_ref, -0.5852448f*state+y_ref);
        path.cubicTo(0.40810916f*state+x_ref, -0.7575575f*state+y_ref, 0.40810916f*state+x_ref, -0.76889384f*state+y_ref, 0.4126437f*state+x_ref, -0.7779629f*state+y_ref);
        path.cubicTo(0.41717824f*state+x_ref, -0.78703207f*state+y_ref, 0.4217128f*state+x_ref, -0.7915666f*state+y_ref, 0.4330491f*state+x_ref, -0.79610115f*state+y_ref);
        // The moveTo starts a separate contour inside the outer one, spanning u 0.215 to 0.408 and
        // v -0.175 to 0.272. How it combines with the outer contour depends on the path's fill
        // type and the directions of the two contours. The final lineTo returns to this exact
        // point.
        path.moveTo(0.40810916f*state+x_ref, 0.00878073f*state+y_ref);
        path.lineTo(0.40810916f*state+x_ref, -0.17486833f*state+y_ref);
        path.lineTo(0.31061637f*state+x_ref, -0.13632469f*state+y_ref);
        path.lineTo(0.21539094f*state+x_ref, -0.09778105f*state+y_ref);
        path.lineTo(0.21539094f*state+x_ref, 0.08813532f*state+y_ref);
        path.lineTo(0.21539094f*state+x_ref, 0.27178437f*state+y_ref);
        path.lineTo(0.22219275f*state+x_ref, 0.26951712f*state+y_ref);
        path.cubicTo(0.22672729f*state+x_ref, 0.26724988f*state+y_ref, 0.26980546f*state+x_ref, 0.24911173f*state+y_ref, 0.3196855f*state+x_ref, 0.23097356f*state+y_ref);
        path.lineTo(0.40810916f*state+x_ref, 0.19469716f*state+y_ref);
        path.lineTo(0.40810916f*state+x_ref, 0.00878073f*state+y_ref);
		// The outline must be complete before this call. The painter receives the same object that
		// the next draw call will reset.
		painter.drawPath(path);
    }
	
	
	/**
	 * Glyph two is made of an outer contour and an inner contour. Its control points span u 0 to
	 * 0.6263 and v -1.2334 to 0.5124, so most of the glyph lies above y_ref, unlike glyph one,
	 * which sits around it. At state 50 it is at most about 87 units tall (1.7458 * 50).
	 */
	public static void drawGlyphTwo(Painter painter, float x_ref, float y_ref, float state) {
		// Clears the previous glyph's contours from the shared path before this one is built.
		path.reset();
		// The outer contour begins at the top edge. Its last curve ends back on this point.
		path.moveTo(0.036081146f*state+x_ref, -1.227901f*state+y_ref);
        path.cubicTo(0.066563375f*state+x_ref, -1.2334433f*state+y_ref, 0.11644338f*state+x_ref, -1.227901f*state+y_ref, 0.13584116f*state+x_ref, -1.2140454f*state+y_ref);
        path.cubicTo(0.14138338f*state+x_ref, -1.2112744f*state+y_ref, 0.14138338f*state+x_ref, -1.1807921f*state+y_ref, 0.13307005f*state+x_ref, -0.72910094f*state+y_ref);
        path.cubicTo(0.12752782f*state+x_ref, -0.46584538f*state+y_ref, 0.12475671f*state+x_ref, -0.24969868f*state+y_ref, 0.12475671f*state+x_ref, -0.24969868f*state+y_ref);
        path.cubicTo(0.12475671f*state+x_ref, -0.2469276f*state+y_ref, 0.13584116f*state+x_ref, -0.2524698f*state+y_ref, 0.1469256f*state+x_ref, -0.2607831f*state+y_ref);
        path.cubicTo(0.20511894f*state+x_ref, -0.2995787f*state+y_ref, 0.27716786f*state+x_ref, -0.32174757f*state+y_ref, 0.34921673f*state+x_ref, -0.3272898f*state+y_ref);
        path.cubicTo(0.42403674f*state+x_ref, -0.330061f*state+y_ref, 0.4850012f*state+x_ref, -0.30789205f*state+y_ref, 0.53765225f*state+x_ref, -0.2552409f*state+y_ref);
        path.cubicTo(0.5903034f*state+x_ref, -0.20536087f*state+y_ref, 0.6180146f*state+x_ref, -0.13885425f*state+y_ref, 0.6235568f*state+x_ref, -0.06680534f*state+y_ref);
        path.cubicTo(0.6263279f*state+x_ref, -0.014154296f*state+y_ref, 0.61524343f*state+x_ref, 0.03295471f*state+y_ref, 0.5903034f*state+x_ref, 0.082834624f*state+y_ref);
        path.cubicTo(0.55150783f*state+x_ref, 0.15765466f*state+y_ref, 0.49608564f*state+x_ref, 0.21030582f*state+y_ref, 0.32981896f*state+x_ref, 0.32392135f*state+y_ref);
        path.cubicTo(0.2245167f*state+x_ref, 0.39597037f*state+y_ref, 0.19680561f*state+x_ref, 0.41813925f*state+y_ref, 0.16355227f*state+x_ref, 0.45693472f*state+y_ref);
        path.cubicTo(0.1469256f*state+x_ref, 0.47356132f*state+y_ref, 0.12752782f*state+x_ref, 0.49295917f*state+y_ref, 0.12198559f*state+x_ref, 0.4957303f*state+y_ref);
        path.cubicTo(0.0970456f*state+x_ref, 0.5123569f*state+y_ref, 0.06933448f*state+x_ref, 0.50958586f*state+y_ref, 0.04716559f*state+x_ref, 0.49018803f*state+y_ref);
        path.cubicTo(0.04162337f*state+x_ref, 0.48187473f*state+y_ref, 0.036081146f*state+x_ref, 0.47356132f*state+y_ref, 0.033310037f*state+x_ref, 0.46524814f*state+y_ref);
        path.cubicTo(0.030538924f*state+x_ref, 0.45970586f*state+y_ref, 0.024996702f*state+x_ref, 0.16319682f*state+y_ref, 0.016683366f*state+x_ref, -0.30512092f*state+y_ref);
        path.cubicTo(0.0083700325f*state+x_ref, -0.7235587f*state+y_ref, 0.00282781f*state+x_ref, -1.0976588f*state+y_ref, 5.669861e-05f*state+x_ref, -1.1392255f*state+y_ref);
        path.lineTo(5.669861e-05f*state+x_ref, -1.2112744f*state+y_ref);
        path.lineTo(0.011141145f*state+x_ref, -1.2168165f*state+y_ref);
        path.cubicTo(0.016683366f*state+x_ref, -1.2195877f*state+y_ref, 0.027767813f*state+x_ref, -1.22513f*state+y_ref, 0.036081146f*state+x_ref, -1.227901f*state+y_ref);
        // Starts the inner contour, spanning u 0.136 to 0.418 and v -0.225 to 0.352. Its last
        // curve ends back on this point.
        path.moveTo(0.32981896f*state+x_ref, -0.21090315f*state+y_ref);
        path.cubicTo(0.31042117f*state+x_ref, -0.22198771f*state+y_ref, 0.27993897f*state+x_ref, -0.22475873f*state+y_ref, 0.25499895f*state+x_ref, -0.21644543f*state+y_ref);
        path.cubicTo(0.20511894f*state+x_ref, -0.20258985f*state+y_ref, 0.16355227f*state+x_ref, -0.15825199f*state+y_ref, 0.1469256f*state+x_ref, -0.10005865f*state+y_ref);
        path.cubicTo(0.14138338f*state+x_ref, -0.07234762f*state+y_ref, 0.13584116f*state+x_ref, 0.16596796f*state+y_ref, 0.14138338f*state+x_ref, 0.25741473f*state+y_ref);
        path.cubicTo(0.14415449f*state+x_ref, 0.29621032f*state+y_ref, 0.14415449f*state+x_ref, 0.33223465f*state+y_ref, 0.1469256f*state+x_ref, 0.34054795f*state+y_ref);
        path.lineTo(0.14969671f*state+x_ref, 0.3516325f*state+y_ref);
        path.lineTo(0.19126338f*state+x_ref, 0.31560805f*state+y_ref);
        path.cubicTo(0.24945672f*state+x_ref, 0.26572803f*state+y_ref, 0.30765006f*state+x_ref, 0.20753469f*state+y_ref, 0.33536118f*state+x_ref, 0.1687391f*state+y_ref);
        path.cubicTo(0.36307228f*state+x_ref, 0.12994362f*state+y_ref, 0.39078343f*state+x_ref, 0.077292465f*state+y_ref, 0.40186784f*state+x_ref, 0.03849699f*state+y_ref);
        path.cubicTo(0.41849452f*state+x_ref, -0.025238734f*state+y_ref, 0.41018116f*state+x_ref, -0.09728751f*state+y_ref, 0.38524118f*state+x_ref, -0.15270983f*state+y_ref);
        path.cubicTo(0.37138563f*state+x_ref, -0.18042086f*state+y_ref, 0.35475895f*state+x_ref, -0.1998186f*state+y_ref, 0.32981896f*state+x_ref, -0.21090315f*state+y_ref);
		// Hands over the finished path, which stays valid only until the next draw call resets it.
		painter.drawPath(path);
    }
	
	/**
	 * Glyph three is made of an outer contour and an inner contour. Its control points span u 0 to
	 * 0.5017 and v -1.0034 to 1.1082, which makes it the tallest of the three at up to 2.1116 *
	 * state. At state 50 that is about 106 units, reaching furthest below y_ref.
	 */
	public static void drawGlyphThree(Painter painter, float x_ref, float y_ref, float state) {
		// Clears the previous glyph's contours from the shared path so only this outline is passed
		// on.
		path.reset();
		// The outer contour begins at the top edge. Its last curve ends back on this point.
		path.moveTo(0.038880464f*state+x_ref, -0.9978458f*state+y_ref);
        path.cubicTo(0.061049357f*state+x_ref, -1.003388f*state+y_ref, 0.11092936f*state+x_ref, -0.9978458f*state+y_ref, 0.13032715f*state+x_ref, -0.98399025f*state+y_ref);
        path.cubicTo(0.13309824f*state+x_ref, -0.9812192f*state+y_ref, 0.13309824f*state+x_ref, -0.9396525f*state+y_ref, 0.13032715f*state+x_ref, -0.7429036f*state+y_ref);
        path.cubicTo(0.12755603f*state+x_ref, -0.6098902f*state+y_ref, 0.12755603f*state+x_ref, -0.50181687f*state+y_ref, 0.12755603f*state+x_ref, -0.50181687f*state+y_ref);
        path.cubicTo(0.12755603f*state+x_ref, -0.4990458f*state+y_ref, 0.1968338f*state+x_ref, -0.5101303f*state+y_ref, 0.28273827f*state+x_ref, -0.52398574f*state+y_ref);
        path.cubicTo(0.37141383f*state+x_ref, -0.54061246f*state+y_ref, 0.4406916f*state+x_ref, -0.54892576f*state+y_ref, 0.44346273f*state+x_ref, -0.54892576f*state+y_ref);
        path.cubicTo(0.4573183f*state+x_ref, -0.5461546f*state+y_ref, 0.4684027f*state+x_ref, -0.5350702f*state+y_ref, 0.47671604f*state+x_ref, -0.5212146f*state+y_ref);
        path.lineTo(0.48225826f*state+x_ref, -0.5101303f*state+y_ref);
        path.lineTo(0.49057162f*state+x_ref, 0.29072094f*state+y_ref);
        path.cubicTo(0.49888495f*state+x_ref, 0.9336188f*state+y_ref, 0.50165606f*state+x_ref, 1.0915723f*state+y_ref, 0.49888495f*state+x_ref, 1.0915723f*state+y_ref);
        path.cubicTo(0.49611384f*state+x_ref, 1.0943432f*state+y_ref, 0.48780048f*state+x_ref, 1.0971143f*state+y_ref, 0.47948715f*state+x_ref, 1.0998855f*state+y_ref);
        path.cubicTo(0.4573183f*state+x_ref, 1.1081989f*state+y_ref, 0.4129805f*state+x_ref, 1.1081989f*state+y_ref, 0.3908116f*state+x_ref, 1.0998855f*state+y_ref);
        path.cubicTo(0.3824983f*state+x_ref, 1.0971143f*state+y_ref, 0.37418494f*state+x_ref, 1.0943432f*state+y_ref, 0.37141383f*state+x_ref, 1.0915723f*state+y_ref);
        path.cubicTo(0.36864272f*state+x_ref, 1.0888011f*state+y_ref, 0.36864272f*state+x_ref, 1.0472345f*state+y_ref, 0.37141383f*state+x_ref, 0.85048544f*state+y_ref);
        path.cubicTo(0.37418494f*state+x_ref, 0.7174721f*state+y_ref, 0.37418494f*state+x_ref, 0.6093987f*state+y_ref, 0.37418494f*state+x_ref, 0.6093987f*state+y_ref);
        path.cubicTo(0.37418494f*state+x_ref, 0.6066277f*state+y_ref, 0.30490717f*state+x_ref, 0.61771214f*state+y_ref, 0.21900271f*state+x_ref, 0.6315676f*state+y_ref);
        path.cubicTo(0.13032715f*state+x_ref, 0.6481943f*state+y_ref, 0.061049357f*state+x_ref, 0.65650773f*state+y_ref, 0.058278244f*state+x_ref, 0.65650773f*state+y_ref);
        path.cubicTo(0.044422686f*state+x_ref, 0.6537366f*state+y_ref, 0.033338238f*state+x_ref, 0.64265203f*state+y_ref, 0.025024906f*state+x_ref, 0.6287966f*state+y_ref);
        path.lineTo(0.019482683f*state+x_ref, 0.614941f*state+y_ref);
        path.lineTo(0.011169349f*state+x_ref, -0.08060795f*state+y_ref);
        path.cubicTo(0.005627127f*state+x_ref, -0.46302134f*state+y_ref, 0.002856015f*state+x_ref, -0.8232658f*state+y_ref, 8.490361e-05f*state+x_ref, -0.8814592f*state+y_ref);
        path.lineTo(8.490361e-05f*state+x_ref, -0.98399025f*state+y_ref);
        path.lineTo(0.01394046f*state+x_ref, -0.9895325f*state+y_ref);
        path.cubicTo(0.022253795f*state+x_ref, -0.9923036f*state+y_ref, 0.033338238f*state+x_ref, -0.9950747f*state+y_ref, 0.038880464f*state+x_ref, -0.9978458f*state+y_ref);
        // Starts the inner contour, spanning u 0.116 to 0.385 and v -0.261 to 0.368. Its last
        // curve ends back on this point, and how it combines with the outer contour depends on
        // fill type and direction.
        path.moveTo(0.38526937f*state+x_ref, -0.22193468f*state+y_ref);
        path.cubicTo(0.38526937f*state+x_ref, -0.25241685f*state+y_ref, 0.38526937f*state+x_ref, -0.2607302f*state+y_ref, 0.3824983f*state+x_ref, -0.2607302f*state+y_ref);
        path.cubicTo(0.37141383f*state+x_ref, -0.2607302f*state+y_ref, 0.12478492f*state+x_ref, -0.21916354f*state+y_ref, 0.12478492f*state+x_ref, -0.2163924f*state+y_ref);
        path.cubicTo(0.12201381f*state+x_ref, -0.2163924f*state+y_ref, 0.11647158f*state+x_ref, 0.36554098f*state+y_ref, 0.11647158f*state+x_ref, 0.36831212f*state+y_ref);
        path.cubicTo(0.1192427f*state+x_ref, 0.36831212f*state+y_ref, 0.37418494f*state+x_ref, 0.3267454f*state+y_ref, 0.37695605f*state+x_ref, 0.32397425f*state+y_ref);
        path.cubicTo(0.37695605f*state+x_ref, 0.32397425f*state+y_ref, 0.38526937f*state+x_ref, -0.09446347f*state+y_ref, 0.38526937f*state+x_ref, -0.22193468f*state+y_ref);
		// Hands over the finished path; later calls reuse and reset the same object.
		painter.drawPath(path);
    }
	
}
