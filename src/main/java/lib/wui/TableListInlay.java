/*
 * The list of a simple table: the screen names its data object and the columns to list; New,
 * Properties, Copy and Delete work through the generic record editor.
 */
package lib.wui;

import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.wuic.AbstractDataListInlay;

import java.util.function.Function;

import lib.common.R;

/**
 * A subclass, or create with a factory, names a data object, its columns and a title key. The base
 * list then selects exactly those columns, sorts by the first one and shows their values row by
 * row. createListDataObjects keeps the object it builds, and getRowObjects reads every column from
 * that same object, so rows can be read only after the list has created it. Column headers and the
 * title are resource strings looked up by the column names and the title key.
 */
public abstract class TableListInlay extends AbstractDataListInlay {
	private DataObject dataObject;

	public TableListInlay(Owner owner) {
		super(owner);
	}

	protected abstract DataObject createDataObject(DataObjectConstructionDetails details);

	protected abstract String[] getColumns();

	protected String[] getColumnNames() {
		// The array is cloned so that translating the headers leaves the column names used in the
		// query untouched; create hands out the caller's own array.
		String[] names = getColumns().clone();
		for (int i = 0; i < names.length; i++) {
			names[i] = R.getString(names[i]);
		}
		return names;
	}

	protected abstract String getListTitle();

	public static TableListInlay create(Owner owner, final String title,
			final Function<DataObjectConstructionDetails, DataObject> factory, final String... columns) {
		return new TableListInlay(owner) {
			protected DataObject createDataObject(DataObjectConstructionDetails details) {
				return factory.apply(details);
			}

			protected String[] getColumns() {
				return columns;
			}

			protected String getListTitle() {
				return title;
			}
		};
	}

	protected void initCalledByColumnDataListArea() {
		setTitle(R.getString(getListTitle()));
	}

	public void refreshList() {
		resetMessage(); // the new count replaces the last one
		super.refreshList();
	}

	public boolean reactivate() {
		refreshList();
		return true;
	}

	protected DataObject createListDataObjects(DataObjectConstructionDetails details) {
		return dataObject = createDataObject(details);
	}

	protected String getSelectionFields() {
		return String.join(", ", getColumns());
	}

	protected String getWhereCondition() {
		return null;
	}

	protected String getOrderByFields() {
		// At least one column is required, because an empty array throws here.
		return getColumns()[0];
	}

	public Object[] getRowObjects() {
		Object[] values = new Object[getColumns().length];
		for (int i = 0; i < values.length; i++) {
			values[i] = dataObject.getValue(getColumns()[i]);
		}
		return values;
	}
}
