/*
 * Checks TabLineRenderer's grid, spacing and note-label rules, and CanvasRenderer's text
 * alignment, using a Guitar Pro sample. Drawing goes to a Painter proxy that appends each call,
 * name first, to calls. The proxy answers the measuring methods with fixed numbers, so expected
 * positions can be worked out by hand. gridLines then pairs each moveTo with the lineTo after it
 * to rebuild the horizontal lines.
 */
package eu.norveto.sgptviewer.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.norveto.sgptviewer.iu.render.components.SpacingContext;
import eu.norveto.sgptviewer.iu.render.components.TrackLayout;
import eu.norveto.sgptviewer.iu.tablature.render.CanvasRenderer;
import eu.norveto.sgptviewer.iu.tablature.render.TabLineRenderer;
import eu.norveto.sgptviewer.model.Note;
import eu.norveto.sgptviewer.model.NoteEffect;
import eu.norveto.sgptviewer.model.Tablature;
import eu.norveto.sgptviewer.score.ScoreModel;
import eu.norveto.sgptviewer.util.gp.GuitarProReader;
import eu.norveto.sgptviewer.util.player.AnimationManager;
import eu.norveto.sgptviewer.util.player.PlayerManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The layout rules of ScoreRenderer, through the tab view's renderer and a painter that records its calls. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRendererTest {

    /**
     * Every Painter call in order, as the method name followed by its arguments; filled by the
     * proxy and read by gridLines.
     */
    private final List<Object[]> calls = new ArrayList<>();

    /** Text is 6 px a character, baseline 9, brush size 12. */
    private final Painter painter = (Painter) Proxy.newProxyInstance(Painter.class.getClassLoader(),
            new Class<?>[]{Painter.class}, (proxy, method, args) -> {
                // Slot 0 holds the name, so a call with no arguments (args is null) still gets a
                // one-element record.
                Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                call[0] = method.getName();
                for (int i = 1; i < call.length; i++) {
                    call[i] = args[i - 1];
                }
                calls.add(call);
                // Unlisted methods return null, which a method with a primitive return type could
                // not take.
                switch (method.getName()) {
                    case "measureText": return ((String) args[0]).length() * 6;
                    case "getBaseline": return 9;
                    case "getTextSize": return 12;
                    case "getHeight": return 14;
                    case "isDirty": return false;
                    default: return null;
                }
            });

    private Tablature tab() throws Exception {
        return GuitarProReader.read(getClass().getResourceAsStream("/samples/Other Band - Four Strings.gp4"));
    }

    private TabLineRenderer renderer(Tablature tab, int flags) {
        // The 1.5 is the density that the dp checks below multiply by.
        return new TabLineRenderer(RuntimeEnvironment.getApplication(), new TrackLayout(new ScoreModel(tab)),
                new PlayerManager(new AnimationManager()), flags, 1.5f);
    }

    /** Each grid line is a moveTo (start) followed by a lineTo (end): {x1, y, x2}. */
    private List<float[]> gridLines() {
        List<float[]> lines = new ArrayList<>();
        for (int i = 0; i + 1 < calls.size(); i++) {
            if (calls.get(i)[0].equals("moveTo") && calls.get(i + 1)[0].equals("lineTo")) {
                // A moveTo and lineTo with different y would not be a horizontal line, so the test
                // fails there.
                assertEquals(calls.get(i)[2], calls.get(i + 1)[2]);
                lines.add(new float[]{(Float) calls.get(i)[1], (Float) calls.get(i)[2], (Float) calls.get(i + 1)[1]});
            }
        }
        return lines;
    }

    @Test
    public void gridDrawsFiveScoreLinesAndOneTabLinePerString() throws Exception {
        Tablature tab = tab();
        // With both flags set the grid holds five staff lines and four string lines.
        TabLineRenderer renderer = renderer(tab, 0x04 | 0x08);
        SpacingContext sizes = new SpacingContext();
        sizes.setSize(0, 7);
        sizes.setSize(8, 100);
        renderer.drawGrid(tab.getTrack(1), sizes, painter, -5, 50, 200);

        List<float[]> lines = gridLines();
        assertEquals(5 + 4, lines.size());
        int score = renderer.getScoreLineSpacing();
        int strings = renderer.getTabLineSpacing();
        assertEquals(15, strings);   // 10dp at 1.5
        for (int i = 0; i < 5; i++) {
            // a negative start is clamped to 0, the width added to the clamped start
            assertArrayEquals(new float[]{0, 57 + i * score, 200}, lines.get(i), 0);
        }
        for (int i = 0; i < 4; i++) {
            // String lines are 15 apart: 157, 172, 187 and 202.
            assertArrayEquals(new float[]{0, 157 + i * strings, 200}, lines.get(5 + i), 0);
        }
    }

    @Test
    public void canvasRendererCentresAlignedTextOnX() {
        float[] drawnX = new float[2];
        CanvasRenderer canvasRenderer = new CanvasRenderer();
        canvasRenderer.setCanvas(new android.graphics.Canvas() {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawnX[text.equals("Verse 12") ? 0 : 1] = x;
            }
        });
        canvasRenderer.drawTextAligned("Verse 12", 100, 50, true);
        canvasRenderer.drawTextAligned("Chorus", 100, 50, false);
        // Centring moves x left by half the measured width; a tolerance of 1 is allowed.
        assertEquals(100 - canvasRenderer.measureText("Verse 12") / 2f, drawnX[0], 1);
        assertEquals(100, drawnX[1], 0);
    }

    @Test
    public void layoutBarsKeepsTheMinimumSpacings() throws Exception {
        TabLineRenderer renderer = renderer(tab(), 0x08);
        assertEquals(30, renderer.getMinBufferSeparator());   // 20dp at 1.5
        assertEquals(45, renderer.getMinTopSpacing());   // 30dp at 1.5

        SpacingContext tight = new SpacingContext();
        // With nothing sized, layoutBars falls back to the minimums: slot 13 at 45, and 30 past
        // slot 4.
        renderer.layoutBars(tight);
        assertEquals(30, tight.getPosition(13) - tight.getPosition(4));
        assertEquals(45, tight.getPosition(13));

        SpacingContext roomy = new SpacingContext();
        // Sizing slot 12 to 60 puts slot 13 at 60, above the 45 minimum, so the larger value is
        // kept.
        roomy.setSize(12, 60);
        renderer.layoutBars(roomy);
        assertEquals(60, roomy.getPosition(13));
    }

    @Test
    public void labelsShowTiesDeadAndGhostNotesCentredOnX() throws Exception {
        TabLineRenderer renderer = renderer(tab(), 0x08);
        // Note's third argument marks a tie and shows L even over a dead mark. NoteEffect's first
        // flag shows a dead note as X, and its second wraps the label in brackets for a ghost
        // note.
        assertEquals("L", renderer.computeLabelText(new Note(1, 5, true, new NoteEffect(true, false))));
        assertEquals("X", renderer.computeLabelText(new Note(1, 5, false, new NoteEffect(true, false))));
        assertEquals("12", renderer.computeLabelText(new Note(1, 12, false, null)));
        assertEquals("(X)", renderer.computeLabelText(new Note(1, 5, false, new NoteEffect(true, true))));

        Rect box = renderer.computeLabelBounds(painter, 100, 50, new Note(1, 5, false, new NoteEffect(false, true)));
        // "(5)" is 18 wide; the box is as high as the brush and centred on the baseline
        assertEquals(91, box.getX());
        // Baseline 9 minus half the 12 brush size gives a top of 53.
        assertEquals(50 + 9 - 6, box.getY());
        assertEquals(18, box.getWidth());
        assertEquals(12, box.getHeight());
    }
}
