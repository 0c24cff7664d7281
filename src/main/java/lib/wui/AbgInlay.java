/*
 * A trash: the deleted rows of one table, put back or deleted for good.
 */
package lib.wui;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.dataobj.Identifier;
import de.must.wuic.MustButton;

import java.awt.event.ActionEvent;

import lib.common.R;
import lib.data.DoAbg;

public class AbgInlay extends TableListInlay {
	/**
	 * Data object of the table whose deleted rows are listed; its table name filters the list, and
	 * putBack writes restored rows into it.
	 */
	private DataObject original;
	private MustButton buttonPutBack;

	/**
	 * @param original a data object of the table whose deleted rows are listed.
	 */
	public AbgInlay(Owner owner, DataObject original, String title) {
		super(owner);
		this.original = original;
		setTitle(R.getString(title));
		// The list is filled only here, after original is set, because getWhereValues reads it;
		// automatic initial filling is switched off for this reason.
		refreshList();
	}

	protected void initCalledByColumnDataListArea() {
		setAutoInitialListFill(false);
		buttonNew.setVisible(false);
		buttonProperties.setVisible(false);
		buttonCopy.setVisible(false);
		buttonPutBack = MustButton.addNewInstanceToPanel(panelButtons, R.getString("Zuruecklegen"));
		buttonPutBack.addActionListener(this);
	}

	protected DataObject createDataObject(DataObjectConstructionDetails details) {
		return new DoAbg(details);
	}

	protected String[] getColumns() {
		return new String[] { "Bezeichnung", "AbgDatum" };
	}

	protected String getListTitle() {
		return "Papierkorb";
	}

	/**
	 * Only trash entries whose Tabelle column equals the original's table name are listed.
	 */
	protected String getWhereCondition() {
		return "Tabelle = ?";
	}

	protected Object[] getWhereValues() {
		return new Object[] { original.getTableName() };
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == buttonPutBack) {
			DoAbg doAbg = new DoAbg();
			// Each selected entry is put back on its own; the loop goes on with the next entry
			// whatever putBack returns.
			for (Identifier identifier : getSelectedIdentifiers()) {
				doAbg.putBack(identifier.getIntIdentifier(), original);
			}
			// Refreshing drops from the list the entries that putBack removed from the trash.
			refreshList();
		} else {
			super.actionPerformed(ae);
		}
	}
}
