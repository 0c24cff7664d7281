/*
 * Stand-in for the framework's label printing, written from this project's calls: labels of up to
 * three lines, laid out on a sheet of columns x rows ("3x8"), the first positions of the first
 * sheet left out as already used, printed through the printer stand-in.
 */
package de.must.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.Printable;
import java.util.Vector;

public class LabelPrint {

	public static class Label {
		private final String[] lines;

		public Label(String... lines) {
			this.lines = lines;
		}

		public String[] getLines() {
			return lines;
		}
	}

	public static class Layout {
		private final int leftMargin;
		private final int topMargin;
		private final int lineGap;
		private final int[] fontSizes;
		private final boolean centered;

		/**
		 * @param topMargin -1 centres the lines in the label's height.
		 */
		public Layout(int leftMargin, int topMargin, int lineGap, int[] fontSizes, boolean centered) {
			this.leftMargin = leftMargin;
			this.topMargin = topMargin;
			this.lineGap = lineGap;
			this.fontSizes = fontSizes;
			this.centered = centered;
		}
	}

	private final int columns;
	private final int rows;
	private final Vector<Label> labels;
	private final int usedPositions;
	private final Layout layout;
	private String printerName = "";
	private int adjustmentX, adjustmentY;

	public LabelPrint(String form, Vector<Label> labels, int usedPositions, Layout layout) {
		String[] parts = form.toLowerCase().split("x");
		this.columns = Math.max(1, Integer.parseInt(parts[0].trim()));
		this.rows = parts.length > 1 ? Math.max(1, Integer.parseInt(parts[1].trim())) : 1;
		this.labels = new Vector<Label>(labels);
		this.usedPositions = Math.max(0, usedPositions);
		this.layout = layout;
	}

	public static int getPx(int millimetres) {
		return (int) Math.round(millimetres * 72 / 25.4);
	}

	/**
	 * @return the labels' lines, lines joined by "|" and labels by "; ".
	 */
	public static String toString(Vector<Label> labels) {
		StringBuilder text = new StringBuilder();
		for (Label label : labels) {
			text.append(text.length() > 0 ? "; " : "").append(String.join("|", label.lines));
		}
		return text.toString();
	}

	public void setPrinter(String printerName) {
		this.printerName = printerName;
	}

	public void setAdjustment(int x, int y) {
		adjustmentX = x;
		adjustmentY = y;
	}

	public void print(String title) {
		final int perPage = columns * rows;
		PrintPages.print(title, printerName, (graphics, format, page) -> {
			int first = page * perPage - usedPositions;
			if (first >= labels.size()) {
				return Printable.NO_SUCH_PAGE;
			}
			double width = format.getImageableWidth() / columns;
			double height = format.getImageableHeight() / rows;
			for (int position = page == 0 ? usedPositions : 0; position < perPage; position++) {
				int index = page * perPage + position - usedPositions;
				if (index >= labels.size()) {
					break;
				}
				int x = (int) (format.getImageableX() + (position % columns) * width) + layout.leftMargin + adjustmentX;
				int y = (int) (format.getImageableY() + (position / columns) * height) + adjustmentY;
				paint(graphics, labels.get(index), x, y, (int) width - layout.leftMargin, (int) height);
			}
			return Printable.PAGE_EXISTS;
		});
	}

	private void paint(Graphics g, Label label, int x, int y, int width, int height) {
		int textHeight = 0;
		for (int i = 0; i < label.lines.length; i++) {
			textHeight += layout.fontSizes[Math.min(i, layout.fontSizes.length - 1)] + layout.lineGap;
		}
		int lineY = layout.topMargin >= 0 ? y + layout.topMargin : y + (height - textHeight) / 2;
		for (int i = 0; i < label.lines.length; i++) {
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, layout.fontSizes[Math.min(i, layout.fontSizes.length - 1)]));
			lineY += g.getFont().getSize() + layout.lineGap / 2;
			String line = label.lines[i] == null ? "" : label.lines[i];
			int lineX = layout.centered ? x + (width - g.getFontMetrics().stringWidth(line)) / 2 : x;
			g.drawString(line, lineX, lineY);
			lineY += layout.lineGap / 2;
		}
	}
}
