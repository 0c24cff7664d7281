/*
 * The catalogue overview: New and Properties open the record window, a record with media items
 * is not deleted; the list follows changes of the catalogue and its media items.
 */
package lib.wui;

import de.must.dataobj.DataChangeListener;
import de.must.dataobj.DataChangedEvent;
import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.dataobj.Identifier;
import de.must.wuic.StandardDialog;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import lib.common.R;
import lib.data.DoKata;
import lib.data.DoMedien;

/**
 * The catalogue list: it opens records in the shared record window, refuses to delete records that
 * still have media items, and refreshes on catalogue or media changes.
 */
public class KataInlay extends TableListInlay implements DataChangeListener {
	/**
	 * Used both to listen for media changes and to check a record's media items before deleting.
	 */
	private DoMedien doMedien;
	/**
	 * The record window's property inlay, remembered on each getRecordWindow call.
	 */
	private KataPropertyInlay propertyInlay;

	public KataInlay(Owner owner) {
		super(owner);
	}

	protected void initCalledByColumnDataListArea() {
		super.initCalledByColumnDataListArea();
		// Listening on a media data object as well lets the list refresh when items are added or
		// deleted in the record window.
		doMedien = new DoMedien();
		doMedien.addDataChangeListener(this);
		buttonCopy.setVisible(false);
		// A double click acts like the Properties button.
		selectTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					buttonProperties.doClick();
				}
			}
		});
	}

	protected DataObject createDataObject(DataObjectConstructionDetails details) {
		return new DoKata(details);
	}

	protected String[] getColumns() {
		return new String[] { "RAKkurz", "Autor", "MedArtKb", "Jahr", "SystemId", "SignFort" };
	}

	protected String getListTitle() {
		return "Katalog";
	}

	public void dataChangePerformed(DataChangedEvent dce) {
		// Refreshes on changes to Katalog or Medien; events for any other entity are ignored.
		if ("Katalog".equals(dce.getEntityName()) || "Medien".equals(dce.getEntityName())) {
			refreshList();
		}
	}

	/**
	 * Fetches, or creates, the main FrKataPrBk window and caches its property inlay for
	 * getPropertyAdministrationInlay.
	 */
	private FrKataPr getRecordWindow() {
		FrKataPr frame = FrKataPrBk.getOrCreateMainInstance(getFrame());
		propertyInlay = frame.getPropertyInlay();
		return frame;
	}

	public void open(Identifier identifier) {
		getRecordWindow().loadValues(identifier);
	}

	public KataPropertyInlay getPropertyAdministrationInlay() {
		// Uses the cached inlay when there is one, else opens the record window to get it.
		return propertyInlay != null ? propertyInlay : getRecordWindow().getPropertyInlay();
	}

	public void actionPerformed(ActionEvent ae) {
		Identifier[] selected = getSelectedIdentifiers();
		if (ae.getSource() == buttonNew) {
			// The record window starts a new record only if its current input is vacant.
			getRecordWindow().newInputIfVacant();
		} else if (ae.getSource() == buttonProperties) {
			// Only the first selected record opens.
			if (selected.length > 0) {
				open(selected[0]);
			}
		} else if (ae.getSource() == buttonDelete) {
			// All selected records are checked before any deletion; one record with a media item
			// cancels the whole deletion with a single message.
			for (Identifier identifier : selected) {
				if (!doMedien.getRows("select MedienNi from Medien where KatalogNi = ?", identifier.getIntIdentifier()).isEmpty()) {
					StandardDialog.presentText(getFrame(), new String[] { R.getString("Zuerst_die_Exemplare_loeschen") });
					return;
				}
			}
			super.actionPerformed(ae);
		} else {
			super.actionPerformed(ae);
		}
	}

	protected void free() {
		// Unregisters from the media data object before the parent frees the rest, so no refresh
		// reaches a freed list.
		doMedien.removeDataChangeListener(this);
		super.free();
	}
}
