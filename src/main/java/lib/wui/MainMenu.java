/*
 * Builds the main window of the library client: a menu bar and a toolbar whose entries open
 * circulation, catalogue, reader, calendar, report and administration screens, plus the start-up
 * and shutdown checks around them. The constructor adds menus and items in display order through
 * the inherited newMenu, addMenuItem, beginSubMenu and closeSubMenu calls. It then installs the
 * bar, fills the toolbar, calls creationEnding, probes database write access and may start an RFID
 * watcher thread. Most actions go through the public open methods, which pick either a tab inside
 * this frame or a separate window from the multiple-tab-frame parameter. The session resources in
 * esr are shared with the tab inlays, and the lending buttons are kept in fields so that a failed
 * write probe can disable them. On closing, pending labels can be printed and, when one is due, a
 * backup is offered before termination goes ahead.
 */
package lib.wui;

import de.must.dataobj.DbModifier;
import de.must.dataobj.Identifier;
import de.must.io.Logger;
import de.must.middle.EntitlementStd;
import de.must.middle.LinuxUtil;
import de.must.middle.MessageReceiver;
import de.must.middle.ThreadDoneEvent;
import de.must.middle.ThreadDoneListener;
import de.must.util.Browser;
import de.must.util.Callback;
import de.must.util.DateString;
import de.must.util.FormBuilder;
import de.must.util.FrSqlExc;
import de.must.util.GenericFileFilter;
import de.must.util.Help;
import de.must.wuic.BatchThreadControllerFrame;
import de.must.wuic.DesktopProcessRunner;
import de.must.wuic.ExportStartDialog;
import de.must.wuic.GlobalInWuicStd;
import de.must.wuic.MenuFrame;
import de.must.wuic.MustButton;
import de.must.wuic.MustFrame;
import de.must.wuic.PublishableContainer;
import de.must.wuic.StandardDialog;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.MediaTracker;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JMenu;

import lib.common.CatchwordBuild;
import lib.common.DbRepair;
import lib.common.DesktopExtendedSessionResources;
import lib.common.Entitlement;
import lib.common.ExportMabThread;
import lib.common.Global;
import lib.common.Parameter;
import lib.common.SystematikImport;
import lib.data.DoLeser;
import lib.data.DoLeserGru;

/**
 * Main window of the desktop client. It also acts as a MessageReceiver whose messages go to the
 * status area, and a Spezial menu can be added later through extendFunctions(1).
 */
public final class MainMenu extends MenuFrame implements MessageReceiver {
	/**
	 * Session resources taken once from the GlobalInWui singleton at construction. The same object
	 * is handed to the account, loan, renewal and return tab inlays, so they all share one current
	 * reader.
	 */
	private DesktopExtendedSessionResources esr = GlobalInWui.getInstance();
	/**
	 * Kept as fields so disableLendButtons can reach them after construction. Each stays null when
	 * the current user's group id fails the check that would create it, which is why that method
	 * tests every one for null before disabling it.
	 */
	private MustButton auslButton, verlButton, runaButton, neuLeserButton, leserBestandButton;
	/**
	 * Bypass flag from the most recent openAusleihe call. The loan inlay's reactivation callback
	 * reads it instead of the parameter captured at creation, so it always reports the latest
	 * request.
	 */
	private boolean lastBypassDialog;
	
	public MainMenu() {
		// MenuFrame gets the background image only in multiple-tab mode; when screens open in
		// separate windows the superclass receives null instead.
		super(Parameter.getInstance().isMultipleTabFrame() ? GlobalInWui.getInstance().getImageIcon("background.png") : null);
		menuBar.setImageResource(GlobalInWui.getImageResource());
		new MainShortCuts(this);
		// Registers this frame in Global as the standard owner frame, so code that asks Global for
		// an owner gets the main window.
		Global.getInstance().setStandardOwnerFrame(this);

		setTitle(getAppResStr("Perpustakaan_Light_-_Kostenlose_Bibliotheksverwaltung"),
			4);

		// Each newMenu starts a top-level menu. Every following addMenuItem, addSeparator and
		// beginSubMenu call lands in it until the next newMenu, so the order of these calls is the
		// order the user sees.
		newMenu(getAppResStr("Datei"));
		// Opens the personal settings dialog and checks isGUIchanged right after setVisible
		// returns, so any font change is applied before anything else is rebuilt.
		addMenuItem("Preferences16.gif", getAppResStr("Persoenliche_Einstellungen"), 4, new Callback() {
			@Override
			public void callback() {
				FrParamUser frParamUser = new FrParamUser(MainMenu.this);
				frParamUser.setVisible(true);
				
				// Only when the dialog reports a GUI change is the default UI font reset and the
				// whole main menu rebuilt through Main; without a change the current window is
				// left as it is.
				if (frParamUser.isGUIchanged()) {
					Font font = new javax.swing.JLabel().getFont();
					// Language code 6 switches to the "MS Song" face, and every other language
					// keeps the face of a fresh JLabel's font. In both cases the style is kept and
					// only the size comes from the property-file parameters.
					if (6 == Global.getLanguage()) {
						GlobalInWuicStd.setUIFont(new Font("MS Song", font.getStyle(), Global.getInstance().getParametersFromPropertyFiles().getFontSize()));
					}
					else
					  GlobalInWuicStd.setUIFont(new Font(font.getName(), font.getStyle(), Global.getInstance().getParametersFromPropertyFiles().getFontSize()));
					
					Main.rebuildMainMenu();
				}
			}
		});
		// Group ids are compared as strings, so the check is lexicographic. "1" and "2" pass and
		// "3" fails, while "10" also passes because it sorts before "2".
		if (GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("2") <= 0) {
			addMenuItem("Preferences16.gif", getAppResStr("Anwendungsparameter"), new Callback() {
						@Override
						public void callback() {
							new FrParamFachlich(MainMenu.this).setVisible(true);
						}
			});
		}
		// Imports a systematics text file. The user first confirms four explanatory lines and then
		// picks the file; declining either step leaves the data unchanged.
		addMenuItem("Import16.gif", getAppResStr("Systematik_importieren"), true, 4, new Callback() {
			@Override
			public void callback() {
				if (StandardDialog.generalConfirme( MainMenu.this, getAppResStr("Systematik_importieren"),
						new String[]{	getAppResStr("SysImp1"),
										getAppResStr("SysImp2"),
										getAppResStr("SysImp3"),
										getAppResStr("SysImp4"),
										"",
										getAppResStr("Wollen_Sie_fortfahren")}
										)   ) {
					JFileChooser punktTxtImport = new JFileChooser();
					punktTxtImport.setDialogTitle(getAppResStr("Import-Datei-auswaehlen"));
					// The chooser only offers files ending in .txt.
					punktTxtImport.setFileFilter(new GenericFileFilter(new String[]{".txt"}));
					int rueckgabewert = punktTxtImport.showOpenDialog(MainMenu.this);
					
					// The chooser returns APPROVE_OPTION only on confirmation. In that case the
					// full path of the selected file is handed to a new SystematikImport, which
					// reads it in importFromTextFile.
					if (rueckgabewert == JFileChooser.APPROVE_OPTION) {
						String dateiname = punktTxtImport.getSelectedFile().getPath();
						SystematikImport systematikImport = new SystematikImport();
						systematikImport.importFromTextFile(dateiname);
					}
				}
			}
		});
		
		addSeparator();
		
		addMenuItem("Print16.gif", getAppResStr("Barcodes_drucken"), true, 4, new Callback() {
			@Override
			public void callback() {
				new FrSbBarcodePrint(MainMenu.this).setVisible(true);
			}
		});
		addMenuItem("Print16.gif", getAppResStr("Barcodes_nachdrucken"), true, 4, new Callback() {
			@Override
			public void callback() {
				new FrSbBarcodePrintExisting(MainMenu.this).setVisible(true);
			}
		});
		addMenuItem("Print16.gif", getAppResStr("Buchruecken-Etiketten_drucken"), true, 4, new Callback() {
				@Override
				public void callback() {
					// Stub
				}
		});
		menuBar.disableLastMenuItem();
		addMenuItem("Print16.gif", getAppResStr("Buchruecken-Etiketten_nachdrucken"), true, 4, new Callback() {
				@Override
				public void callback() {
					// Stub
				}
		});
		menuBar.disableLastMenuItem();
		
		addSeparator();
		
		// Backup label comes from getTranslation rather than getAppResStr; the dialog runs with
		// this frame as owner.
		addMenuItem("Export16.gif", getTranslation("TEXT_DB_BACKUP"), true, 4, new Callback() {
			@Override
			public void callback() {
				new FrSbBackup(MainMenu.this).setVisible(true);
			}
		});

		// Closes every registered frame, removes all tabs from this window and then asks the JVM
		// for a garbage collection to reclaim what the closed screens held. The toolbar's window
		// button repeats exactly these three steps.
		addMenuItem(getAppResStr("Offene_Fenster_schliessen"), 0, new Callback() {
			@Override
			public void callback() {
				MustFrame.closeAll(true);
				MainMenu.this.removeAllTabs();
				Runtime.getRuntime().gc();
			}
		});
		addMenuItem(getAppResStr("Log-Datei_ansehen"), 0, new Callback() {
			@Override
			public void callback() {
				// Windows is detected by a case-insensitive "windows" substring in os.name and
				// gets the log opened in Notepad. On every platform the path is the user data
				// directory followed by /application.log.
				if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1) {
					try {
						java.lang.Runtime.getRuntime().exec("Notepad " +
							Global.getPerpustakaanUserDataDir()
							+ "/application.log");
					} catch (java.io.IOException ioe) {
						Logger.getInstance().error(getClass(), ioe);
						MainMenu.this.setMessageToKeep( ioe.getMessage() );
					}
				}
				else {	// Linux, UNIX, MacOS
					try {
						// Desktop.open is tried first. If the platform throws
						// UnsupportedOperationException, that is logged only at debug level and
						// xdg-open is run with the same path instead.
						try {
							Desktop.getDesktop().open(new File(Global.getPerpustakaanUserDataDir()+"/application.log"));
						} catch (UnsupportedOperationException uoe) {
							Logger.getInstance().debug(getClass(), uoe);
							java.lang.Runtime.getRuntime().exec("xdg-open " +
							Global.getPerpustakaanUserDataDir()
							+ "/application.log");
						}
					} catch (java.io.IOException ioe) {
						// An IOException from either route is logged and its message kept in the
						// status area, so the menu action never fails with an exception.
						Logger.getInstance().error(getClass(), ioe);
						MainMenu.this.setMessageToKeep( ioe.getMessage() );
					}
				}
			}
		});
		addMenuItem(getAppResStr("Beenden"), 0, new Callback() {
			@Override
			public void callback() {
				// Exits through the inherited closeRequest rather than ending the process
				// directly.
				MainMenu.this.closeRequest();
			}
		});

		// The counter-functions menu is kept in a local variable because the write-access probe at
		// the end of the constructor disables the whole menu when the database cannot be written.
		JMenu myFunctions = newMenu(getAppResStr("Thekenfunktionen"), 2);
			// The counter items are given keys with the Control mask: E for search, U for loan, L
			// for renewal and R for return.
			addMenuItem("search16.png", getAppResStr("Recherche"), 3, KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openRecherche();
					}
			});
			addMenuItem("loan16.png", getAppResStr("Ausleihe"), 2, KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openAusleihe();
					}
			});
			addMenuItem("prolong16.png", getAppResStr("Verlaengerung"), 3, KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openVerlaengerung();
					}
			});
			addMenuItem("return16.png", getAppResStr("Rueckgabe(Aktion)"), 3, KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openRuecknahme();
					}
			});
			// Account view. The shared session's current reader gets load(-1) first, and then the
			// account opens as a tab or, without tab mode, through FrAccountSl.
			addMenuItem(getAppResStr("Konto"), 3, new Callback() {
					@Override
					public void callback() {
						esr.getCurrentReader().
							load(-1);
						if (Parameter.getInstance().isMultipleTabFrame()) {
							open(AccountTabInlay.class, new MenuFrame.ContainerCreator() {
									@Override
									public PublishableContainer create() {
										return new AccountTabInlay(MainMenu.this, esr);
									}
							});
						}
						else
							FrAccountSl.open(MainMenu.this, true);
					}
			});
			// Fixed return date setting; it always opens the FrLendDate frame, regardless of tab
			// mode.
			addMenuItem("Edit16.gif", getAppResStr("Fixes_Rueckgabedatum"), 4, new Callback() {
					@Override
					public void callback() {
						FrLendDate.open(MainMenu.this);
					}
			});
			// The separator and the three group lending entries appear only when
			// Global.isLearnigAidStuffToOffer() is true.
			if (Global.isLearnigAidStuffToOffer()) {
				addSeparator();
				addMenuItem("loan16.png", getAppResStr("Gruppenausleihe"), 4, new Callback() {
						@Override
						public void callback() {
							// Stub
						}
				});
				menuBar.disableLastMenuItem();
				addMenuItem("prolong16.png", getAppResStr("Gruppenverlaengerung"), 4, new Callback() {
						@Override
						public void callback() {
							// Stub
						}
				});
				menuBar.disableLastMenuItem();
				addMenuItem("return16.png", getAppResStr("Gruppenrueckgabe"), 4, new Callback() {
						@Override
						public void callback() {
							// Stub
						}
				});
				menuBar.disableLastMenuItem();
			}

		newMenu(getAppResStr("Katalog"));
			// Catalogue overview with key K and the Control mask. It calls openKata without a
			// record, which shows the list rather than a single medium.
			addMenuItem("mediaoverview16.png", getAppResStr("Uebersicht_(alle_MA)"), 4, KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openKata();
					}
			});
			addMenuItem("wizard16.png", getAppResStr("Wizard"), 4, KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			// A new book goes through openKataNewEntry and therefore honours tab mode. The other
			// media types below always ask the main instance of their own entry frame to start new
			// input.
			addMenuItem("newbook16.png", getAppResStr("Neues_Buch"), 5, new Callback() {
				@Override
				public void callback() {
					MainMenu.this.openKataNewEntry();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Neue_Zeitschrift"), 5, new Callback() {
				@Override
				public void callback() {
					FrKataPrNp.getOrCreateMainInstance(MainMenu.this).newInputIfVacant();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Neue_DVD/BD/Video"), 5, new Callback() {
				@Override
				public void callback() {
					FrKataPrVideo.getOrCreateMainInstance(MainMenu.this).newInputIfVacant();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Neuer_Tontraeger"), 5, new Callback() {
				@Override
				public void callback() {
					FrKataPrSc.getOrCreateMainInstance(MainMenu.this).newInputIfVacant();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Neues_Spiel"), 5, new Callback() {
				@Override
				public void callback() {
					FrKataPrGm.getOrCreateMainInstance(MainMenu.this).newInputIfVacant();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Neuer_Aufsatz"), 5, new Callback() {
				@Override
				public void callback() {
					FrKataPrEs.getOrCreateMainInstance(MainMenu.this).newInputIfVacant();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Neue_Sonstige_Medienart"), 5, new Callback() {
				@Override
				public void callback() {
					FrKataPrOt.getOrCreateMainInstance(MainMenu.this).newInputIfVacant();
				}
			});
			addMenuItem("New16.gif", getAppResStr("Zeitschriftenzugang"), 5, new Callback() {
				@Override
				public void callback() {
					// Stub
				}
			});
			menuBar.disableLastMenuItem();
			addSeparator();
			addMenuItem("search16.png", getAppResStr("Recherche"), 1, KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openRecherche();
					}
			});
			addSeparator();
			// The systematics concept parameter chooses the editor. Value "K" opens FrKlarSyst
			// whatever the tab mode; any other value opens the systematics inlay or the FrSystemSl
			// frame.
			addMenuItem("Edit16.gif", getAppResStr("Systematik_verwalten"), 4, new Callback() {
					@Override
					public void callback() {
						if("K".equals(Parameter.getInstance().getValue(Parameter.SYSTEMID_CONCEPT)))
							FrKlarSyst.getOrCreateMainInstance().setVisible(true);
						else {
							if (Parameter.getInstance().isMultipleTabFrame()) {
								open(SystematikInlay.class, new MenuFrame.ContainerCreator() {
										@Override
										public PublishableContainer create() {
											return new SystematikInlay(MainMenu.this);
										}
								});		
							}
							else
								FrSystemSl.getOrCreateMainInstance().setVisible(true);
						}
					}
			});
			// The separate entry for using the systematics is added only when the concept is not
			// "K".
			if (!"K".equals(Parameter.getInstance().getValue(Parameter.SYSTEMID_CONCEPT)))
				addMenuItem(getAppResStr("Systematik_verwenden"), 4, new Callback() {
					@Override
					public void callback() {
						FrSyst.getOrCreateMainInstance().open();
					}
			});
			// Items up to the matching closeSubMenu go into the submenu for selection-box
			// contents.
			beginSubMenu("Edit16.gif", getAppResStr("Auswahlboxinhalte"), 6);
			addMenuItem("Edit16.gif", getAppResStr("Medienarten"), 6, new Callback() {
					@Override
					public void callback() {
						if (Parameter.getInstance().isMultipleTabFrame()) {
							open(MedArtInlay.class, new MenuFrame.ContainerCreator() {
									@Override
									public PublishableContainer create() {
										return new MedArtInlay(MainMenu.this);
									}
							});
						}
						else
							FrMedArtSl.getOrCreateMainInstance().setVisible(true);
					}
			});
			addMenuItem("Edit16.gif", getAppResStr("Sprache"), 6, new Callback() {
					@Override
					public void callback() {
						FrSprache.getOrCreateMainInstance().open();
					}
			});
			addMenuItem("Edit16.gif", getAppResStr("Interessenskreise"), 6, new Callback() {
					@Override
					public void callback() {
						FrInterKreis.getOrCreateMainInstance().open();
					}
			});
			addMenuItem("Edit16.gif", getAppResStr("Synonyme"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getAppResStr("Titel-Sperrung"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getAppResStr("Nichtverfuegbarkeit"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			closeSubMenu();
			addMenuItem("Edit16.gif", getAppResStr("Projekte"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			// Subject areas here and demand planning below are listed only when Global reports the
			// order module.
			if (Global.isOrderModule())
				addMenuItem("Edit16.gif", getAppResStr("Fachbereiche"), 6, new Callback() {
						@Override
						public void callback() {
							FrFachber.getOrCreateMainInstance().open();
						}
				});
			addSeparator();
			if (Global.isOrderModule())
				addMenuItem("Edit16.gif", getAppResStr("Bedarfsplanung"), 4, new Callback() {
						@Override
						public void callback() {
							FrBedarfPlSl.openMainInstance(MainMenu.this);
						}
				});
			if (Parameter.getInstance().isAntolin()) {
				addMenuItem("Import16.gif", getAppResStr("Antolin-Abgleich"), true, 4, new Callback() {
						@Override
						public void callback() {
							// Stub
						}
				});
				menuBar.disableLastMenuItem();
			}
			addMenuItem( getAppResStr("Beschaedigungen"), 4, new Callback() {
					@Override
					public void callback() {
						FrBeschaedSl.getOrCreateMainInstance(MainMenu.this).open();
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem( getAppResStr("Inventur_per_Scan"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Remove16.gif", getAppResStr("Medien-Loeschung"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Remove16.gif", getAppResStr("Medien-Papierkorb"), 4, new Callback() {
					@Override
					public void callback() {
						FrMedienAbgSl.openMainInstance(MainMenu.this);
					}
			});
			// Import and export entries below are collected in their own submenu until
			// closeSubMenu.
			beginSubMenu( getAppResStr("Import/Export"), 4 );
			addMenuItem("Import16.gif", getAppResStr("CSV-Medienimport"), true, 4, new Callback() {
					@Override
					public void callback() {
						new FrSbMediaImport(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("Import16.gif", getAppResStr("Mab-Import"), true, 4, new Callback() {
					@Override
					public void callback() {
						new FrSbCatalogDataImport(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("Import16.gif", getAppResStr("BibTeX-Import"), true, 4, new Callback() {
					@Override
					public void callback() {
						new FrSbBibtexImport(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("Import16.gif", getAppResStr("Katalogdaten_nachtragen"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			// The MAB export entry uses a fixed label, unlike its neighbours, which are translated
			// through getAppResStr.
			addMenuItem("Export16.gif", "MAB-Export", true, 8, new Callback() {
					@Override
					public void callback() {
						// The dialog is handed Parameter together with the MAB2 output-file key.
						// After it closes, a cancellation ends the action; otherwise its file spec
						// becomes the target of a new ExportMabThread.
						ExportStartDialog exportStartDialog
							= new ExportStartDialog(	MainMenu.this,
														"MAB-Export",
														Parameter.getInstance(),
														Parameter.MAB2_EXPORT_OUTPUT_FILE_NAME);
						exportStartDialog.setVisible(true);
						if (!exportStartDialog.isCanceled()) {
							ExportMabThread exportMabThread = new ExportMabThread(GlobalInWui.getInstance(), exportStartDialog.getFileSpec());
							BatchThreadControllerFrame btcf = new BatchThreadControllerFrame();
							btcf.setTitle(getAppResStr("MainMenu.Export"));
							// The controller frame is attached before start, so the running thread
							// already has a place to report to from its first step.
							exportMabThread.setThreadController(btcf);
							exportMabThread.start();
						}
					}
			});
			menuBar.disableLastMenuItem();
			closeSubMenu();
			// Reorganisation entries are grouped in a submenu until the next closeSubMenu.
			beginSubMenu( getAppResStr("Reorganisation"), 6 );
			addMenuItem( getAppResStr("Systematikgruppen-Tausch"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem( getAppResStr("Schlagwort-Tausch"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem( getAppResStr("Raum-Tausch_(Umzug)"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem( getAppResStr("Schlagwortliste_neu_aufbauen"), new Callback() {
					@Override
					public void callback() {
						// Rebuilds the catchword list in a CatchwordBuild run by
						// DesktopProcessRunner. The listener below reads the same process object
						// once the thread is done.
						CatchwordBuild process = new CatchwordBuild(esr);
						new DesktopProcessRunner(process, new ThreadDoneListener() {
								@Override
								public void threadDone(ThreadDoneEvent evt) {
									// On success the process's final message is kept in the status
									// area. On failure only a non-null event message is shown,
									// otherwise nothing is reported.
									if (evt.wasSuccessful()) {
										MainMenu.this.setMessageToKeep(process.getFinalMessage());
									}
									else if(evt.getEventMessage() != null) {
										MainMenu.this.setMessageToKeep(evt.getEventMessage());
									}
								}
						});
					}
			});
			addMenuItem( getAppResStr("Kaufpreis-Uebertrag"), true, 8, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Remove16.gif", getAppResStr("Medien_von_bis_loeschen"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			closeSubMenu();

		newMenu( getAppResStr("Leser"), 5 );
			// New reader uses key N with the Control mask and goes through openLeserNewEntry, so
			// it honours tab mode like the toolbar button.
			addMenuItem("newreader16.png", getAppResStr("Neuer_Leser"), 5, KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openLeserNewEntry();
					}
			});
			addMenuItem("reader16.png", getAppResStr("Leserbestand"), 4, new Callback() {
					@Override
					public void callback() {
						MainMenu.this.openLeser();
					}
			});

			addMenuItem("Edit16.gif", getAppResStr("Sperrungsarten"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			// Reader groups open as a tab inlay in multiple-tab mode and otherwise through the
			// main instance of FrLeserGruSl.
			addMenuItem("Edit16.gif", getAppResStr("Lesergruppen"), 6, new Callback() {
					@Override
					public void callback() {
						if (Parameter.getInstance().isMultipleTabFrame()) {
							open(LesergruppenInlay.class, new MenuFrame.ContainerCreator() {
									@Override
									public PublishableContainer create() {
										return new LesergruppenInlay(MainMenu.this);
									}
							});
						}
						else
							FrLeserGruSl.getOrCreateMainInstance().open();
					}
			 });
			addMenuItem("Edit16.gif", getAppResStr("Ausleihgruppen"), 6, new Callback() {
					@Override
					public void callback() {
						FrAuslGru.getOrCreateMainInstance().open();
					}
			});
			addMenuItem("Edit16.gif", getAppResStr("Zweig"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getAppResStr("Bilingualitaet"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getAppResStr("Religion"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getAppResStr("Fremdsprachen"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getAppResStr("Kurse"), 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Remove16.gif", getAppResStr("Leser-Papierkorb"), 4, new Callback() {
					@Override
					public void callback() {
						FrLeserAbgSl.openMainInstance(MainMenu.this);
					}
			});
			// The school-administration imports are listed only when Global reports German. Each
			// one is further filtered by isAllowed against the configured reader import.
			if (Global.isGerman()) {
				addSeparator();
				if (isAllowed("asvbw")) {
					addMenuItem("Import16.gif", getAppResStr("ASV-BW-Import"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
				if (isAllowed("svp")) {
					addMenuItem("Import16.gif", getAppResStr("SVP-BW-Import"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
				if (isAllowed("splan")) {
					addMenuItem("Import16.gif", getAppResStr("S-Plan-Import"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
				if (isAllowed("schkartei")) {
					addMenuItem("Import16.gif", getAppResStr("Schulkartei-Import"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
				if (isAllowed("baySD")) {
					addMenuItem("Import16.gif", getAppResStr("Import_Bayerische_Schuelerdatei"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
				if (isAllowed("schild")) {
					addMenuItem("Import16.gif", getAppResStr("SchILD-NRW-Import"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
				if (isAllowed("winschool")) {
					addMenuItem("Import16.gif", getAppResStr("WinSCHOOL-Import"), true, 4, new Callback() {
							@Override
							public void callback() {
								// Stub
							}
					});
					menuBar.disableLastMenuItem();
				}
			}
			addMenuItem("Import16.gif", getAppResStr("Bilder_Lesern_zuordnen"), true, 6, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addSeparator();
			addMenuItem("Print16.gif", getAppResStr("Ausweise_drucken"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			// Printing the backs of reader cards is offered only when the card-back parameter
			// holds at least one character.
			if (Parameter.getInstance().getValue(Parameter.AUSWEIS_RUECKSEITE).length() > 0) {
				addMenuItem("Print16.gif", getAppResStr("Ausweis-Rueckseiten_drucken"), true, 4, new Callback() {
						@Override
						public void callback() {
							// Stub
						}
				});
			}
			menuBar.disableLastMenuItem();
			addMenuItem("Print16.gif", getAppResStr("Leserlisten_mit_Barcode"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem(getAppResStr("Kollektive_Versetzung"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Collective transfer. Three explanatory lines are shown, and the data
						// manager's shiftLoanGroup runs only when the user confirms.
						String[] infoLines = new String[]{
								getAppResStr("KoVeTx01"), getAppResStr("KoVeTx02"), getAppResStr("KoVeTx03")
									};
						if (StandardDialog.generalConfirme(ownerFrame, getAppResStr("Kollektive_Versetzung"), infoLines)) {
							// A wait cursor covers the shiftLoanGroup call. Its returned count is
							// then kept as the translated count label, ": " and the number; for
							// example 12 shifted records give the label followed by ": 12".
							MainMenu.this.setCursor(waitCursor);
							int count = Global.getInstance().getDataManager().shiftLoanGroup();
							MainMenu.this.setCursor(defaultCursor);
							MainMenu.this.setMessageToKeep( getAppResStr("Anzahl")+": "+count);
						}
					}
			});
			menuBar.disableLastMenuItem();

		// Calendar menu: regular opening days always get a new FrOpnReg, while exceptional closing
		// days reuse the main FrClosed instance.
		newMenu( getAppResStr("Kalender"), 6 );
			addMenuItem("prolong16.png", getAppResStr("Regelmaessige_Oeffnungstage"), 6, new Callback() {
					@Override
					public void callback() {
						new FrOpnReg(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("prolong16.png", getAppResStr("Aussergewoehnliche_Schliessungstage"), 6, new Callback() {
					@Override
					public void callback() {
						FrClosed.getOrCreateMainInstance().setVisible(true);
					}
			});
			
		newMenu( getAppResStr("Berichte"), 4 );
			addMenuItem("overduelist16.png", getAppResStr("Saeumnisliste"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("overduenotice16.png", getAppResStr("Saeumnisanschreiben"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("overduemail16.png", getAppResStr("Saeumnismails"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addSeparator();
			addMenuItem("hypertext16.png", getAppResStr("Liste_ausgeliehener_Medien"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Liste_verfuegbarer_Medien"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Gruppenausleihliste"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Mehrfachexemplar-Uebersicht"), 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Print16.gif", getAppResStr("Lernmittel-Entnahmeliste"), true, 4, new Callback() {
					@Override
					public void callback() {
						new FrSbBookFetchLists(MainMenu.this).setVisible(true);
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Mehrfachexemplar-Uebersicht"), false, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();			
			addMenuItem("hypertext16.png", getAppResStr("Tagesausleihliste"), true, 4, new Callback() {
					@Override
					public void callback() {
						new FrSbLoanTodayList(MainMenu.this).setVisible(true);
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Projekt-Ausleihen"), true, 4, new Callback() {
					@Override
					public void callback() {
						new FrSbProjectLoanList(MainMenu.this).setVisible(true);
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Inventurliste"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Schlagwort-Liste"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			
		newMenu( getAppResStr("Statistik"), 4 );
			addMenuItem("hypertext16.png", getAppResStr("Medienart-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Systematikgruppen-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Statistikgruppen-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("PLZ-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Benutzergruppen-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Leseralter-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Hit-/Flop-Liste"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("hypertext16.png", getAppResStr("Oeffnungszeiten-Statistik"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addSeparator();
			addMenuItem(getAppResStr("Katalogdaten_nachtragen"), true, 4, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();

		// Administration menu with the basic, administrator and application parameter dialogs,
		// each built as a new frame owned by this window.
		newMenu(getAppResStr("Administration"), 8);
			addMenuItem("Preferences16.gif", getAppResStr("Basis-Parameter"), new Callback() {
					@Override
					public void callback() {
						new FrParamBas(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("Preferences16.gif", getAppResStr("Administrator-Parameter"), new Callback() {
					@Override
					public void callback() {
						new FrParam(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("Preferences16.gif", getAppResStr("Anwendungsparameter"), new Callback() {
					@Override
					public void callback() {
						new FrParamFachlich(MainMenu.this).setVisible(true);
					}
			});
			if (Global.isCompanyStuffToOffer()) {
				addMenuItem("Edit16.gif", getAppResStr("Mandanten"), new Callback() {
						@Override
						public void callback() {
							// Stub
						}
				});
				menuBar.disableLastMenuItem();
			}
			addMenuItem("Edit16.gif", getAppResStr("Benutzer"), new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Edit16.gif", getTranslation("TEXT_TERM_REPLACEMENT"), new Callback() {
					@Override
					public void callback() {
						FrTermRepla.getOrCreateMainInstance().open();
					}
			});
			addSeparator();
			addMenuItem(getAppResStr("Datenbereinigung"), new Callback() {
					@Override
					public void callback() {
						// Data cleanup runs DbRepair through DesktopProcessRunner. The listener
						// decides from the final state what the user sees once the thread has
						// finished.
						final DbRepair dbRepair = new DbRepair( getAppResStr("Datenbereinigung") );
						new DesktopProcessRunner( dbRepair, new ThreadDoneListener() {
								@Override
								public void threadDone(ThreadDoneEvent evt) {
									// Final state 0 presents the repair report when at least one
									// record was changed, and a "nothing to correct" note
									// otherwise. State 9 puts the exception message in the status
									// area, and every other state is ignored.
									switch (evt.getFinalState()) {
									case ThreadDoneEvent.SUCCESS:
										if (dbRepair.getCumulatedManipulationAmount() > 0)
											StandardDialog.presentText(	MainMenu.this,
												dbRepair.getInfo(),
												getAppResStr("Datenbereinigung"));
										else
											StandardDialog.presentText(	null,
												new String[] {
													getAppResStr("Keinen_Korrekturbedarf_festgestellt.")
												},
												getAppResStr("Datenbereinigung") );
										break;
									case ThreadDoneEvent.EXCEPTION:
										MainMenu.this.setMessageToKeep(evt.getException().getMessage());
										break;
									default:
										break;
								}
							}
						});
					}
			});
			// Migration imports sit in their own submenu until closeSubMenu.
			beginSubMenu( "Import16.gif", getAppResStr("Umstiegs-Importe"), 8 );
			addMenuItem("Import16.gif", getAppResStr("PS-Biblio-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Import16.gif", getAppResStr("Fleischmann-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Import16.gif", getAppResStr("BIB2-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Import16.gif", getAppResStr("BISaM-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Import16.gif", getAppResStr("EasyLib-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Import16.gif", getAppResStr("Exlibris-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			addMenuItem("Import16.gif", getAppResStr("BondXML-Import"), true, new Callback() {
					@Override
					public void callback() {
						// Stub
					}
			});
			menuBar.disableLastMenuItem();
			closeSubMenu();
			// Database restore closes the open screens and opens a new FrSbRestore owned by this
			// frame; its label comes from getTranslation.
			addMenuItem("Import16.gif", getTranslation("TEXT_RESTORE_DB"), true, new Callback() {
					@Override
					public void callback() {
						MustFrame.closeAll(true);
						MainMenu.this.removeAllTabs();
						new FrSbRestore(MainMenu.this).setVisible(true);
					}
			});

		newMenu(getAppResStr("Hilfe"));
			// The order entry exists only in demo mode and opens a web page through Browser.
			if (Global.isDemo())
				addMenuItem(	getAppResStr("Order_now"), 0, new Callback() {
					@Override
					public void callback() {
						Browser.visitURL("https://vendor.example/Bestlibp.htm");
					}
				});
			addMenuItem("book16.png", getAppResStr("Handbuch"), 0, new Callback() {
					@Override
					public void callback() {
						// German users get the German manual file name and all others the English
						// one, which is looked up in a help folder.
						String fileName = "Handbuch.pdf";
						if (!Global.isGerman())
							fileName = "Handbook.pdf";
		
						// Linux is detected by a case-insensitive "linux" substring in os.name,
						// and the PDF is handed to LinuxUtil with a path relative to the current
						// directory.
						if (System.getProperty("os.name").toLowerCase().indexOf("linux") != -1)
							LinuxUtil.openPDF("./help/"+fileName);
						else {
							java.lang.Runtime r = java.lang.Runtime.getRuntime();
							// Otherwise the manual is opened through the rundll32 URL handler. Its
							// path joins the working directory, "help" and the file name with the
							// platform separator, for example C:\app\help\Handbook.pdf, and a
							// failing exec is only logged.
							String cmd =
							"rundll32 url.dll,FileProtocolHandler " +
							Global.getWorkingDir() +
							File.separatorChar +
							"help" +
							File.separatorChar +
							fileName;
							try {
								r.exec(cmd);
							} catch (java.io.IOException ioe) {
								Logger.getInstance().error(getClass(), ioe);
							}
						}
					}
			});
			addMenuItem("must16.png", getAppResStr("Info"), 0, new Callback() {
					@Override
					public void callback() {
						new FrInfo(MainMenu.this).setVisible(true);
					}
			});
			addMenuItem("Print16.gif", getAppResStr("Bestellung_Perpustakaan_Professional"), 0, new Callback() {
					@Override
					public void callback() {
						// Language code 1 gets the English topic, every other language the general one.
						switch (Global.getLanguage()) {
							case 1 : Help.showTopic("https://vendor.example/en/ordliba.html");
								break; 
							default :
								Help.showTopic("https://vendor.example/bestliba.html");
								break;
						}
					}
			});
		
		// The menu bar is installed only after every menu and item above has been added.
		this.setJMenuBar(menuBar);

		// toolbar
			boolean iconToolbar = "icons".equals(Parameter.getInstance().getValue(Parameter.TOOLBAR_TYPE)) &&
				GlobalInWui.getInstance().getImageIcon("loan.png").getImageLoadStatus() == MediaTracker.COMPLETE;
			// Group ids are compared lexicographically against "7"; users who pass get the loan
			// button, and the returned button is kept in auslButton for later disabling.
			if (GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("7") <= 0) {
				if (iconToolbar)
					auslButton = MustButton.create("loan.png", getAppResStr("Ausleihe"), GlobalInWui.getInstance(), getAppResStr("Ausleihe_TTT"));
				else
					auslButton = new MustButton(getAppResStr("Ausleihe"));
				toolbarPanel.add(auslButton);
				auslButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openAusleihe();
						}
				});
			}
			// Renewal and return share one check against "6", so users get both buttons or
			// neither.
			if (GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("6") <= 0) {
				if (iconToolbar)
					verlButton = MustButton.create("prolong.png", getAppResStr("Verlaengerung"), GlobalInWui.getInstance(), getAppResStr("Verlaengerung_TTT"));
				else
					verlButton = new MustButton(getAppResStr("Verlaengerung"), getAppResStr("Verlaengerung_TTT"));
				toolbarPanel.add(verlButton);
				verlButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openVerlaengerung();
						}
				});
				if (iconToolbar)
					runaButton = MustButton.create("return.png", getAppResStr("Ruecknahme"), GlobalInWui.getInstance(), getAppResStr("Ruecknahme_TTT"));
				else
					runaButton = new MustButton(getAppResStr("Ruecknahme"), getAppResStr("Ruecknahme_TTT"));
				toolbarPanel.add(runaButton);
				runaButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							// open later on the event dispatch thread, after the current event has been handled
							java.awt.EventQueue.invokeLater(new Runnable() {
									@Override
									public void run() {
										openRuecknahme();
									}
							});
						}
				});
			}

			// Against "5W", ids such as "5" or "5A" pass and "6" fails. This catalogue button,
			// like several below, exists only in icon mode.
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				final MustButton kataButton = MustButton.create("mediaoverview.png", getAppResStr("Medienbestand"), GlobalInWui.getInstance(), getAppResStr("Medienbestand_TTT"));
				toolbarPanel.add(kataButton);
				kataButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openKata();
						}
				});
			}
			// The search button has the widest check, against "9", and exists in both icon and
			// text mode.
			if (GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("9") <= 0) {
				final MustButton searchButton;
				if (iconToolbar)
					searchButton = MustButton.create("search.png", getAppResStr("Recherche"), GlobalInWui.getInstance(), getAppResStr("Recherche_TTT"));
				else
					searchButton = new MustButton(getAppResStr("Recherche"), getAppResStr("Recherche_TTT"));
				toolbarPanel.add(searchButton);
				searchButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openRecherche();
						}
				});
			}
			// The wizard button is added but disabled right after creation.
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				final MustButton wizardButton = MustButton.create("wizard.png", getAppResStr("Wizard"), GlobalInWui.getInstance(), getAppResStr("Wizard_TTT"));
				toolbarPanel.add(wizardButton);
				wizardButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							// Stub
						}
				});
				wizardButton.setEnabled(false);
			}
			// The book-spine label button also needs buffered label printing to be switched on,
			// and it is added disabled.
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0
					&& Parameter.getInstance().isBufferedLabelPrint()) {
				final MustButton labelsButton = MustButton.create("labels.png", getAppResStr("Buchruecken-Etiketten_drucken"), GlobalInWui.getInstance(), getAppResStr("Buchruecken-Etiketten_drucken"));
				toolbarPanel.add(labelsButton);
				labelsButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							// Stub
						}
				});
				labelsButton.setEnabled(false);
			}
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				final MustButton neuBuchButton = MustButton.create("newbook.png", getAppResStr("Neues_Buch"), GlobalInWui.getInstance(), getAppResStr("Neues_Buch_TTT"));
				toolbarPanel.add(neuBuchButton);
				neuBuchButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openKataNewEntry();
						}
				});
			}
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				if (iconToolbar)
					leserBestandButton = MustButton.create("readeroverview.png", getAppResStr("Leserbestand"), GlobalInWui.getInstance(), getAppResStr("Leserbestand_TTT"));
				else
					leserBestandButton = new MustButton(getAppResStr("Leserbestand"), getAppResStr("Leserbestand_TTT"));
				toolbarPanel.add(leserBestandButton);
				leserBestandButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openLeser();
						}
				});
			}
			// Unlike the neighbouring buttons, the new-reader button is created in text mode as
			// well; it is stored in neuLeserButton so a failed write probe can disable it.
			if (GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				if (iconToolbar)
					neuLeserButton = MustButton.create("newreader.png", getAppResStr("Neuer_Leser"), GlobalInWui.getInstance(), getAppResStr("Neuer_Leser_TTT"));
				else
					neuLeserButton = new MustButton(getAppResStr("Neuer_Leser"), getAppResStr("Neuer_Leser_TTT"));
				toolbarPanel.add(neuLeserButton);
				neuLeserButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							openLeserNewEntry();
						}
				});
			}
			// The overdue list and overdue letter buttons are created in icon mode and then
			// disabled.
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				final MustButton saeumnisButton = MustButton.create("overduelist.png", getAppResStr("Saeumnisliste"), GlobalInWui.getInstance(), getAppResStr("Saeumnisliste"));
				toolbarPanel.add(saeumnisButton);
				saeumnisButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							// Stub
						}
				});
				saeumnisButton.setEnabled(false);
			}
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0) {
				final MustButton anschrButton = MustButton.create("overduenotice.png", getAppResStr("Saeumnisanschreiben"), GlobalInWui.getInstance(), getAppResStr("Saeumnisanschreiben"));
				toolbarPanel.add(anschrButton);
				anschrButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							// Stub
						}
				});
				anschrButton.setEnabled(false);
			}
			// The overdue mail button needs either a configured mail server or a desktop that
			// supports the MAIL action; it is disabled after creation.
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5W") <= 0 &&
					(Parameter.getInstance().getMailServer().length() > 0 ||
					(Desktop.isDesktopSupported() &&
					Desktop.getDesktop().isSupported(Desktop.Action.MAIL)))) {
				final MustButton mailsButton = MustButton.create("overduemail.png", getAppResStr("Saeumnismails"), GlobalInWui.getInstance(), getAppResStr("Saeumnismails"));
				toolbarPanel.add(mailsButton);
				mailsButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							// Stub
						}
				});
				mailsButton.setEnabled(false);
			}
			if (iconToolbar && GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("7") <= 0) {
				final MustButton windowButton = MustButton.create("clear.png", getAppResStr("Offene_Fenster_schliessen"), GlobalInWui.getInstance(), getAppResStr("Offene_Fenster_schliessen_TTT"));
				toolbarPanel.add(windowButton);
				windowButton.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							generalActionBeginnung();
							MustFrame.closeAll(true);
							MainMenu.this.removeAllTabs();
							Runtime.getRuntime().gc();
						}
				});
			}
			// The news check is attached to the toolbar unless the permanent news suppression
			// parameter is set.
			if (!Parameter.getInstance().getValueAsBoolean(Parameter.SUPPRESS_NEWS_PERMANENTLY))
				new InnovationCheck(toolbarPanel);
			if (Global.isDemo())
				MustButton.addNewInstanceToPanel(getAppResStr("Order_now"), toolbarPanel).addActionListener(new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						generalActionBeginnung();
						Browser.visitURL("https://vendor.example/Bestlibp.htm");						
					}
			});
		// creationEnding is called only after the menu bar and the whole toolbar have been built.
		creationEnding();
		
		// Without a database connection the connection help opens and the write probe below is
		// skipped entirely.
		if ( ! Global.getInstance().isDbConnected() ) {
			HelpConn.open(this);
		}
		else
		try {
			// Locking the Parameter singleton keeps the read, increment and read back from
			// interleaving with other code that synchronizes on the same object.
			synchronized (Parameter.getInstance()) {
				// Write probe: the launch counter is incremented, stored and read again. With a
				// stored 41 the code writes 42, and reading 41 back means the write did not reach
				// the database.
				int writableLaunch = Parameter.getInstance().getWritableLaunch();
				Parameter.getInstance().setWritableLaunch(++writableLaunch);
				if (Parameter.getInstance().getWritableLaunch() != writableLaunch) {
					setMessageToKeep(getAppResStr("Keine_Schreibrechte_auf_die_Datenbank!"));
					// When the probe fails, the counter menu and the lending buttons are disabled
					// and a dialog repeats the warning that is also kept in the status area.
					if (myFunctions != null) myFunctions.setEnabled(false);
					disableLendButtons();
					StandardDialog.presentText( this, new String[] {
							getAppResStr("Keine_Schreibrechte_auf_die_Datenbank!")
					});
				}
			}
		} catch (RuntimeException e) {
			// A RuntimeException during the probe counts as missing write access too. It is
			// logged, the warning is kept in the status area and the same functions are disabled,
			// but no dialog is shown.
			Logger.getInstance().error(getClass(), e);
			setMessageToKeep(getAppResStr("Keine_Schreibrechte_auf_die_Datenbank!"));
			myFunctions.setEnabled(false);
			disableLendButtons();
		}
		
		// When RFID is present, a separately named thread watches the controller so that the
		// constructor does not wait for the hardware.
		if (GlobalInWui.getInstance().gotRFID())
			new Thread(new Runnable() {
					@Override
					public void run() {
						long begin = System.currentTimeMillis();
						// poll the RFID controller for up to a minute until it is ready
						do {
							// Each pass writes either the active or the not-ready message. A
							// leftover not-ready text is reset first, so the active message does
							// not appear on top of the warning.
							if (GlobalInWui.getInstance().getRFIDController().isOpen()) {
								if (MainMenu.this.statusLabel.getText().equals(getAppResStr("RFID-Hardware_nicht_bereit")))
									MainMenu.this.statusLabel.reset();
								
								MainMenu.this.setMessageToKeep(getAppResStr("RFID_aktiv"));
							}
							else
								MainMenu.this.setMessageToKeep(getAppResStr("RFID-Hardware_nicht_bereit"));

							try {
								// Half-second pauses between checks; an interruption is only
								// logged and the loop carries on.
								Thread.sleep(500);
							} catch (InterruptedException exc) {
								Logger.getInstance().error(this.getClass(), exc);
							}
						}
						// The loop continues only while the status label still shows the not-ready
						// text and fewer than 60000 ms have passed, so at 500 ms per pass it runs
						// roughly 120 times at most.
						while (	MainMenu.this.statusLabel.getText().equals(getAppResStr("RFID-Hardware_nicht_bereit")) &&
								System.currentTimeMillis()-begin < 60000);
						// If the minute ran out with the hardware still not ready, the label is
						// reset so the warning does not stay on screen.
						if (MainMenu.this.statusLabel.getText().equals(getAppResStr("RFID-Hardware_nicht_bereit")))
							MainMenu.this.statusLabel.reset();
					}
					},   "RFID availability check").start();
	}
	
	public void openAusleihe() {
		// Default loan opening without bypassing reader identification.
		openAusleihe(false);
	}
	
	/**
	 * Opens the loan screen as a tab or a separate window. In tab mode the flag is stored in
	 * lastBypassDialog before open, so the reactivation variant reports the latest request.
	 */
	public void openAusleihe(final boolean bypassUserIdentification) {
		lastBypassDialog = bypassUserIdentification;
		if (Parameter.getInstance().isMultipleTabFrame()) {
			open(AusleiheTabInlay.class, new MenuFrame.ContainerCreator() {
						@Override
						public PublishableContainer create() {
							// The reactivation variant reads the field rather than the final
							// parameter, so it reports the flag of the most recent openAusleihe
							// call, not of the call that created the inlay.
							return new AusleiheTabInlay(MainMenu.this, new AusleiheTabInlay.ReactivationVariant() {
								@Override
								public boolean isToBypassUserIdentification() {
									return lastBypassDialog;
								}
							}, esr);
						}
			});
		}
		else
			FrAuslSl.open(this, bypassUserIdentification);
	}
	
	/**
	 * Renewal opens as a tab inlay that shares the session resources, or otherwise through
	 * FrVerlSl with this frame as owner.
	 */
	public void openVerlaengerung() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(VerlaengerungTabInlay.class, new MenuFrame.ContainerCreator() {
				@Override
				public PublishableContainer create() {
					return new VerlaengerungTabInlay(
							MainMenu.this,
							esr);
				}
			});
		else
			FrVerlSl.open(this);
	}
	
	/**
	 * The return preference parameter chooses individual return handling when its value is "I". In
	 * tab mode this arrives as a boolean for the inlay; in window mode it picks FrRunaSlIndiv over
	 * FrRunaSl.
	 */
	public void openRuecknahme() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(RuecknahmeTabInlay.class, new MenuFrame.ContainerCreator() {
				@Override
				public PublishableContainer create() {
					return new RuecknahmeTabInlay(	MainMenu.this,
													"I".equals(Parameter.getInstance().getValue(Parameter.RETURN_PREFERENCE)), 
													esr);
				}
			});
		else {
			if ("I".equals(Parameter.getInstance().getValue(Parameter.RETURN_PREFERENCE)))
				FrRunaSlIndiv.open(ownerFrame);
			else
				FrRunaSl.open(ownerFrame);
		}
	}
	
	/**
	 * Search opens as a KareInlay tab or through the main FrKareSl instance.
	 */
	public void openRecherche() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(KareInlay.class, new MenuFrame.ContainerCreator() {
					@Override
					public PublishableContainer create() {
						return new KareInlay(MainMenu.this);
					}
			});
		else
			FrKareSl.getOrCreateMainInstance().open();
	}
	
	public void openKata() {
		// Opens the catalogue list without a preselected record or medium.
		openKata(null, null);
	}

	/**
	 * Opens the catalogue, optionally on one record. In tab mode a medium name can also be
	 * selected; in window mode a record goes to the book entry frame and no record opens the list.
	 */
	public void openKata(final Identifier dataIdentifier, final String mediumName) {
		if (Parameter.getInstance().isMultipleTabFrame()) {
			PublishableContainer container =
			open(KataInlay.class, new MenuFrame.ContainerCreator() {
					@Override
					public PublishableContainer create() {
						return new KataInlay(MainMenu.this);
					}
			});
			// The record and medium are applied after open returns, to the container it hands
			// back. The cast relies on open returning the KataInlay instance registered for
			// KataInlay.class.
			if (dataIdentifier != null) {
				KataInlay kataInlay = (KataInlay)container;
				kataInlay.open(dataIdentifier);
				if (mediumName != null) {
					// The medium name is used only together with a record identifier; a name
					// without a record is ignored.
					kataInlay.getPropertyAdministrationInlay().showMedium(mediumName);
				}
			}
		}
		else if (dataIdentifier != null)
			FrKataPrBk.getOrCreateMainInstance(this).loadValues( dataIdentifier );
		else
			FrKataSl.getOrCreateMainInstance().open();
	}
	
	/**
	 * New catalogue entry: in tab mode the KataInlay is opened with the extra argument 1,
	 * otherwise the book entry frame starts new input.
	 */
	public void openKataNewEntry() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(KataInlay.class, 1, new MenuFrame.ContainerCreator() {
					@Override
					public PublishableContainer create() {
						return new KataInlay(MainMenu.this);
					}
			});
		else
			FrKataPrBk.getOrCreateMainInstance(this).newInputIfVacant();
	}
	
	/**
	 * Pending cataloguing opens as a KatPendingInlay tab or through the main FrKatPending
	 * instance.
	 */
	public void openKatPending() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(KatPendingInlay.class, new MenuFrame.ContainerCreator() {
					@Override
					public PublishableContainer create() {
						return new KatPendingInlay(MainMenu.this);
					}
			});
		else
			FrKatPending.getOrCreateMainInstance().open();
	}
	
	/**
	 * Reader overview opens as a LeserInlay tab or through the main FrLeserSl instance.
	 */
	public void openLeser() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(LeserInlay.class, new MenuFrame.ContainerCreator() {
					@Override
					public PublishableContainer create() {
						return new LeserInlay(MainMenu.this);
					}
			});
		else
			FrLeserSl.getOrCreateMainInstance().open();
	}
	
	/**
	 * New reader: in tab mode the LeserInlay is opened with the extra argument 1, otherwise
	 * FrLeserPr starts new input.
	 */
	public void openLeserNewEntry() {
		if (Parameter.getInstance().isMultipleTabFrame())
			open(LeserInlay.class, 1, new MenuFrame.ContainerCreator() {
					@Override
					public PublishableContainer create() {
						return new LeserInlay(MainMenu.this);
					}
			});
		else
			FrLeserPr.getOrCreateMainInstance().newInputIfVacant();
	}
	
	/**
	 * Decides whether one reader import is offered. An empty IMPORT_READER value allows every
	 * import; any other value allows only the import with exactly that name, so "svp" enables the
	 * SVP entry alone.
	 */
	private boolean isAllowed(String importName) {
		String value = Parameter.getInstance().getValue(Parameter.IMPORT_READER);
		return importName.equals(value) || value.equals("");
	}
	
	@Override
	protected boolean isToCollectAvailableFuntions() {
		return true;
	}
	
	/**
	 * Disables the lending buttons that were actually created. Each field stays null when the
	 * user's group id did not qualify for that button, hence the null checks.
	 */
	private void disableLendButtons() {
		if (auslButton != null)
			auslButton.setEnabled(false);
		if (verlButton != null)
			verlButton.setEnabled(false);
		if (runaButton != null)
			runaButton.setEnabled(false);
		if (neuLeserButton != null)
			neuLeserButton.setEnabled(false);
	}
	
	@Override
	protected EntitlementStd getEntitlement() {
		return new Entitlement(GlobalInWui.getInstance().getCurrentUser());
	}
	
	/**
	 * Adds the Spezial menu with direct data access, free SQL, code generation and table
	 * maintenance tools. Only level 1 does anything; every other level leaves the menus unchanged.
	 */
	public void extendFunctions(int level) {
		if (level == 1) {
			newMenu(getAppResStr("Spezial"));
				addMenuItem(getAppResStr("Freier_Datenzugriff"), 4, new Callback() {
							@Override
							public void callback() {
								new FrDtaAcc(Global.getInstance().getMainConnection());
							}
				});
				addMenuItem(getAppResStr("Freies_SQL"), 4, new Callback() {
							@Override
							public void callback() {
								// The SQL frame is placed at the left edge, directly below this
								// frame's current height.
								new FrSqlExc(Global.getInstance().getMainConnection()).setLocation(0, getSize().height);
							}
				});
				addMenuItem(getAppResStr("Property-Instruktionen_erzeugen"), 4, new Callback() {
							@Override
							public void callback() {
								// Asks for a fully qualified data-object class name and passes the
								// entered string straight to FormBuilder.
								FormBuilder.createPropertyInstructions(	StandardDialog.getStringInput(	MainMenu.this,
																										getAppResStr("Klassenname_des_Datenobjekts_eingeben_(mit_Package)")) );
							}
				});	
				addMenuItem(getAppResStr("Vergessene_Tabelle_neu_erstellen"), 4, new Callback() {
							@Override
							public void callback() {
								// Global data objects are torn down before the table change and
								// rebuilt afterwards, first in Global and then in GlobalInWui.
								// Here the reader-group table is dropped and created again.
								Global.getInstance().destroyGlobalDataObjects();
								DbModifier dbModifier = new DbModifier();
								dbModifier.setDropBeforeCreation(true);
								dbModifier.createTable(Global.getInstance().getMainConnection(), new DoLeserGru());
								Global.getInstance().createGlobalDataObjects();
								GlobalInWui.getInstance().createGlobalDataObjects();
							}
				});
				addMenuItem(getAppResStr("Einzelne_Tabelle_updaten"), 4, new Callback() {
							@Override
							public void callback() {
								// Same teardown and rebuild order around an update of the reader
								// table, with drop-before-creation set on the modifier.
								Global.getInstance().destroyGlobalDataObjects();
								DbModifier dbModifier = new DbModifier();
								dbModifier.setDropBeforeCreation(true);
								dbModifier.updateTable(	Global.getInstance().connectionSpecification,
														new DoLeser(GlobalInWui.getInstance()));
								Global.getInstance().createGlobalDataObjects();
								GlobalInWui.getInstance().createGlobalDataObjects();
							}
				});
				addMenuItem(getAppResStr("Tabellen_updaten"), 4, new Callback() {
							@Override
							public void callback() {
								// Recreates the global data objects without touching any table
								// directly, again Global before GlobalInWui.
								Global.getInstance().destroyGlobalDataObjects();
								Global.getInstance().createGlobalDataObjects();
								GlobalInWui.getInstance().createGlobalDataObjects();
							}
				});
				addMenuItem(getAppResStr("Testdaten_erzeugen"), 4, new Callback() {
							@Override
							public void callback() {
								new PrCreateTestData();
							}
				});		
				addMenuItem(getAppResStr("Registrierte_Fenster_schliessen"), 4, new Callback() {
							@Override
							public void callback() {
								// Closes registered frames with the no-argument closeAll, unlike
								// the close-windows entry, which passes true.
								MustFrame.closeAll();
							}
				});
				// The menu is added after the bar is already showing, so the bar is repainted for
				// the new menu to appear.
				menuBar.repaint();
		}
	}
	
	@Override
	public void receive(String msg) {
		// The status label is reset before the incoming message is kept, so a new message replaces
		// the old one instead of being added to it.
		statusLabel.reset();
		setMessageToKeep(msg);
	}
	
	/**
	 * First shutdown stage. It returns true when termination may go on, and false when the
	 * superclass refuses or when termination is deferred until a backup has run.
	 */
	@Override
	protected boolean closeRequestPart1WithoutTerminating() {
		if (!super.closeRequestPart1WithoutTerminating()) return false;
		// Labels still waiting in Global's buffer bring up the label print dialog before anything
		// else happens.
		if (Global.getInstance().labels.size() > 0)
			new FrSbLabelPrintBre(MainMenu.this).setVisible(true);
		
		// Wenn das Programm mit angemeldeter Datenbank beendet werden soll, bietet man eine Datensicherung an
		if (Global.getInstance().isDbConnectedAndConnectionNotClosed("Parameter") &&
				GlobalInWui.getInstance().getCurrentUser().getGroupId().compareTo("5") <= 0) {
			int backupReminderDays;
			long backupTimeStampLong;
			// Reads the reminder interval in days and the timestamp of the last backup in
			// milliseconds; a non-positive interval turns the reminder off.
			backupReminderDays = Parameter.getInstance().getValueAsInt(Parameter.BACKUP_REMINDER_DAYS);
			backupTimeStampLong = Parameter.getInstance().getValueAsLong(Parameter.BACKUP_TIME);
			// A backup is due once the last one is older than the interval minus 8 hours. With 7
			// days that is 160 hours, i.e. 576,000,000 ms after the stored backup time.
			if (backupReminderDays > 0 &&
					backupTimeStampLong +
					(backupReminderDays * 24L/*hours*/ - 8L/*hours less*/)*
					60L/*minutes*/*
					60L/*seconds*/*
					1000L/*milliseconds*/ <
					System.currentTimeMillis()) {
				String lastDateString;
				// A stored time of 0 shows "--" as the last date. With any positive interval the
				// reminder then always appears, because 0 plus the interval lies in the past.
				if (backupTimeStampLong==0)
					lastDateString = "--";
				else
					lastDateString = new DateString(new Date(backupTimeStampLong)).getEditableDateStringShort();
				if (StandardDialog.generalConfirme(this, new String[] {
						getAppResStr("Die_letzte_Datensicherung_erfolgte_am") +" "+  lastDateString,
						getAppResStr("Wollen_Sie_jetzt_eine_Datensicherung_durchfuehren?")})) {
					// The backup dialog gets a callback that calls closeRequestPart2Terminating,
					// so the program ends only after the backup dialog reports back.
					new FrSbBackup(MainMenu.this, new Callback() {
						@Override
						public void callback() {
							closeRequestPart2Terminating();
						}
					}).setVisible(true);
					return false;			// exit and rather wait for FrSbBackup-Callback
				}
			}
		}
		// No backup offered, or the offer declined: termination proceeds.
		return true;
	}
}
