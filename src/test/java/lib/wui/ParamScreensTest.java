/*
 * Tests the parameter and info dialogs. The save helper opens a dialog on the event thread and
 * waits until it shows. It then types a value into the field named by the parameter key and clicks
 * save, and finally waits for the dialog to close. Database parameters are checked after
 * Parameter.destroyInstance, so the new values are read back from storage rather than from the old
 * instance. Each test writes the previous values back at its end.
 */
package lib.wui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lib.common.Global;
import lib.common.Parameter;
import lib.common.ParametersFromPropertyFiles;
import lib.common.TestDb;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ParamScreensTest {
	@BeforeAll
	static void start() {
		TestDb.start();
	}

	/**
	 * Searches depth first and returns the first component whose name equals name, or a JLabel
	 * whose text equals text. name must not be null, and text must not be null once a JLabel is
	 * reached.
	 */
	private static Component find(Container container, String name, String text) {
		for (Component c : container.getComponents()) {
			Component found = name.equals(c.getName()) || c instanceof JLabel && text.equals(((JLabel) c).getText()) ? c
					: c instanceof Container ? find((Container) c, name, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the modal editor as MainMenu does, types the value (if any), saves. */
	private static <T extends ParamEditor> T save(T editor, String key, String value) throws Exception {
		// The future completes on the event thread when setVisible returns. For a modal dialog
		// that happens only after it closes, so closed.get below waits for the save to finish.
		CompletableFuture<Void> closed = new CompletableFuture<Void>();
		SwingUtilities.invokeLater(() -> {
			editor.setVisible(true);
			closed.complete(null);
		});
		// setVisible runs on the event thread, so this polls every 20 ms until the dialog shows
		// before touching its fields.
		while (!editor.isShowing()) {
			Thread.sleep(20);
		}
		SwingUtilities.invokeAndWait(() -> {
			if (value != null) {
				((JTextField) find(editor, key, "")).setText(value);
			}
			editor.saveButton.doClick();
		});
		closed.get(10, TimeUnit.SECONDS);
		return editor;
	}

	@Test
	void databaseParametersAreReadBackAfterSave() throws Exception {
		// One value from each of three editors; after destroyInstance the fresh instance must
		// return 5, "3" and 7.
		save(new FrParamFachlich(null), Parameter.PROLONGATION_MAX_AMOUNT.getKey(), "5");
		save(new FrParamBas(null), Parameter.SIGNATUR_FELDZAHL.getKey(), "3");
		save(new FrParam(null), Parameter.BRE_LEFT_M.getKey(), "7");
		Parameter.destroyInstance();
		assertEquals(5, Parameter.getInstance().getValueAsInt(Parameter.PROLONGATION_MAX_AMOUNT));
		assertEquals("3", Parameter.getInstance().getValue(Parameter.SIGNATUR_FELDZAHL));
		assertEquals(7, Parameter.getInstance().getBreLeftM());
		save(new FrParamFachlich(null), Parameter.PROLONGATION_MAX_AMOUNT.getKey(), "2");
		save(new FrParamBas(null), Parameter.SIGNATUR_FELDZAHL.getKey(), "2");
		save(new FrParam(null), Parameter.BRE_LEFT_M.getKey(), "5");
	}

	@Test
	void fontSizeChangeIsAGuiChange() throws Exception {
		ParametersFromPropertyFiles pff = Global.getInstance().getParametersFromPropertyFiles();
		String before = pff.getValue(ParametersFromPropertyFiles.FONT_SIZE);
		// Changing the font size counts as a GUI change, whereas saving with nothing typed does
		// not. The old size is set back afterwards.
		assertTrue(save(new FrParamUser(null), ParametersFromPropertyFiles.FONT_SIZE.getKey(), "17").isGUIchanged());
		assertEquals(17, pff.getFontSize());
		assertFalse(save(new FrParamUser(null), null, null).isGUIchanged());
		pff.set(ParametersFromPropertyFiles.FONT_SIZE, before);
	}

	@Test
	void infoShowsTheLicence() throws Exception {
		// "-" matches no name here, so the search succeeds only through a JLabel showing the
		// licence text.
		SwingUtilities.invokeAndWait(() -> assertNotNull(find(new FrInfo(null), "-",
				Global.getInstance().getLicenseDescription())));
	}
}
