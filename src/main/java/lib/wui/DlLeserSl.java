/*
 * Lets the user choose a reader from the list of all readers.
 */
package lib.wui;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.dataobj.Identifier;
import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.MenuFrame;
import de.must.wuic.MustButton;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

import lib.common.IdentifiedReader;
import lib.common.R;
import lib.data.DoLeser;

public class DlLeserSl extends JDialog implements AbstractDataListInlay.Owner {
	private MenuFrame.StatusLabel statusLabel = new MenuFrame.StatusLabel();
	private TableListInlay inlay;
	/**
	 * Set when OK is pressed: the one selected reader, or null when no row or more than one row is
	 * selected.
	 */
	private Identifier chosenIdentifier;

	/**
	 * @param identifiedReader the reader at the counter, for whom the choice is made.
	 */
	public DlLeserSl(Frame owner, IdentifiedReader identifiedReader) {
		// The cast selects the String constructor, since a bare null would match both
		// constructors; a null name part lists all readers.
		this(owner, (String) null);
	}

	/**
	 * @param namePart lists only the readers whose name or card id contains it, null for all.
	 */
	protected DlLeserSl(Frame owner, final String namePart) {
		// The dialog is modal, so setVisible blocks until OK disposes it; getChosenIdentifier can
		// be read after that.
		super(owner, R.getString("Leser"), true);
		inlay = new TableListInlay(this) {
			protected DataObject createDataObject(DataObjectConstructionDetails details) {
				return new DoLeser(details);
			}

			protected String[] getColumns() {
				return new String[] { "AusweisId", "Nachname", "Vorname" };
			}

			protected String getListTitle() {
				return "Leser";
			}

			protected void initCalledByColumnDataListArea() {
				super.initCalledByColumnDataListArea();
				// The list's own buttons are hidden because the dialog's OK button below is the
				// only action offered.
				panelButtons.setVisible(false);
			}

			protected String getWhereCondition() {
				// Three like tests joined by or, one for each lowered column; each of the three
				// placeholders gets the same pattern from getWhereValues.
				return namePart == null ? null : "lower(Nachname) like ? or lower(Vorname) like ? or lower(AusweisId) like ?";
			}

			protected Object[] getWhereValues() {
				// For example, namePart "Mei" gives "%mei%", which matches "Meier" in any of the
				// three columns; an empty namePart gives "%%", which matches any non-null value.
				String like = "%" + String.valueOf(namePart).toLowerCase() + "%";
				return namePart == null ? new Object[0] : new Object[] { like, like, like };
			}
		};
		getContentPane().add(inlay, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new BorderLayout());
		JPanel ok = new JPanel();
		MustButton.addNewInstanceToPanel(ok, "OK").addActionListener(e -> {
			Identifier[] selected = inlay.getSelectedIdentifiers();
			chosenIdentifier = selected.length == 1 ? selected[0] : null;
			dispose();
		});
		buttons.add(ok, BorderLayout.NORTH);
		buttons.add(statusLabel, BorderLayout.SOUTH);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public Identifier getChosenIdentifier() {
		return chosenIdentifier;
	}

	/**
	 * Messages of the list go to the dialog's own status label, because the dialog is the list's
	 * owner.
	 */
	public void setMessageToKeep(String message) {
		statusLabel.keep(message);
	}

	public void resetMessage() {
		statusLabel.reset();
	}
}
