/*
 * Shows the loan account of the session's current reader as a table of borrowed media, one row per
 * loan, and offers actions on those loans: prolonging, changing the lender, printing, copying to
 * the clipboard, reservations, and reminders or invoices. The base list inlay fetches the loan
 * rows using the selection fields, reader filter and ordering given here, and turns each row into
 * table cells through getRowObjects. When that fetch ends, endOfListThread appends loans that are
 * held against a catalog entry with no media item. Listeners on the current reader and on loan
 * data trigger refreshes, but only while the inlay is active. refresh then rebuilds the title,
 * block warnings and message from the reader record.
 */
package lib.wui;

import de.must.dataobj.DataChangeListener;
import de.must.dataobj.DataChangedEvent;
import de.must.dataobj.DataObject;
import de.must.dataobj.DataObjectConstructionDetails;
import de.must.dataobj.DataSelectionEvent;
import de.must.dataobj.DataSelectionListener;
import de.must.dataobj.WhereCondition;
import de.must.print.TableToClipboard;
import de.must.util.DateString;
import de.must.wuic.AbstractDataListFrame;
import de.must.wuic.AbstractDataListInlay;
import de.must.wuic.AnySelectionChangedEvent;
import de.must.wuic.AnySelectionListener;
import de.must.wuic.DefaultDateCellRenderer;
import de.must.wuic.DefaultNumberCellRenderer;
import de.must.wuic.MustButton;
import de.must.wuic.MustPopupMenu;
import de.must.wuic.StandardDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import lib.actions.AccountPrintAction;
import lib.common.DesktopExtendedSessionResources;
import lib.common.ExtendedDataObjectConstructionDetails;
import lib.common.Global;
import lib.common.LendTransaction;
import lib.common.Parameter;
import lib.common.R;
import lib.common.SessionUtil;
import lib.data.A;
import lib.data.DoAusl;
import lib.data.DoAuslGru;
import lib.data.DoAuslK;
import lib.data.DoKata;
import lib.data.DoMedien;
import lib.data.DoSperrung;

public class AccountInlay extends LoanStuffInlay
{
    /**
     * Session resources; the current reader held here drives the list filter, the title and which
     * buttons are enabled.
     */
    private DesktopExtendedSessionResources
        esr;

    private LendTransaction
        lendTransaction;

    /**
     * doAuslForListing is the cursor the list fill reads rows from, while doAuslTransaction loads
     * single loans for prolongation and carries the change listener.
     */
    private DoAusl
        doAuslForListing,
        doAuslTransaction;

    /**
     * Loans recorded against a catalog entry rather than a media item; this object is replaced in
     * createListDataObjects.
     */
    private DoAuslK
        doAuslK;

    private DoMedien
        doMedien;

    private DoKata
        doKata;

    private DoAuslGru
        doAuslGru;

    /**
     * Set in getColumnNames and read afterwards when building widths, tooltips, renderers and row
     * values, so every column list here must follow the same order.
     */
    private boolean
        showReservations,
        showProlong;

    /**
     * Number of catalog-only loans appended by endOfListThread, used by setMessageToKeep to
     * correct the total shown.
     */
    private int
        countLoansWithoutMediaItem;

    private DataSelectionListener
        currentReaderSelectionListener;

    private DataChangeListener
        lendChangeListener;

    /**
     * Window brought to the front after each repaint of the table when it is set.
     */
    Window
        primeWindow;

    private MustButton
        buttonProlong,
        buttonReservation,
        buttonPrint,
        buttonClipboard,
        buttonReminder,
        buttonInvoice,
        buttonReaderAdm;

    /**
     * Gates both listeners: reader changes and loan data changes only cause refreshes while this
     * is true.
     */
    private boolean
        active;

    /**
     * Overdue loans counted during one list fill; reset in beginListFill.
     */
    private  int
        countDelayed;

    /**
     * Set by identifyReader so that the next refreshList keeps the message instead of clearing it.
     */
    private boolean
        selfCausedRefresh;


    /**
     * Renders the due date column: dates earlier than the creation moment of the renderer appear
     * white on red, later ones use normal colours.
     */
    private class Renderer extends DefaultTableCellRenderer
    {
        /**
         * Fixed when the renderer is built, so rows are compared against that moment rather than
         * the time of painting.
         */
        long
            today = System.currentTimeMillis();

        public Renderer()
        {
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Renderer
                renderer = (Renderer) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            Date
                date;
            // Non-date values, such as a null due date, keep the default rendering from the
            // superclass.
            if (value instanceof Date)
            {
                date = (Date) value;
                renderer.setText(new DateString(date).getEditableDateStringShort());
                if (date.getTime() < today)
                {
                    renderer.setForeground(Color.WHITE);
                    renderer.setBackground(Color.RED);
                }
                else
                {
                    // Only the foreground is changed for selected rows, so the selection
                    // background set by the superclass stays visible.
                    if (selectTable.isRowSelected(row))
                    {   // selected Rows
                        renderer.setForeground(Color.WHITE);
                    }
                    else
                    {   // other Rows
                        renderer.setForeground(Color.BLACK);
                        renderer.setBackground(Color.WHITE);
                    }
                }
            }
            return renderer;
        }
    }

    public AccountInlay(AbstractDataListInlay.Owner owner, DesktopExtendedSessionResources esr)
    {
        super(owner);

        this.esr = esr;

// -----------------------------------------------------------------------------------------------------------------------------------------
        esr.getCurrentReader().addDataSelectionListener(currentReaderSelectionListener = new DataSelectionListener()
        {
            // Reacts to a change of the current reader, for example after a barcode scan elsewhere
            // in the session.
            public void DataSelectionPerformed(DataSelectionEvent dse)
            {
                if (active)
                {
                    resetMessage();

                    // The grandparent container tells where the inlay is embedded; when it is a
                    // VerlaengerungTabInlay, only the title and warnings are updated and the list
                    // is not reloaded.
                    Container
                        parent = getParent();
                    if (parent != null)
                    {
                        parent = parent.getParent();
                    }
                    Class
                        parentClass = null;
                    if (parent != null)
                    {
                        parentClass = parent.getClass();
                    }
                    refresh(!VerlaengerungTabInlay.class.equals(parentClass));
                }
            }
        });

        // If a reader is already identified when the inlay is built, the account is shown at once;
        // otherwise the list stays empty until a reader is selected.
        if (esr.getCurrentReader().getIdentifyValueInt() > 0)
        {
            refresh();
        }
    }

    protected void initCalledByColumnDataListArea()
    {
        // Builds the table layout and all buttons; this relies on getColumnNames having set
        // showReservations and showProlong.
        setTitle(R.getString("Konto"));

        lendTransaction = Global.getInstance().getLendTransaction(GlobalInWui.getInstance());
        doAuslTransaction = new DoAusl();
        doAuslK = new DoAuslK();
        doAuslGru = new DoAuslGru();

        // The list is filled only through refresh, because it needs an identified reader.
        setAutoInitialListFill(false);

        // Preferred widths in column order: media type, optional reservations, title, barcode,
        // loan date, due date, optional prolongations.
        Vector
            columnWidths = new Vector();
        columnWidths.add(new Integer(35));
        if (showReservations)
            columnWidths.add(new Integer(20));
        columnWidths.add(new Integer(180));
        columnWidths.add(new Integer(80));
        columnWidths.add(new Integer(70));
        columnWidths.add(new Integer(70));
        if (showProlong)
            columnWidths.add(new Integer(40));
        setPreferredColumnWidth(columnWidths);

        // Walks the column index in step with the optional columns. With reservations, 0 is media
        // type, 1 is reservations, and the +=2 skips the title to reach barcode at 3. Without
        // reservations, barcode is at 2.
        int
            columnIndex = 0;
        setMaxColumnWidth(columnIndex, 40);   // Medienart
        if (showReservations)
        {
            setMaxColumnWidth(++columnIndex, 50);   // Vormerkungen
        }
        columnIndex += 2;   // title column gets no maximum
        setMaxColumnWidth(columnIndex, 150);   // Barcode
        setMaxColumnWidth(++columnIndex, 90);   // Ausleihdatum
        setMaxColumnWidth(++columnIndex, 90);   // Rueckgabe

        if (Parameter.getInstance().getValueAsBoolean(Parameter.SHOW_PROLONG))
        {
            setMaxColumnWidth(++columnIndex, 50);   // Verlaengerungen
            selectTable.getColumnModel().getColumn(columnIndex).setCellRenderer(new DefaultNumberCellRenderer());   // int
        }

        Vector
            toolTips = new Vector();
        toolTips.add(R.getString("Medienart"));
        if (showReservations)
            toolTips.add(R.getString("Vormerkungen"));
        toolTips.add(R.getString("Titel"));
        toolTips.add(R.getString("Medien-Etikett"));
        toolTips.add(R.getString("Ausgeliehen"));
        toolTips.add(R.getString("Rueckgabe-Datum"));
        if (Parameter.getInstance().getValueAsBoolean(Parameter.SHOW_PROLONG))
            toolTips.add(R.getString("Verlaengerungen"));
        selectTable.setColumnToolTipText(toolTips);

        selectTable.setPreferredScrollableViewportSize(new Dimension(500, 100));

        // Multiple selection lets one prolongation or lender change act on several loans at once.
        selectTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        selectTable.addAnySelectionListener(new AnySelectionListener()
        {
            public void selectionChanged(AnySelectionChangedEvent ace)
            {
                // Prolongation works on any number of selected rows, while editing the due date
                // through properties needs exactly one.
                buttonProlong.setEnabled(selectTable.getSelectedRowCount() >= 1);
                buttonProperties.setEnabled(selectTable.getSelectedRowCount() == 1);
            }
        });

        setInitialXLocation(150);
        setInitialYLocation(500);
        setListThreadPriority(Thread.MIN_PRIORITY);


        // Positions the two date renderers after the optional reservations column. With
        // reservations the loan date is at column 4 and the due date at 5; without it they are at
        // 3 and 4.
        columnIndex = 2;
        if (showReservations)
            columnIndex++;
        selectTable.getColumnModel().getColumn(++columnIndex).setCellRenderer(new DefaultDateCellRenderer());
        selectTable.getColumnModel().getColumn(++columnIndex).setCellRenderer(new Renderer());

        // The generic select buttons and the copy and delete buttons have no use on a loan account
        // and are removed.
        panelTop.remove(panelSelectButtons);

        panelButtons.remove(buttonCopy);
        panelButtons.remove(buttonDelete);

        buttonProperties.setToolTipText(R.getString("Rueckgabedatum_aendern"));
        // The same rule as the prolongation branch below: users allowed to prolong freely, or the
        // default user group "1", may set a due date directly.
        buttonProperties.setVisible(GlobalInWui.getInstance().getCurrentUser().mayProlongFreely() ||
            "1".equals(Parameter.getInstance().getDefaultUserGroup()));

        buttonProlong = new MustButton(R.getString("Verlaengerung"));
        buttonProlong.setEnabled(false);
        panelButtons.add(buttonProlong, 2);
        buttonProlong.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                generalActionBeginnung();

                // Checks every selected loan before anything changes: reaching the prolongation
                // limit on any one of them blocks the whole action, and a reservation on any one
                // asks for confirmation.
                int
                    maxProlongations = Parameter.getInstance().getValueAsInt(Parameter.PROLONGATION_MAX_AMOUNT),
                    selected;
                boolean
                    getVerl = maxProlongations != 99999,   // _99999_ means _without limitation_
                    reserved = false,
                    reachedMax = false;
                int[]
                    identifiers = new int[selectTable.getSelectedRowCount()];
                for (selected = 0; selected < selectTable.getSelectedRowCount(); selected++)
                {
                    // Maps each selected view row to its loan identifier through the table model.
                    identifiers[selected] = selectTableModel.getIdentifier(selectTable.getSelectedRows()[selected]).getIntIdentifier();
                    if (lendTransaction.isReservedMedium(identifiers[selected]))
                    {
                        reserved = true;
                    }
                    // The counter check is skipped when the configured maximum is 99999, because
                    // that value means no limit.
                    if (getVerl)
                    {
                        doAuslTransaction.load(identifiers[selected]);
                        if (!lendTransaction.isProlongableDueToCounter(doAuslTransaction))
                        {
                            reachedMax = true;
                        }
                    }
                }
                boolean
                    go = true;
                if (reachedMax)
                {
                    Global.getInstance().playSoundConcerning(Global.SOUND_BAD_NBR);
                    setMessageToKeep(R.getString("Maximale_Anzahl_von_Verlaengerungen_erreicht") + ": " + maxProlongations);
                    go = false;
                }
                if (reserved)
                {
                    Global.getInstance().playSoundConcerning(Global.SOUND_FOR_OTHER);

                    if (!StandardDialog.generalConfirme(getFrame(), R.getString("Titel_ist_vorgemerkt"),
                                                        new String[] {R.getString("Titel_ist_vorgemerkt"), R.getString("Trotzdem_verlaengern?")}))
                    {
                        go = false;
                    }
                }

                if (go)
                {
                    // Privileged users pick a target date in a dialog, and all selected loans are
                    // prolonged to that date in one transaction call; cancelling the dialog
                    // changes nothing.
                    if (esr.getCurrentUser().mayProlongFreely() ||
                        "1".equals(Parameter.getInstance().getDefaultUserGroup()))
                    {
                        DlProlongUntil
                            dlProlongUntil;
                        dlProlongUntil = DlProlongUntil.getInstance(getFrame());
                        dlProlongUntil.setVisible(true);
                        if (!dlProlongUntil.isCanceled())
                        {
                            lendTransaction.prolong(identifiers, dlProlongUntil.getDate(), esr.getCurrentReader());
                            setMessage(R.getString("Medium_verlaengert"));
                        }
                    }
                    else
                    {
                        // Other users get the standard prolongation applied to each loan in turn.
                        for (selected = 0; selected < identifiers.length; selected++)
                        {
                            doAuslTransaction.prolong(identifiers[selected]);
                        }
                    }
                }
            }
        });

        selectTable.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent mousE)
            {
                // The right-click menu offers moving the selected loans to another reader; its
                // item sends "changeLenderAction" to actionPerformed.
                if (SwingUtilities.isRightMouseButton(mousE))
                {
                    MustPopupMenu
                        popupMenu = new MustPopupMenu(AccountInlay.this, selectTable);
                    if (selectTable.getSelectedRowCount() > 0)
                    {
                        popupMenu.addMenuItem(R.getString("Umbuchen")+"...", "changeLenderAction");
                    }
                    if (popupMenu.getComponentCount() > 0)
                    {   // at least one entry
                        Point
                            ownOnScreenLocation = GlobalInWui.getInstance().getAbsoluteLocationOf(selectTable);
                        // Converts the click point to screen coordinates and shifts the menu 20
                        // pixels right and 10 up from the pointer.
                        popupMenu.setLocation(new Point((int) (ownOnScreenLocation.getX() + mousE.getPoint().getX() + (20.0)),
                                                        (int) (ownOnScreenLocation.getY() + mousE.getPoint().getY() - (10.0))));
                        popupMenu.setVisible(true);
                    }
                }
            }
        });

        buttonPrint = createButton("Print24.gif", "Pri", R.getString("Konto-Druck"));
        buttonPrint.setEnabled(false);
        panelButtons.add(buttonPrint);
        buttonPrint.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                generalActionBeginnung();
                setMessage(R.getString("Kontodruck_veranlasst"));
                new AccountPrintAction(esr.getCurrentReader().getIdentifyValueInt(), getFrame()).run();
                // Records that the account has been printed, so it is no longer flagged as
                // unprinted.
                Global.getInstance().lastLeserLoanNotPrinted = 0;
            }
        });

        buttonClipboard = createButton("Paste24.gif", "Clp", R.getString("Uebertraegt_Konto-Daten_ins_Clipboard"));
        buttonClipboard.setEnabled(false);
        panelButtons.add(buttonClipboard);
        buttonClipboard.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                generalActionBeginnung();
                // Copies the visible table with its column names, built by getColumnNames, to the
                // system clipboard.
                new TableToClipboard(R.getString("Konto"), "Perpustakaan", selectTable, getColumnNames());
                setMessage(R.getString("Kontodaten_sind_im_Clipboard"));
            }
        });

        // Reminder and invoice buttons exist only with the invoice module or cloud; elsewhere they
        // stay null, which controlUIbyReaderIdentification allows for.
        if (Global.isInvoiceModuleOrCloud())
        {
            buttonReminder = new MustButton(R.getString("Mahn"));
            buttonReminder.setEnabled(false);
            buttonReminder.setToolTipText(R.getString("Mahnung_drucken"));
            panelButtons.add(buttonReminder);
            buttonReminder.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    generalActionBeginnung();
                    new FrSbDue(getFrame()).present(esr.getCurrentReader().getIdentifyValueInt());
                }
            });
        }

        if (Global.isInvoiceModuleOrCloud())
        {
            buttonInvoice = new MustButton(R.getString("Rech"));
            buttonInvoice.setEnabled(false);
            buttonInvoice.setToolTipText(R.getString("Rechnung_drucken"));
            panelButtons.add(buttonInvoice);
            buttonInvoice.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    generalActionBeginnung();
                    new FrSbInvoiceDue(getFrame()).present(esr.getCurrentReader().getIdentifyValueInt());
                }
            });
        }

        buttonReservation = new MustButton(R.getString("Vormerkungen"));
        buttonReservation.setEnabled(false);
        panelButtons.add(buttonReservation);
        buttonReservation.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                generalActionBeginnung();
                new FrReservationsOfUsers(getFrame(), esr.getCurrentReader().getIdentifyValueInt()).setVisible(true);
            }
        });

        // The change-reader button is left out when the owner is a LeserPropertyAndAccountInlay,
        // or a class whose name starts with that name, and is shown only with menu entitlement 4.
        if (!owner.getClass().getName().startsWith(LeserPropertyAndAccountInlay.class.getName()))
        {
            if (Main.getMainMenu().isEntitled(4))
            {
                MustButton
                    changeReaderButton;
                changeReaderButton = new MustButton(R.getString("Leserwechsel"));
                changeReaderButton.setToolTipText(R.getString("Konto_eines_anderen_Lesers_anzeigen"));
                panelButtons.add(changeReaderButton);
                changeReaderButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        generalActionBeginnung();
                        // The list is refreshed even if identification is cancelled, and then
                        // shows the reader that is still current.
                        identifyReader();
                        refresh();
                    }
                });
                changeReaderButton.setMnemonic("F7");
            }
        }

        if (!(getFrame() instanceof AbstractDataListFrame) && !(owner instanceof AccountTabInlay))
        {
            buildStatusLabel();
        }

        // Any change to the loan table or to the catalog-only loan table reloads the list while
        // the inlay is active, so prolongations and lender changes show up at once.
        doAuslTransaction.addDataChangeListener(lendChangeListener = new DataChangeListener()
        {
            public void dataChangePerformed(DataChangedEvent dce)
            {
                if ((dce.getEntityName().equals(doAuslTransaction.getTableName())) ||
                    (dce.getEntityName().equals(doAuslK.getTableName())))
                {
                    if (active)
                    {
                        refreshList(dce);
                    }
                }
            }
        });
    }

    protected String[] getColumnNames()
    {
        // Reservations are hidden when the usage parameter is "learnAid"; both flags decide the
        // optional columns everywhere else in the class.
        showReservations = !"learnAid".equals(Parameter.getInstance().getValue(Parameter.USAGE));
        showProlong = Parameter.getInstance().getValueAsBoolean(Parameter.SHOW_PROLONG);

        Vector
            names = new Vector();
        names.add(R.getString("MA"));
        if (showReservations)
            names.add(R.getString("V"));
        names.add(R.getString("Titel"));
        names.add(R.getString("Barcode"));
        names.add(R.getString("Ausleihe"));
        names.add(R.getString("Rueckgabe"));
        if (showProlong)
            names.add(R.getString("Verl"));
        return (String[]) names.toArray(new String[names.size()]);
    }

// -----------------------------------------------------------------------------------------------------------------------------------------
    public boolean reactivate()
    {
        // Activation only clears the message; the list is reloaded later by reader changes or loan
        // changes.
        active = true;
        resetMessage();
        return true;
    }

    public boolean deactivate()
    {
        active = false;
        return super.deactivate();
    }

    /**
     * All four data objects share one set of extended construction details derived from the
     * session; the returned loan object is the one the list fill iterates.
     */
    protected DataObject createListDataObjects(DataObjectConstructionDetails dodDetails)
    {
        ExtendedDataObjectConstructionDetails
            edodDetails = SessionUtil.getExtendedDataObjectConstructionDetails(dodDetails, esr);
        doMedien = new DoMedien(edodDetails);
        doKata = new DoKata(edodDetails);
        doAuslK = new DoAuslK(edodDetails);
        return doAuslForListing = new DoAusl(edodDetails);
    }

    protected String getSelectionFields()
    {
        // MedienNi and AnzVerl are needed by getRowObjects, and AuslDatum and Rueckgabe fill the
        // date columns.
        return "MedienNi, LeserNi, AuslDatum, Rueckgabe, AnzVerl";
    }

    protected String getWhereCondition()
    {
        // With no reader identified the id is 0 or less, and the list shows no rows for it.
        return "LeserNi = " + esr.getCurrentReader().getIdentifyValueInt();
    }

    protected String getOrderByFields()
    {
        // Ordering by due date puts the most urgent loans first.
        return "Rueckgabe";
    }

// -----------------------------------------------------------------------------------------------------------------------------------------
    public Object[] getRowObjects()
    {
        // For each loan row, the media item and then its catalog entry are loaded to get type,
        // title, reservation count and label.
        doMedien.load(doAuslForListing.getInt("MedienNi"));
        doKata.load(doMedien.getInt("KatalogNi"));

        // A loan whose due date is before now counts as overdue; a null due date is never counted.
        if (doAuslForListing.getDate("Rueckgabe") != null)
        {   // can be null
            if (doAuslForListing.getDate("Rueckgabe").getTime() < System.currentTimeMillis())
            {   // delayed
                countDelayed++;
            }
        }

        Vector
            values = new Vector();
        // The value order must match getColumnNames, including the two optional columns.
        values.add(GlobalInWui.getInstance().getMedartObject(doKata.getText("MedArtKb").trim()));
        if (showReservations)
        {
            values.add(new Integer(doKata.getReservationCount()));
        }
        values.add(doKata.getText("RAKkurz"));
        values.add(doMedien.getText("MedienEtik"));
        values.add(doAuslForListing.getDate("AuslDatum"));
        values.add(doAuslForListing.getDate("Rueckgabe"));
        if (showProlong)
        {
            values.add(new Integer(doAuslForListing.getInt("AnzVerl")));
        }
        return values.toArray();
   }

    protected void beginListFill()
    {
        super.beginListFill();
        // Resets the overdue counter before rows are read, so it reflects only this fill.
        countDelayed = 0;
    }

    protected void completeListFill()
    {
        super.completeListFill();
        // Shown only when at least one overdue loan was found, for example "Ueberfaellige_Medien:
        // 3".
        if (countDelayed > 0)
        {
            setMessageToKeep(R.getString("Ueberfaellige_Medien") + ": " + countDelayed);
        }
    }

    protected void endOfListThread(AbstractDataListInlay.ListThread lt)
    {
        // Appends catalog-only loans after the media-item loans, using the catalog lending code in
        // the barcode column and 0 prolongations, keyed by the identifiers of those loans.
        if (esr.getCurrentReader().getIdentifyValueInt() > 0)
        {
            WhereCondition
                whereCondition;

            // Reset before counting because setMessageToKeep reads it while the base class reports
            // the total.
            countLoansWithoutMediaItem = 0;   // used within setMessageToKeep

            whereCondition = new WhereCondition(doAuslK);
            whereCondition.append(A.LESER_NI, esr.getCurrentReader().getIdentifyValueInt());
            doAuslK.select("*", whereCondition);

            while (doAuslK.nextRow())
            {
                countLoansWithoutMediaItem++;
                doKata.load(doAuslK.getInt("KatalogNi"));

                if (doAuslK.getDate("Rueckgabe") != null)
                {   // can be null
                    if (doAuslK.getDate("Rueckgabe").getTime() < System.currentTimeMillis())
                    {   // delayed
                        // Overdue catalog-only loans add to the count from the main list fill.
                        countDelayed++;
                    }
                }

                Vector
                    values = new Vector();
                values.add(GlobalInWui.getInstance().getMedartObject(doKata.getText("MedArtKb").trim()));
                if (showReservations)
                {
                    values.add(new Integer(doKata.getReservationCount()));
                }
                values.add(doKata.getText("RAKkurz"));
                values.add(doKata.getText("LeihCode"));
                values.add(doAuslK.getDate("AuslDatum"));
                values.add(doAuslK.getDate("Rueckgabe"));
                if (showProlong)
                {
                    values.add(new Integer(0));
                }
                selectTableModel.addIndexedRow(values.toArray(), doAuslK.getIdentifier());
            }

            doAuslK.closeQuery();
        }

        super.endOfListThread(lt);
    }

    protected String getNotFoundNotification()
    {
        // With no reader there is nothing to report, so the empty-list notice is blank.
        if (esr.getCurrentReader().getIdentifyValueInt() <= 0)
        {   // no reader identified
            return "";
        }
        else
        {
            return R.getString("Keine_ausgeliehenen_Medien");
        }
    }

    protected void repaintSelectTable()
    {
        super.repaintSelectTable();
        // Keeps the prime window in front after the table is redrawn.
        if (primeWindow != null)
        {
            primeWindow.toFront();
        }
    }

    public void actionPerformed(ActionEvent ae)
    {
        if ("changeLenderAction".equals(ae.getActionCommand()))
        {
            generalActionBeginnung();
            // Setting "C" selects the full reader selection dialog; any other value uses the
            // smaller one. A null chosen identifier means the dialog was left without OK, so
            // nothing is moved.
            if ("C".equals(Parameter.getInstance().getValue(Parameter.USER_SELECTION_TYPE)))
            {
                DlLeserSl
                    dlLeserSl;
                dlLeserSl = new DlLeserSl(getFrame(), esr.getIdentifiedReader());
                dlLeserSl.setVisible(true);
                if (dlLeserSl.getChosenIdentifier() != null)
                {   // OK clicked within dlLeserSl
                    lendTransaction.changeLender(dlLeserSl.getChosenIdentifier(), getSelectedIdentifiers());
                }
            }
            else
            {
                DlLeserSlFew
                    dlLeserSlFew;
                dlLeserSlFew = new DlLeserSlFew(getFrame(), esr.getIdentifiedReader());
                dlLeserSlFew.setVisible(true);
                if (dlLeserSlFew.getChosenIdentifier() != null)
                {   // OK clicked within dlLeserSlFew
                    lendTransaction.changeLender(dlLeserSlFew.getChosenIdentifier(), getSelectedIdentifiers());
                }
            }
            generalActionEnding();
        }
        else
        {
            super.actionPerformed(ae);
        }
    }

// -----------------------------------------------------------------------------------------------------------------------------------------
    void controlUIbyReaderIdentification()
    {
        // Account actions need an identified reader; the null checks cover buttons that are only
        // created under certain conditions.
        boolean
            identified;
        identified = esr.getCurrentReader().getIdentifyValueInt() > 0;
        buttonPrint.setEnabled(identified);
        buttonClipboard.setEnabled(identified);
        buttonReservation.setEnabled(identified);
        if (buttonReminder != null)
            buttonReminder.setEnabled(identified);
        if (buttonInvoice != null)
            buttonInvoice.setEnabled(identified);
        if (buttonReaderAdm != null)
            buttonReaderAdm.setEnabled(identified);
    }

    private boolean identifyReader()
    {
        // Returns false and leaves the flag unset if the barcode dialog does not identify a
        // reader; the last argument depends on whether the owner is an account tab or an account
        // selection frame.
        if (!GlobalInWui.getInstance().identifyByBarcodeEnterDialog(esr.getIdentifiedReader(), getFrame(),
                                         owner instanceof AccountTabInlay || owner instanceof FrAccountSl))
        {   // Exit, because reader could not be identified
            return false;
        }
        selfCausedRefresh = true;   // the next refreshList keeps the current message
        return true;
    }

    void refresh()
    {
        refresh(true);
    }

    /**
     * Builds the title, for example "Konto von <name with ID>, <loan group> - Leser_gesperrt
     * <reason>"; blocks also play a sound and set a kept message.
     */
    void refresh(boolean reloadList)
    {
        if (reloadList)
        {
            refreshList();
        }

        String
            title = R.getString("Konto");

        if (esr.getCurrentReader().getIdentifyValueInt() > 0)
        {   // reader identified
            title += (" " + R.getString("von(of)") + " " + esr.getCurrentReader().getTitledFullNameWithAusweisId());
            if (esr.getCurrentReader().getInt("AuslGruNi") > 0)
            {
                doAuslGru.load(esr.getCurrentReader().getInt("AuslGruNi"));
                title += ", " + doAuslGru.getText("AuslGruBz");
            }
            // The reservations button is visible only when the reader has reservations.
            buttonReservation.setVisible(lendTransaction.hasReservations(esr.getCurrentReader().getIdentifyValueInt()));

            if (esr.getCurrentReader().getInt("SperrungNi") != 0)
            {
                DoSperrung
                    doSperrung = new DoSperrung();
                doSperrung.load(esr.getCurrentReader().getInt("SperrungNi"));
                title += " - " + R.getString("Leser_gesperrt") + " " + doSperrung.getText("SperrungBz");
                Global.getInstance().playOther();
                setMessageToKeep(R.getString("Leser_gesperrt") + " " + doSperrung.getText("SperrungBz"));
            }

            int
                daysTolerance;
            Date
                dueDateEarliest;
            // A positive DUE_DAYS_CAUSING_NO_LOAN enables the overdue block; the title shows the
            // earliest due date that the reader's record returns.
            if ((daysTolerance = Parameter.getInstance().getValueAsInt(Parameter.DUE_DAYS_CAUSING_NO_LOAN)) > 0)
            {
                if ((dueDateEarliest = esr.getCurrentReader().hasGotDueMediaLongerThan(daysTolerance)) != null)
                {
                    title += " - " + R.getString("Ueberfaelligkeits-Sperrung") +
                        " (" + (new DateString(dueDateEarliest)).getEditableDateStringShort() + ")";
                    Global.getInstance().playOther();
                    setMessageToKeep(R.getString("Ueberfaelligkeits-Sperrung") +
                                     " (" + (new DateString(dueDateEarliest)).getEditableDateStringShort() + ")");
                }
            }
            setTitle(title);

            // A non-empty message stored on the reader record is shown to the user each time the
            // account is refreshed.
            if (esr.getCurrentReader().getText("Nachricht").length() > 0)
            {   // this reader record contains a message
                GlobalInWui.getInstance().presentUserMessage(getFrame(), esr.getCurrentReader().getIdentifier());
            }
        }
    }

    public void refreshList()
    {
        // Clears the message unless identifyReader just set the flag; the flag is reset here so it
        // affects only one refresh.
        if (!selfCausedRefresh)
        {
            resetMessage();
        }
        selfCausedRefresh = false;
        super.refreshList();
        controlUIbyReaderIdentification();
    }

    public void setMessageToKeep(String message)
    {
        String
            messageToKeep;
        // When catalog-only loans exist and the message contains the base "entries" text, the
        // message becomes the total loans, listIndex - 1 plus those loans; with listIndex 4 and 2
        // such loans it reads "5 Ausleihen_insgesamt". Otherwise the text is only replaced, and
        // replaceAll treats it as a regular expression.
        if ((countLoansWithoutMediaItem > 0) && (message.indexOf(getTranslation("TEXT_ENTRIES")) != -1))
        {   // substitute wrong count and substitute "Eintraege" by "Ausleihen"
            messageToKeep = new Integer(listIndex - 1 + countLoansWithoutMediaItem).toString() + " " + R.getString("Ausleihen_insgesamt");
        }
        else
        {   // only substitute "Eintraege" by "Ausleihen"
            messageToKeep = message.replaceAll(getTranslation("TEXT_ENTRIES"), " " + R.getString("Ausleihen_insgesamt"));
        }
        super.setMessageToKeep(messageToKeep);
    }

    protected void free()
    {
        // Detaches both listeners first so that no refresh reaches an inlay whose data objects are
        // being released.
        esr.getCurrentReader().removeDataSelectionListener(currentReaderSelectionListener);

        doAuslTransaction.removeDataChangeListener(lendChangeListener);
        lendChangeListener = null;

        super.free();

        // The list data objects are null if createListDataObjects never ran, hence the checks;
        // doAuslTransaction is always created in initialisation.
        if (doAuslForListing != null)
        {
            doAuslForListing.free();
        }
        if (doAuslK != null)
        {
            doAuslK.free();
        }
        doAuslTransaction.free();
        if (doMedien != null)
        {
            doMedien.free();
        }
        if (doKata != null)
        {
            doKata.free();
        }

        super.free();
    }
}
