/*
 * The editor of one catalogue record with its media items (copies), each known by its label.
 * Saving while labels are buffered adds the record's spine label to the labels to print.
 */
package lib.wui;

import de.must.dataobj.Identifier;
import de.must.wuic.GlobalInWuicStd;
import de.must.wuic.MustButton;
import de.must.wuic.StandardDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lib.common.Global;
import lib.common.Parameter;
import lib.common.R;
import lib.data.DoAbg;
import lib.data.DoAusl;
import lib.data.DoKata;
import lib.data.DoMedien;

/**
 * Form of the FIELDS columns above the record's media list, plus buttons. The modified flag
 * follows typing through the document listener and decides whether a record must be saved before a
 * media item is added.
 */
public class KataPropertyInlay extends JPanel implements DocumentListener {
	/**
	 * The order here is both the form order and the save order; each entry is a column name and
	 * also the key of its label text.
	 */
	private static final String[] FIELDS = { "MedArtKb", "RAKkurz", "Autor", "Verlag", "Ort", "Jahr", "ISBN",
			"LeihCode", "SystemId", "SignFort", "SignTeil3", "Schlagworte" };

	/**
	 * Media type preset into every new record.
	 */
	private final String medArtKb;
	private DoKata doKata = new DoKata();
	private DoMedien doMedien = new DoMedien();
	private Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();
	/**
	 * mediaLabels and mediaKeys are parallel: the list entry at index i is the MedienNi at index
	 * i. showRecord always rebuilds both together.
	 */
	private DefaultListModel<String> mediaLabels = new DefaultListModel<String>();
	private Vector<Integer> mediaKeys = new Vector<Integer>();
	private JList<String> mediaList = new JList<String>(mediaLabels);
	/**
	 * Set by any insert or remove in a field, including programmatic setText, which is why the
	 * loading methods reset it afterwards.
	 */
	private boolean modified;

	/**
	 * @param medArtKb the media type of new records.
	 */
	public KataPropertyInlay(String medArtKb) {
		super(new BorderLayout());
		this.medArtKb = medArtKb;
		// Two columns per row: label, then field.
		JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
		for (String column : FIELDS) {
			JTextField field = new JTextField(30);
			field.setName(column);
			field.getDocument().addDocumentListener(this);
			fields.put(column, field);
			form.add(new JLabel(R.getString(column)));
			form.add(field);
		}
		add(form, BorderLayout.NORTH);
		JPanel mediaPanel = new JPanel(new BorderLayout());
		mediaPanel.add(new JLabel(R.getString("Exemplare")), BorderLayout.NORTH);
		mediaPanel.add(new JScrollPane(mediaList), BorderLayout.CENTER);
		add(mediaPanel, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		MustButton.addNewInstanceToPanel(buttons, GlobalInWuicStd.getTranslation("TEXT_NEW")).addActionListener(e -> newInput());
		MustButton.addNewInstanceToPanel(buttons, GlobalInWuicStd.getTranslation("TEXT_SAVE")).addActionListener(e -> save());
		MustButton.addNewInstanceToPanel(buttons, R.getString("Neues_Exemplar")).addActionListener(
				e -> addMedium(StandardDialog.getStringInput(this, R.getString("Etikett_(leer:_neue_Nummer)"))));
		MustButton.addNewInstanceToPanel(buttons, R.getString("Exemplar_loeschen")).addActionListener(
				e -> deleteMedium());
		add(buttons, BorderLayout.SOUTH);
		// Starts the panel on an empty new record.
		newInput();
	}

	public void insertUpdate(DocumentEvent e) {
		modified = true;
	}

	public void removeUpdate(DocumentEvent e) {
		modified = true;
	}

	/**
	 * Attribute changes are not edits, so they leave modified untouched.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * True when nothing has been typed since the last new, load or successful save.
	 */
	public boolean isVacant() {
		return !modified;
	}

	public void newInput() {
		doKata.newInput();
		showRecord();
		// The media type is set after showRecord; this setText makes modified true again, so the
		// next line resets it.
		fields.get("MedArtKb").setText(medArtKb);
		modified = false;
	}

	public void loadValues(Identifier identifier) {
		doKata.load(identifier);
		showRecord();
	}

	private void showRecord() {
		for (String column : FIELDS) {
			// Filling the fields fires insert events that set modified, which is reset after the
			// media list below.
			fields.get(column).setText(doKata.getText(column));
		}
		mediaLabels.clear();
		mediaKeys.clear();
		for (Object[] row : doMedien.getRows("select MedienNi, MedienEtik from Medien where KatalogNi = ? order by MedienEtik",
				doKata.getIdentifyValueInt())) {
			mediaKeys.add(((Number) row[0]).intValue());
			// A null label is shown as "" so the label list stays aligned with mediaKeys.
			mediaLabels.addElement(row[1] == null ? "" : row[1].toString());
		}
		modified = false;
	}

	public DoKata getRecord() {
		return doKata;
	}

	/**
	 * Stores the record; a title is needed.
	 */
	public boolean save() {
		// A blank title stops the save before any value is copied into the record.
		if (fields.get("RAKkurz").getText().trim().length() == 0) {
			StandardDialog.presentText(this, new String[] { R.getString("Bitte_Titel_eingeben") });
			return false;
		}
		for (String column : FIELDS) {
			String text = fields.get(column).getText().trim();
			// Blank fields are stored as null, not as empty strings.
			doKata.setValue(column, text.length() == 0 ? null : text);
		}
		// On a failed save, modified stays as it was, so the form still counts as changed.
		if (!doKata.save()) {
			return false;
		}
		// With buffered label printing, each successful save adds the record to the labels to
		// print.
		if (Parameter.getInstance().isBufferedLabelPrint()) {
			Global.getInstance().addLabel(doKata);
		}
		modified = false;
		return true;
	}

	/**
	 * Adds a media item to the record, saved first; an empty label gets the next booking number.
	 */
	public boolean addMedium(String label) {
		// A null label (cancelled dialog) stops here. Otherwise a changed or never-loaded record
		// is saved first, so the item gets a valid KatalogNi; a failed save also stops.
		if (label == null || (modified || !doKata.isLoaded()) && !save()) {
			return false;
		}
		label = label.trim();
		// Only a typed label is checked for duplicates; an empty one gets a generated label later.
		if (label.length() > 0 && !doMedien.getRows("select MedienNi from Medien where MedienEtik = ?", label).isEmpty()) {
			StandardDialog.presentText(this, new String[] { label + ": " + R.getString("Etikett_schon_vergeben") });
			return false;
		}
		doMedien.newInput();
		doMedien.setValue("KatalogNi", doKata.getIdentifyValueInt());
		doMedien.setValue("MedienEtik", label.length() > 0 ? label : null);
		// With an empty label the item is saved first to obtain its key, and the label is built
		// from that key and saved again. If that second save fails, the item stays without a label
		// and false is returned.
		boolean saved = doMedien.save();
		if (saved && label.length() == 0) {
			doMedien.setValue("MedienEtik", Global.getInstance().getBuchungszeichen(doMedien.getIdentifyValueInt()));
			saved = doMedien.save();
		}
		// The media list is rebuilt whether or not the save succeeded.
		showRecord();
		return saved;
	}

	/**
	 * Moves the selected media item into the media trash unless it is on loan.
	 */
	public void deleteMedium() {
		int index = mediaList.getSelectedIndex();
		// Nothing happens when no item is selected.
		if (index < 0) {
			return;
		}
		// The selected index is mapped to the item's key through the parallel vector.
		int medienNi = mediaKeys.get(index);
		// An item with any loan row is never deleted; only a message is shown.
		if (!new DoAusl().getRows("select AuslNi from Ausl where MedienNi = ?", medienNi).isEmpty()) {
			StandardDialog.presentText(this, new String[] { R.getString("Exemplar_ist_verliehen") });
		} else if (StandardDialog.generalConfirme(this, new String[] { R.getString("Exemplar_loeschen") + "?" })
				&& doMedien.load(medienNi)) {
			// The trash entry is described by the item's label and the record's title.
			new DoAbg().moveToTrash(doMedien, mediaLabels.get(index) + " " + doKata.getText("RAKkurz"));
			showRecord();
		}
	}

	public void showMedium(String mediumName) {
		// Matches the exact label; an unknown label leaves the selection as it is.
		int index = mediaLabels.indexOf(mediumName);
		if (index >= 0) {
			mediaList.setSelectedIndex(index);
			mediaList.ensureIndexIsVisible(index);
		}
	}
}
