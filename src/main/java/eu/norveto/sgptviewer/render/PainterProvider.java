package eu.norveto.sgptviewer.render;

/**
 * Little interface to be able to give a reference to a painter by just use a PainterProvider
 *
 */
public interface PainterProvider {

	/**
	 * @return a reference to a Painter to draw on.
	 */
	Painter getPainter();	
}
