/*
 * A window that lists procedures in a folder tree on the left and opens each double-clicked
 * procedure as a closable executor tab on the right. The no-arg constructor starts the content
 * build through buildContentAsync and keeps the returned future in contentBuilt. Building the two
 * side panels stores closures in fields: the tree refresh, tab opening, tab clearing, tab timers
 * and the listing of open procedures. reload, timer and the workspace methods later call these
 * fields, so their tree and tab steps do nothing until the content exists. The second constructor
 * instead shows one procedure panel on its own, with no tree or tabs.
 */
package art.library.tutor.gui.executor;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.client.permissions.interfaces.ISessionPermissionsClass;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.listeners.FlatTabbedPaneListener;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.transactions.client.WorkspaceState;
import art.library.model.transactions.tutor.Procedure;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class WindowProcedureExecutor extends ArticWindow implements ISessionPermissionsClass, IAsyncInit, IWorkspaceComponent {
	/**
	 * Set by getPanelProcedureSelection to the tree refresh, and reload runs it as a background
	 * task.
	 */
	private Optional<Runnable> reloadTreeOpt = Optional.empty();
	private Optional<Runnable> clearTabsOpt;
	private Optional<Runnable> timerTabsOpt = Optional.empty();
	/**
	 * Opens a procedure as a new tab. It is set by getPanelProcedureLauncher and used both by a
	 * tree double-click and by workspace restore.
	 */
	private Optional<Consumer<Procedure>> loadProcedureOpt = Optional.empty();
	/**
	 * Lists the procedures of the open tabs in tab order. The default yields empty, so
	 * fillWorkspaceCustomValues saves nothing before the launcher exists.
	 */
	private Supplier<Optional<Procedure[]>> getCurrentProcedures = Optional::empty;
	/**
	 * Only the single-procedure constructor sets this. timer drives it directly because it does
	 * not sit inside any tab.
	 */
	private PanelProcedureExecutor preloadedPanel = null;
	/**
	 * Starts already completed, and the no-arg constructor replaces it with the build future.
	 * loadWorkspaceCustomState chains its tab restore onto whichever future is here.
	 */
	private CompletableFuture<?> contentBuilt = CompletableFuture.completedFuture(null);
	
	
	public WindowProcedureExecutor() {
		this.contentBuilt = buildContentAsync();
		// The tree reload closure is only set during the build, so reload must wait for the future
		// or its tree step would be skipped.
		this.contentBuilt.thenRun(this::reload);
	}

	/**
	 * Shows one procedure with no tree or tabs. contentBuilt stays completed and loadProcedureOpt
	 * stays empty, so a workspace restore opens nothing here.
	 */
	public WindowProcedureExecutor(Procedure procedure) {
		initialise(procedure);
	}

	private void initialise(Procedure procedure) {
		this.preloadedPanel = new PanelProcedureExecutor(procedure);
		setContent(this.preloadedPanel);
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
		setWindowTitle();
		revalidate();
		repaint();
	}

	private FlatPanel getPanelProcedureSelection() {
			FlatPanel panel=new FlatPanel();
			
			PanelTreeFolderObjects treeProcedures=new PanelTreeFolderObjects(Shared.getMessage("Procedures"));
			treeProcedures.enableTooltip(true);
			treeProcedures.enableDynamicLabelResize(true);
			treeProcedures.enableEditOptions(false);
			treeProcedures.addListener(new MyTreeListener() {
				@Override
				public void doubleClick( final Object object) {
					// The listener receives tree path objects, and only entries that wrap a
					// Procedure open a tab; anything else is ignored.
					PanelTreeFolderObjects.MyTreePathObject treePathObject= PanelTreeFolderObjects.MyTreePathObject.class.cast(object);
					if(treePathObject.getObject() instanceof Procedure) {
						loadProcedureOpt.ifPresent(c -> c.accept(Procedure.class.cast(treePathObject.getObject())));
					}
				}
			});
			panel.setRaisedBorder(0, 0, 0, 1);
			panel.setLayout(new BorderLayout());
			panel.add(treeProcedures, BorderLayout.CENTER);
			
			// The tree is left empty here and is filled later when reload runs this closure.
			this.reloadTreeOpt = Optional.of(getFunctionProcedureReload(treeProcedures));
			
			return panel;
	}
	
	private FlatPanel getPanelProcedureLauncher() {
		FlatPanel panel=new FlatPanel();

		FlatTabbedPane tabbedPaneProcedures = new FlatTabbedPane();
		tabbedPaneProcedures.allowTitleChange(false);
		tabbedPaneProcedures.setFlatTabbedPaneListener(new FlatTabbedPaneListener() {
			@Override
			public void open(FlatTabbedPane flatTabbedPane, int index, Component component) {
			}
			@Override
			public void name(FlatTabbedPane flatTabbedPane, int index, Component component, String name) {
			}
			@Override
			public void close(FlatTabbedPane flatTabbedPane, int index, Component component) {
				// Closing removes the tab at once. Opening and renaming need no action because
				// titles cannot be edited.
				flatTabbedPane.removeTab(index);
			}
		});
		
		panel.setLayout(new BorderLayout());
		panel.add(tabbedPaneProcedures, BorderLayout.CENTER);
		panel.setRaisedBorder(0, 1, 0, 0);
		panel.revalidate();
		panel.repaint();
				
		// All four closures capture this one tab pane, so each later call acts on the pane built
		// here.
		this.getCurrentProcedures = getSupplierProcedures(tabbedPaneProcedures);
		this.clearTabsOpt = Optional.of(() -> tabbedPaneProcedures.closeAllTabs());
		this.loadProcedureOpt = Optional.of(newTabConsumer(tabbedPaneProcedures));
		// parallelStream may tick the tab timers concurrently and in no fixed order. Children that
		// are not executor panels are skipped.
		this.timerTabsOpt = Optional.of(() -> Arrays.asList(tabbedPaneProcedures.getComponents()).parallelStream()
				.filter(PanelProcedureExecutor.class::isInstance)
				.map(PanelProcedureExecutor.class::cast)
				.forEach(PanelProcedureExecutor::timer));
		
		return panel;
	}
	
	private static Consumer<Procedure> newTabConsumer(FlatTabbedPane tabbedPaneProcedures) {
		// Tab creation is queued on the event thread, so the caller does not wait for the panel to
		// be built.
		return procedure -> SwingUtilities.invokeLater(() -> {
			tabbedPaneProcedures.addTabClose(procedure.name, new PanelProcedureExecutor(procedure));
			// The new tab is always appended last, so index getTabCount()-1 selects it. For
			// example, with 2 tabs open the new tab gets index 2.
			tabbedPaneProcedures.setSelectedIndex(tabbedPaneProcedures.getTabCount() - 1);
		});
	}

	private static Supplier<Optional<Procedure[]>> getSupplierProcedures(FlatTabbedPane tabbedPane) {
		return () -> {
			Optional<Procedure[]> output = Optional.empty();
			// With no tabs this returns empty rather than an empty array.
			if(tabbedPane.getTabCount() > 0) {
				// Walks indices 0 to count-1 and unwraps each tab's component into its procedure.
				// The cast expects every tab to hold a PanelProcedureExecutor, as the tabs opened
				// by newTabConsumer do.
				output = Optional.of(
						Stream.iterate(0, i -> i + 1)
							.limit(tabbedPane.getTabCount())
							.map(tabbedPane::getTab)
							.map(tab -> tab.componente)
							.map(PanelProcedureExecutor.class::cast)
							.map(PanelProcedureExecutor::getProcedure)
							.toArray(Procedure[]::new));
			}
			return output;
		};
	}
	
	@Override
	public void reload() {
		super.reload();
		// runAsync puts the procedure summary fetch on the common pool, so the caller does not
		// wait for it.
		this.reloadTreeOpt.ifPresent(CompletableFuture::runAsync);
	}

	@Override
	public void timer() {
		super.timer();
		// Only the single-procedure window has a preloaded panel; the split view ticks its tabs
		// through timerTabsOpt.
		if (preloadedPanel != null) {
			this.preloadedPanel.timer();
		}
		this.timerTabsOpt.ifPresent(Runnable::run);
	}

	private void setWindowTitle() {
		setTitle(Shared.getMessage("Procedure sender"));
	}
	
	@Override
	public void help() {
	}

	@Override
	public void edit(boolean b) {
	}

	
	private Runnable getFunctionProcedureReload(PanelTreeFolderObjects treeProcedures) {
		return () -> {
			// Any exception from the fetch or the tree reload is caught and dropped, so no error
			// reaches reload.
			try {
				// Drops summaries whose folder equals the localized "Deferred commands" label,
				// then files each remaining summary under its folder by its name.
				treeProcedures.reload(
						Arrays.asList(InvokesTransactions.getProceduresSummary(""))
						.stream()
						.filter(p -> !p.folder.equals(Shared.getMessage("Deferred commands")))
						.map(p -> new PanelTreeFolderObjects.MyTreePathObject(p, p.folder, p.name))
						.collect(Collectors.toList()));
				// Expanded after each refresh so every procedure is visible without opening
				// folders.
				treeProcedures.tree.expandAll();
			}
			catch (Exception e1) {}
		};
	}
	
	
	@Override
	public Component getPanelContent() {
		
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
		setWindowTitle();
		
		final FlatSplitPane panel_main = new FlatSplitPane();
		final FlatPanel panel_left=new FlatPanel();
		panel_left.setRaisedBorder(0, 0, 0, 1);
		panel_left.setLayout(new BorderLayout());
		// Building these two panels sets the tree, tab, timer and listing closures that the other
		// methods rely on.
		panel_left.add(getPanelProcedureSelection(), BorderLayout.CENTER);
		
		FlatPanel panel_center = new FlatPanel();
		panel_center.setRaisedBorder(0, 1, 0, 0);
		panel_center.setLayout(new BorderLayout());
		panel_center.add(getPanelProcedureLauncher(), BorderLayout.CENTER);

		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// On each resize the tab area is given 80% of the window width. For example, a
				// 1000 px wide window gives the tabs a preferred width of 800 px.
				panel_center.setPreferredSize(new Dimension((int)(Component.class.cast(e.getSource()).getWidth()*0.80), 0));
			}
		});

		panel_main.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		panel_main.setOneTouchExpandable();
		panel_main.changeDividerSize(16);
		panel_main.setLeftComponent(panel_left);
		panel_main.setRightComponent(panel_center);
		// The tree side starts at about 20% of the width, the counterpart of the 80% given to the
		// tab area.
		panel_main.setDividerLocation(0.20);
		
		FlatButton buttonReload = new FlatButton(Shared.getMessage("Reload"));
		buttonReload.addActionListener(evt -> reload());
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));				
		
		FlatButton buttonClearTabs = new FlatButton(Shared.getMessage("Close all tabs"));
		// Runs on the event thread, where the tabs are opened.
		buttonClearTabs.addActionListener(evt -> this.clearTabsOpt.ifPresent(Runnable::run));
		buttonClearTabs.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/delete-tabs.png"));
		
		FlatPanel panel=new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panel_main, BorderLayout.CENTER);
			
		// The two buttons are attached to the window through addButtonMenu rather than to the
		// returned panel.
		this.addButtonMenu(buttonReload, buttonClearTabs);
		revalidate();
		repaint();

		return panel;
	}
	
	
	// ---------------- Interfaces ---------------

	@Override
	public String getWorkspaceComponentIdentifier() {
		// The class name serves as the key, so every instance of this window shares one workspace
		// identifier.
		return this.getClass().getName();
	}

	@Override
	public void fillWorkspaceCustomValues(WorkspaceState state) {
		// Saves the procedures of the open tabs under "procedures". Nothing is stored when no tab
		// is open.
		this.getCurrentProcedures.get().ifPresent(l -> state.saveValue("procedures", l));
	}

	@Override
	public void loadWorkspaceCustomState(WorkspaceState state) {
		// The tab consumer is set with the content, which a workspace restores before it is built.
		state.getValueOpt(Procedure[].class, "procedures").ifPresent(a -> this.contentBuilt.thenRun(() -> {
			// Each procedure opens through the tab consumer, which queues the tabs on the event
			// thread in the saved order.
			for(Procedure p : a)
				this.loadProcedureOpt.ifPresent(c -> {
					c.accept(p);
				});
		}));
	}
	
	
	/**
	 * Supplies empty handlers, so the tree listener above only needs to override doubleClick.
	 */
	private class MyTreeListener extends FlatTreeListener {
		@Override public void selected(final List<Object> object) {}
		
		@Override public void dragDrop(final Object object) {}
		@Override public void dragging(final Object object) {}
		@Override public void doubleClick(final Object object) {}
		
		@Override public void keyPressed(final KeyEvent evento) {}
		@Override public void checked() {}
		@Override public void popup(final List<Object> selected, Component component, MouseEvent evt) {}
		@Override public void tooltip(final Object object, Component component, final MouseEvent evento) {}
	}
	
	

}
