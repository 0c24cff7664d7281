/*
 * Prints media labels, 3 x 8 on a page: each a Code 128 barcode of its first line, the further
 * lines (such as the title) as text below it.
 */
package lib.common;

import com.google.zxing.oned.Code128Writer;

import de.must.print.PrintPages;

import java.awt.Font;
import java.awt.print.Printable;
import java.io.File;
import java.util.List;

public class BarcodeLabels {
	private static final int COLUMNS = 3;
	private static final int ROWS = 8;

	/**
	 * @return the report: labels printed, and the pages written where no printer exists.
	 */
	public static String print(List<String[]> labels) {
		final int perPage = COLUMNS * ROWS;
		File[] pages = PrintPages.print(R.getString("Barcodes"), Global.getInstance().getParametersForPrintingUser()
				.getPrinterName(BarcodeLabels.class), (g, format, page) -> {
			if (page * perPage >= labels.size()) {
				return Printable.NO_SUCH_PAGE;
			}
			int width = (int) format.getImageableWidth() / COLUMNS;
			int height = (int) format.getImageableHeight() / ROWS;
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
			for (int i = 0; i < perPage && page * perPage + i < labels.size(); i++) {
				String[] label = labels.get(page * perPage + i);
				int x = (int) format.getImageableX() + (i % COLUMNS) * width;
				int y = (int) format.getImageableY() + (i / COLUMNS) * height;
				boolean[] bars = new Code128Writer().encode(label[0]);
				int module = Math.max(1, (width - 10) / bars.length);
				int left = x + (width - bars.length * module) / 2;
				for (int b = 0; b < bars.length; b++) {
					if (bars[b]) {
						g.fillRect(left + b * module, y + 4, module, height / 2);
					}
				}
				for (int l = 0; l < label.length; l++) {
					String text = label[l] == null ? "" : label[l];
					g.drawString(text.length() > 35 ? text.substring(0, 35) : text, x + 5, y + height / 2 + 14 + l * 9);
				}
			}
			return Printable.PAGE_EXISTS;
		});
		return labels.size() + " " + R.getString("Etiketten_gedruckt")
				+ (pages == null ? "" : ", " + pages.length + " " + R.getString("Seiten_in") + " " + PrintPages.outputFolder);
	}
}
