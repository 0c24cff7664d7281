/*
 * Stand-in for the framework's UI, written from this project's calls: a list of the rows of one
 * data object, filled by a list thread, with buttons that open the record editor.
 */
package de.must.wuic;

import de.must.dataobj.DataChangedEvent;
import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.dataobj.Identifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public abstract class AbstractDataListInlay extends JPanel implements PublishableContainer, ActionListener {
	/**
	 * What holds a list: a main window, a frame or a tab inlay; it shows the list's messages.
	 */
	public interface Owner {
		void setMessageToKeep(String message);

		void resetMessage();
	}

	public class ListThread extends Thread {
		public void run() {
			fillList(this);
		}
	}

	public class SelectTable extends JTable {
		private Vector<?> toolTips;

		public SelectTable(DefaultTableModel model) {
			super(model);
		}

		public void setColumnToolTipText(Vector<?> toolTips) {
			this.toolTips = toolTips;
		}

		public String getToolTipText(MouseEvent e) {
			int column = columnAtPoint(e.getPoint());
			return toolTips != null && column >= 0 && column < toolTips.size() ? String.valueOf(toolTips.get(column)) : null;
		}

		public void addAnySelectionListener(final AnySelectionListener listener) {
			getSelectionModel().addListSelectionListener(e -> listener.selectionChanged(new AnySelectionChangedEvent(this)));
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}

	public class SelectTableModel extends DefaultTableModel {
		private Vector<Identifier> identifiers = new Vector<Identifier>();

		public SelectTableModel(String[] columnNames) {
			super(columnNames, 0);
		}

		public void addIndexedRow(final Object[] values, final Identifier identifier) {
			onEventThread(() -> {
				identifiers.add(identifier);
				addRow(values);
			});
		}

		public Identifier getIdentifier(int row) {
			return identifiers.get(row);
		}

		void clear() {
			identifiers.clear();
			setRowCount(0);
		}
	}

	protected Owner owner;
	protected SelectTable selectTable;
	protected SelectTableModel selectTableModel;
	protected JPanel panelTop = new JPanel(new BorderLayout());
	protected JPanel panelSelectButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
	protected JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
	protected MustButton buttonNew = new MustButton(getTranslation("TEXT_NEW"));
	protected MustButton buttonProperties = new MustButton(getTranslation("TEXT_PROPERTIES"));
	protected MustButton buttonCopy = new MustButton(getTranslation("TEXT_COPY"));
	protected MustButton buttonDelete = new MustButton(getTranslation("TEXT_DELETE"));
	/**
	 * One more than the rows the list thread has filled.
	 */
	protected int listIndex;

	private String title = "";
	private boolean autoInitialListFill = true;
	private int listThreadPriority = Thread.NORM_PRIORITY;
	private JLabel statusLabel;
	private DataObject listDataObject;
	private ListThread listThread;
	private final Object listLock = new Object();
	private volatile boolean refillWanted;

	public AbstractDataListInlay(Owner owner) {
		super(new BorderLayout());
		this.owner = owner;
		selectTableModel = new SelectTableModel(getColumnNames());
		selectTable = new SelectTable(selectTableModel);
		add(panelTop, BorderLayout.NORTH);
		panelTop.add(panelSelectButtons, BorderLayout.CENTER);
		add(new JScrollPane(selectTable), BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
		for (MustButton button : new MustButton[] { buttonNew, buttonProperties, buttonCopy, buttonDelete }) {
			panelButtons.add(button);
			button.addActionListener(this);
		}
		initCalledByColumnDataListArea();
		if (autoInitialListFill) {
			refreshList();
		}
	}

	protected abstract void initCalledByColumnDataListArea();

	protected abstract String[] getColumnNames();

	protected abstract DataObject createListDataObjects(DataObjectConstructionDetails dodDetails);

	protected abstract String getSelectionFields();

	protected abstract String getWhereCondition();

	protected abstract String getOrderByFields();

	protected Object[] getWhereValues() {
		return new Object[0];
	}

	public abstract Object[] getRowObjects();

	private static void onEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window instanceof AbstractDataListFrame) {
			((AbstractDataListFrame) window).setTitle(title);
		}
		for (Component c = this; c != null; c = c.getParent()) {
			if (c.getParent() instanceof JTabbedPane tabs && c instanceof PublishableContainer p
					&& title.startsWith(p.getTitle())) { // e.g. the Konto tab, not the Ausleihe tab
				tabs.setTitleAt(tabs.indexOfComponent(c), title);
			}
		}
	}

	public String getTranslation(String key) {
		return GlobalInWuicStd.getTranslation(key);
	}

	protected void setAutoInitialListFill(boolean autoInitialListFill) {
		this.autoInitialListFill = autoInitialListFill;
	}

	protected void setListThreadPriority(int priority) {
		listThreadPriority = priority;
	}

	protected void setPreferredColumnWidth(Vector<?> widths) {
		for (int i = 0; i < widths.size() && i < selectTable.getColumnCount(); i++) {
			selectTable.getColumnModel().getColumn(i).setPreferredWidth(((Number) widths.get(i)).intValue());
		}
	}

	protected void setMaxColumnWidth(int column, int width) {
		selectTable.getColumnModel().getColumn(column).setMaxWidth(width);
	}

	protected void setInitialXLocation(int x) {
	}

	protected void setInitialYLocation(int y) {
	}

	protected MustButton createButton(String icon, String text, String toolTip) {
		return MustButton.create(icon, text, null, toolTip);
	}

	protected void buildStatusLabel() {
		JPanel panelBottom = new JPanel(new BorderLayout());
		panelBottom.add(panelButtons);
		panelBottom.add(statusLabel = new JLabel(" "), BorderLayout.SOUTH);
		add(panelBottom, BorderLayout.SOUTH);
	}

	public void setMessage(String message) {
		resetMessage();
		setMessageToKeep(message);
	}

	public void setMessageToKeep(final String message) {
		if (statusLabel != null) {
			onEventThread(() -> statusLabel.setText(statusLabel.getText().trim().length() == 0 ? message
					: statusLabel.getText() + " - " + message));
		} else if (owner != null) {
			onEventThread(() -> owner.setMessageToKeep(message));
		}
	}

	public void resetMessage() {
		if (statusLabel != null) {
			statusLabel.setText(" ");
		} else if (owner != null) {
			owner.resetMessage();
		}
	}

	public Frame getFrame() {
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window == null && owner instanceof Component) {
			window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor((Component) owner);
		}
		return window instanceof Frame ? (Frame) window : null;
	}

	public void generalActionBeginnung() {
		resetMessage();
	}

	public void generalActionEnding() {
	}

	public Identifier[] getSelectedIdentifiers() {
		int[] rows = selectTable.getSelectedRows();
		Identifier[] identifiers = new Identifier[rows.length];
		for (int i = 0; i < rows.length; i++) {
			identifiers[i] = selectTableModel.getIdentifier(rows[i]);
		}
		return identifiers;
	}

	public void refreshList() {
		synchronized (listLock) {
			if (listThread != null) {
				refillWanted = true; // the running fill starts the next one
			} else {
				startListThread();
			}
		}
	}

	private void startListThread() {
		listThread = new ListThread();
		listThread.setPriority(listThreadPriority);
		listThread.start();
	}

	public void refreshList(DataChangedEvent event) {
		refreshList();
	}

	public void waitForListFill() throws InterruptedException {
		for (Thread thread = listThread; thread != null && thread.isAlive(); thread = listThread) {
			thread.join();
		}
	}

	/**
	 * One fill at a time: the fills share the list's data object; a refresh asked for meanwhile
	 * fills again.
	 */
	private void fillList(ListThread lt) {
		try {
			getListDataObject();
			onEventThread(() -> selectTableModel.clear());
			beginListFill();
			listDataObject.select(getSelectionFields(), getWhereCondition(), getOrderByFields(), getWhereValues());
			while (listDataObject.nextRow()) {
				selectTableModel.addIndexedRow(getRowObjects(), listDataObject.getIdentifier());
				listIndex++;
			}
			listDataObject.closeQuery();
			if (!refillWanted) { // else the next fill reports
				endOfListThread(lt);
			}
			onEventThread(() -> repaintSelectTable());
		} finally {
			synchronized (listLock) {
				listThread = null;
				if (refillWanted) {
					refillWanted = false;
					startListThread();
				}
			}
		}
	}

	protected void beginListFill() {
		listIndex = 1;
	}

	protected void endOfListThread(ListThread lt) {
		if (listIndex > 1) {
			setMessageToKeep((listIndex - 1) + " " + getTranslation("TEXT_ENTRIES"));
		} else if (getNotFoundNotification().length() > 0) {
			setMessageToKeep(getNotFoundNotification());
		}
		completeListFill();
	}

	protected void completeListFill() {
	}

	protected String getNotFoundNotification() {
		return getTranslation("TEXT_NOTHING_FOUND");
	}

	protected void repaintSelectTable() {
		selectTable.repaint();
	}

	public boolean reactivate() {
		return true;
	}

	public boolean deactivate() {
		return true;
	}

	public void open(int mode) {
		if (mode == 1) {
			actionPerformed(new ActionEvent(buttonNew, ActionEvent.ACTION_PERFORMED, "New"));
		}
	}

	private synchronized DataObject getListDataObject() {
		if (listDataObject == null) {
			listDataObject = createListDataObjects(new DataObjectConstructionDetails(null));
		}
		return listDataObject;
	}

	protected DataObject createEditDataObject() {
		try {
			return getListDataObject().getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		int row = selectTable.getSelectedRow();
		if (source == buttonNew) {
			new RecordEditor(getFrame(), createEditDataObject(), null, false, this::refreshList).setVisible(true);
		} else if ((source == buttonProperties || source == buttonCopy) && row >= 0) {
			new RecordEditor(getFrame(), createEditDataObject(), selectTableModel.getIdentifier(row),
					source == buttonCopy, this::refreshList).setVisible(true);
		} else if (source == buttonDelete && row >= 0
				&& StandardDialog.generalConfirme(getFrame(), new String[] { getTranslation("TEXT_DELETE") + "?" })) {
			DataObject dataObject = createEditDataObject();
			for (Identifier identifier : getSelectedIdentifiers()) {
				dataObject.delete(identifier.getIntIdentifier());
			}
			dataObject.free();
			refreshList();
		}
	}

	protected void free() {
		if (listDataObject != null) {
			listDataObject.free();
		}
	}
}
