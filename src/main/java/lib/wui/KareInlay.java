/*
 * Search of the catalogue: each typed word must appear in the title, author, catchwords, ISBN or
 * the label of a media item of the record.
 */
package lib.wui;

import de.must.wuic.MustButton;

import java.util.Vector;

import javax.swing.JTextField;

import lib.common.R;

/**
 * Catalogue list that stays empty until a search, filtering by the typed words instead of showing
 * all records.
 */
public class KareInlay extends KataInlay {
	/**
	 * Matches one word, lowercased, with its five placeholders in this order; the last one finds
	 * the record through the label of any of its media items.
	 */
	private static final String WORD_CONDITION = "(lower(RAKkurz) like ? or lower(Autor) like ? or lower(Schlagworte) like ?"
			+ " or lower(ISBN) like ? or KatalogNi in (select m.KatalogNi from Medien m where lower(m.MedienEtik) like ?))";

	private JTextField searchField;

	public KareInlay(Owner owner) {
		super(owner);
	}

	protected void initCalledByColumnDataListArea() {
		super.initCalledByColumnDataListArea();
		// Stops the parent from filling the list on opening, so the first query runs only on a
		// search.
		setAutoInitialListFill(false);
		// New and Delete are hidden because this list is for finding records, not for keeping
		// them.
		buttonNew.setVisible(false);
		buttonDelete.setVisible(false);
		searchField = new JTextField(30);
		// Enter in the field and the Search button both run the same refresh.
		searchField.addActionListener(e -> refreshList());
		panelSelectButtons.add(searchField);
		MustButton.addNewInstanceToPanel(panelSelectButtons, R.getString("Suchen")).addActionListener(e -> refreshList());
	}

	protected String getListTitle() {
		return "Recherche";
	}

	public void search(String words) {
		searchField.setText(words);
		refreshList();
	}

	private String[] getWords() {
		String text = searchField.getText().trim().toLowerCase();
		// Text with only spaces gives no words; several spaces between words count as one
		// separator.
		return text.length() == 0 ? new String[0] : text.split("\\s+");
	}

	protected String getWhereCondition() {
		// One condition per word, joined with "and", so a record must match every word; no words
		// give an empty condition.
		return String.join(" and ", java.util.Collections.nCopies(getWords().length, WORD_CONDITION));
	}

	protected Object[] getWhereValues() {
		Vector<Object> values = new Vector<Object>();
		for (String word : getWords()) {
			// Five copies fill the five placeholders of each word's condition in order, e.g. "anne
			// frank" gives "%anne%" five times and then "%frank%" five times. A typed % or _ acts
			// as a like wildcard.
			for (int i = 0; i < 5; i++) {
				values.add("%" + word + "%");
			}
		}
		return values.toArray();
	}

	/**
	 * Data changes are ignored here, so the results change only on a new search.
	 */
	public void dataChangePerformed(de.must.dataobj.DataChangedEvent dce) {
	}

	public boolean reactivate() {
		return true; // the list fills on a search only
	}
}
