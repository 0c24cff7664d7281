/*
 * The news check: reads a short text from the address that Parameter.NEWS_URL holds and shows it on
 * the toolbar. No address, no answer or an error shows nothing.
 */
package lib.wui;

import de.must.io.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lib.common.Parameter;

public class InnovationCheck {
	private static final int TIMEOUT_MILLIS = 3000;
	private static final int MAX_LENGTH = 120;
	final Thread reader;

	public InnovationCheck(final JPanel toolbarPanel) {
		final String address = Parameter.getInstance().getValue(Parameter.NEWS_URL).trim();
		reader = new Thread(() -> {
			String news = read(address);
			if (news.length() > 0) {
				SwingUtilities.invokeLater(() -> {
					toolbarPanel.add(new JLabel(news));
					toolbarPanel.revalidate();
					toolbarPanel.repaint();
				});
			}
		}, "InnovationCheck");
		reader.setDaemon(true);
		if (address.length() > 0) {
			reader.start();
		}
	}

	/**
	 * @return the first line of the answer, shortened, or "" when there is none.
	 */
	private String read(String address) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			try (InputStream in = connection.getInputStream()) {
				String text = new String(in.readNBytes(4 * MAX_LENGTH), StandardCharsets.UTF_8).trim();
				text = text.split("\\R", 2)[0].trim();
				return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
			}
		} catch (Exception ex) {
			Logger.getInstance().debug(getClass(), "No news from " + address + ": " + ex);
			return "";
		}
	}
}
