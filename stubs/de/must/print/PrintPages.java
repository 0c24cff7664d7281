/*
 * Stand-in for the printer: pages go to the printer of that name (or the default one) where this
 * machine has one, else each page is written as a PNG file into the output folder (the start
 * points it at the print folder in the user data folder).
 */
package de.must.print;

import de.must.io.Logger;
import de.must.middle.GlobalStd;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class PrintPages {
	public static File outputFolder = new File(GlobalStd.getHomeDir(), "print");

	/**
	 * @return the files written, or null when the pages went to a printer.
	 */
	public static File[] print(String title, String printerName, Printable painter) {
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		for (PrintService candidate : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (candidate.getName().equals(printerName)) {
				service = candidate;
			}
		}
		try {
			if (service != null) {
				PrinterJob job = PrinterJob.getPrinterJob();
				job.setPrintService(service);
				job.setJobName(title);
				job.setPrintable(painter);
				job.print();
				return null;
			}
			PageFormat format = new PageFormat();
			java.util.List<File> files = new java.util.ArrayList<File>();
			outputFolder.mkdirs();
			String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new java.util.Date());
			for (int page = 0;; page++) {
				BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(),
						BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, image.getWidth(), image.getHeight());
				g.setColor(Color.BLACK);
				if (painter.print(g, format, page) != Printable.PAGE_EXISTS) {
					break;
				}
				File file = new File(outputFolder, title.replaceAll("\\W", "_") + "-" + stamp + "-" + (page + 1) + ".png");
				ImageIO.write(image, "png", file);
				files.add(file);
			}
			return files.toArray(new File[0]);
		} catch (Exception ex) {
			Logger.getInstance().error(PrintPages.class, ex);
			return new File[0];
		}
	}
}
