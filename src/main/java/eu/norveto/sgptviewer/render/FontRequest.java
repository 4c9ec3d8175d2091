package eu.norveto.sgptviewer.render;

/**
 * A named text style; the painters use it as their Brush.
 */
public class FontRequest implements Brush {

	private final String name;
	private final int size;
	private final boolean bold;
	private final boolean italic;

	public FontRequest(String name, int size, boolean bold, boolean italic) {
		this.name = name;
		this.size = size;
		this.bold = bold;
		this.italic = italic;
	}

	public String getName() {
		return name;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public boolean isBold() {
		return bold;
	}

	@Override
	public boolean isItalic() {
		return italic;
	}
}
