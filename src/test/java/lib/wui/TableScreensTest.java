package lib.wui;

import static org.junit.jupiter.api.Assertions.*;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.wuic.AbstractDataListFrame;
import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.RecordEditor;
import de.must.wuic.StandardDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lib.common.Entitlement;
import lib.common.TestDb;
import lib.common.User;
import lib.data.DoAuslGru;
import lib.data.DoMedArt;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class TableScreensTest {
	@BeforeAll
	static void start() {
		TestDb.start();
		GlobalInWui.getInstance().createGlobalDataObjects();
	}

	private static RecordEditor editor() {
		for (Window window : Window.getWindows()) {
			if (window instanceof RecordEditor && window.isVisible()) {
				return (RecordEditor) window;
			}
		}
		throw new AssertionError("no editor");
	}

	private static void type(Container container, String column, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField && column.equals(component.getName())) {
				((JTextField) component).setText(text);
			} else if (component instanceof Container) {
				type((Container) component, column, text);
			}
		}
	}

	private static int count(String where) {
		return new DoMedArt().getRows("select count(*) from MedArt where " + where).size() == 1
				? ((Number) new DoMedArt().getRows("select count(*) from MedArt where " + where).get(0)[0]).intValue() : -1;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(((javax.swing.AbstractButton) component).getText()))) {
				return (T) component;
			} else if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void select(Container inlay, String code) {
		JTable table = find(inlay, JTable.class, null);
		for (int row = 0; row < table.getRowCount(); row++) {
			if (code.equals(table.getValueAt(row, 0))) {
				table.setRowSelectionInterval(row, row);
			}
		}
	}

	private static void press(Container inlay, String button) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(inlay, JButton.class, button).doClick());
	}

	private static void edit(String column, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			type(editor(), column, text);
			assertTrue(editor().save());
		});
	}

	@Test
	void mediaTypesAreAddedChangedAndDeleted() throws Exception {
		FrMedArtSl frame = FrMedArtSl.getOrCreateMainInstance();
		frame.setVisible(true);
		AbstractDataListInlay inlay = frame.getInlay();
		String code = "T" + System.currentTimeMillis() % 10000;
		press(inlay, "Neu");
		SwingUtilities.invokeAndWait(() -> type(editor(), "MedArtKb", code));
		edit("MedArtBz", "Testmedium");
		inlay.waitForListFill();
		assertEquals(1, count("MedArtKb = '" + code + "' and MedArtBz = 'Testmedium'"));
		select(inlay, code);
		press(inlay, "Eigenschaften");
		edit("MedArtBz", "Geaendert");
		inlay.waitForListFill();
		assertEquals(1, count("MedArtKb = '" + code + "' and MedArtBz = 'Geaendert'"));
		StandardDialog.answers.add(true);
		select(inlay, code);
		press(inlay, "Löschen");
		inlay.waitForListFill();
		assertEquals(0, count("MedArtKb = '" + code + "'"));
		SwingUtilities.invokeAndWait(() -> { });
		JTable table = find(inlay, JTable.class, null);
		for (int row = 0; row < table.getRowCount(); row++) {
			assertNotEquals(code, table.getValueAt(row, 0));
		}
	}

	@Test
	void listFillOrderIndexAndKeptMessages() throws Exception {
		new DoAuslGru().save();
		final Vector<String> calls = new Vector<String>();
		AbstractDataListFrame frame = new AbstractDataListFrame();
		AbstractDataListInlay inlay = new TableListInlay(frame) {
			protected DataObject createDataObject(DataObjectConstructionDetails details) {
				return new DoAuslGru(details);
			}

			protected String[] getColumns() {
				return new String[] { "AuslGruBz" };
			}

			protected String getListTitle() {
				return "Ausleihgruppen";
			}

			protected void beginListFill() {
				super.beginListFill();
				calls.add("begin");
			}

			public Object[] getRowObjects() {
				calls.add("row" + listIndex);
				return super.getRowObjects();
			}

			protected void endOfListThread(ListThread lt) {
				calls.add("end");
				setMessageToKeep("Vorher");
				super.endOfListThread(lt);
			}

			protected void completeListFill() {
				calls.add("complete" + listIndex);
			}
		};
		frame.setInlay(inlay);
		inlay.waitForListFill();
		SwingUtilities.invokeAndWait(() -> { });
		int rows = calls.size() - 3;
		assertEquals("begin", calls.firstElement());
		assertEquals("row1", calls.get(1));
		assertEquals("end", calls.get(rows + 1));
		assertEquals("complete" + (rows + 1), calls.lastElement());
		assertEquals("Vorher - " + rows + " Einträge", frame.getMessage());
	}

	@Test
	void entitlementFollowsTheUsersGroup() {
		assertTrue(new Entitlement(new User("1")).isEntitled(8));
		assertTrue(new Entitlement(new User("5W")).isEntitled(5));
		assertFalse(new Entitlement(new User("5W")).isEntitled(6));
	}
}
