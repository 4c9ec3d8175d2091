/*
 * Keeps sixteen pixel sizes and derives slot positions by summing them, so changing one size
 * shifts every slot after it.
 */
package eu.norveto.sgptviewer.iu.render.components;

/**
 * Vertical slots of a line: the position of a slot is the sum of the sizes of the slots above it.
 * Slots: 0 top pad, 4 separator, 7 score top, 8 first score line, 13 first tab line.
 */
public class SpacingContext {

	private final int[] sizes = new int[16];

	/**
	 * Slot 0 is always at 0. With sizes 10 and 5 in slots 0 and 1, slot 2 sits at 15. Unset slots
	 * count as 0, and slot may range from 0 to 16.
	 */
	public int getPosition(int slot) {
		int position = 0;
		for (int i = 0; i < slot; i++) {
			position += sizes[i];
		}
		return position;
	}

	public void setSize(int slot, int px) {
		sizes[slot] = px;
	}
}
