/*
 * The readers with their groups, block and message; a deleted reader goes to the reader trash,
 * unless he still has loans.
 */
package lib.wui;

import de.must.dataobj.DataChangeListener;
import de.must.dataobj.DataChangedEvent;
import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.dataobj.Identifier;
import de.must.wuic.StandardDialog;

import java.awt.event.ActionEvent;

import lib.common.R;
import lib.data.DoAbg;
import lib.data.DoAusl;
import lib.data.DoAuslGru;
import lib.data.DoLeser;
import lib.data.DoLeserGru;
import lib.data.DoSperrung;

/**
 * The reader list, showing group, loan group and block names, sorted by surname and first name.
 * Deleting moves readers to the trash, skipping any reader who still has loans.
 */
public class LeserInlay extends TableListInlay implements DataChangeListener {
	public LeserInlay(Owner owner) {
		super(owner);
	}

	protected void initCalledByColumnDataListArea() {
		super.initCalledByColumnDataListArea();
		// The subselects in getSelectionFields read the LeserGru, AuslGru and Sperrung tables.
		for (DataObject dataObject : new DataObject[] { new DoLeserGru(), new DoAuslGru(), new DoSperrung() }) {
			dataObject.free(); // the tables the list names exist now
		}
		// Registers for reader changes so edits made elsewhere refresh this list.
		new DoLeser().addDataChangeListener(this);
	}

	protected DataObject createDataObject(DataObjectConstructionDetails details) {
		return new DoLeser(details);
	}

	protected String[] getColumns() {
		// The last three names are the aliases of the subselects in getSelectionFields.
		return new String[] { "AusweisId", "Nachname", "Vorname", "LeserGruBz", "AuslGruBz", "SperrungBz", "Nachricht" };
	}

	protected String getListTitle() {
		return "Leserbestand";
	}

	/**
	 * Each name comes from a correlated subselect, so a reader without a group or block is still
	 * listed, with null in that column.
	 */
	protected String getSelectionFields() {
		return "AusweisId, Nachname, Vorname, Nachricht"
				+ ", (select g.LeserGruBz from LeserGru g where g.LeserGruNi = Leser.LeserGruNi) as LeserGruBz"
				+ ", (select a.AuslGruBz from AuslGru a where a.AuslGruNi = Leser.AuslGruNi) as AuslGruBz"
				+ ", (select s.SperrungBz from Sperrung s where s.SperrungNi = Leser.SperrungNi) as SperrungBz";
	}

	protected String getOrderByFields() {
		return "Nachname, Vorname";
	}

	public void dataChangePerformed(DataChangedEvent dce) {
		// Only changes to Leser refresh the list.
		if ("Leser".equals(dce.getEntityName())) {
			refreshList();
		}
	}

	public void actionPerformed(ActionEvent ae) {
		// Buttons other than Delete keep the parent's behaviour.
		if (ae.getSource() != buttonDelete) {
			super.actionPerformed(ae);
		} else if (getSelectedIdentifiers().length > 0
				&& StandardDialog.generalConfirme(getFrame(), new String[] { getTranslation("TEXT_DELETE") + "?" })) {
			DoLeser doLeser = new DoLeser();
			for (Identifier identifier : getSelectedIdentifiers()) {
				// A reader with loans gets a message and is kept; the other selected readers are
				// still moved to the trash.
				if (!new DoAusl().getRows("select AuslNi from Ausl where LeserNi = ?", identifier.getIntIdentifier()).isEmpty()) {
					StandardDialog.presentText(getFrame(), new String[] { R.getString("Leser_hat_noch_Ausleihen") });
				} else if (doLeser.load(identifier)) {
					// The trash entry is described by the reader's titled full name with card id.
					new DoAbg().moveToTrash(doLeser, doLeser.getTitledFullNameWithAusweisId().trim());
				}
			}
			doLeser.free();
			// Refreshes once after the loop, so the trashed readers leave the list.
			refreshList();
		}
	}

	protected void free() {
		// Undoes the registration made in initCalledByColumnDataListArea before the parent frees
		// the rest.
		new DoLeser().removeDataChangeListener(this);
		super.free();
	}
}
