/*
 * Collects translation keys reported as pending into a static map shared by every instance and
 * lists them in a sortable table. The user can type a translation for the selected key, save the
 * filled ones to the server, discard keys, or merge a JSON language file into the server's
 * language configuration. The map tells each subscribed panel about changes by calling methods by
 * name: an ordinary put makes subscribers reload and repaint, while values typed in the editor
 * field only trigger a repaint. Discarded keys go into a static list, and addNewPendingTranslation
 * refuses them from then on. Each instance subscribes in its constructor and unsubscribes when its
 * window closes.
 */
package art.client.GUI.components.window.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.window.ArticWindow;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatFileChooser;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

@SuppressWarnings({"unused"})
public class PanelTranslationManagement extends ArticFlatPanel {
    //--------------------------------------------------------------------------------------------------------------
    // OBJECTS
    //--------------------------------------------------------------------------------------------------------------
    // PANELS:
    private PanelKeySelected panelKeySelected;

    // Rows are the key strings themselves, minus device names; the translation column is looked up
    // per row from the shared map.
    private FlatTableVerticalFilter tablePendingTranslations;
    private FlatButton buttonLoadTranslations;
    private FlatButton buttonSaveChanges;
    private FlatButton buttonDiscardKeys;

    // Static, so keys reported through addNewPendingTranslation before any panel exists are listed
    // once a panel opens, and every open panel shares one set of edits.
    private static final MyNotifierHashMap mapTranslations = new MyNotifierHashMap();
    // Nothing in this class removes entries, so a discarded key stays blocked for as long as the
    // class is loaded.
    private static final List<String> lDiscardedKeys = new ArrayList<>();

    //--------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //--------------------------------------------------------------------------------------------------------------
    public PanelTranslationManagement() {
        // subscribe ignores an object that is already listed, so registering here and again below
        // leaves a single entry.
        mapTranslations.subscribe(this);

        initialise();
        reload();

        mapTranslations.subscribe(this);

        // The window ancestor is not known while the constructor runs, so a background task waits
        // for the panel to be placed in a window before it attaches the close listener.
        CompletableFuture.runAsync(
                () -> {
                    ArticSwingUtils.waitTo(() -> getWindow() != null, 60);

                    getWindow().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosed(WindowEvent e) {
                            // Unsubscribing on close stops the static map from calling reload and
                            // repaintTable on a panel whose window is gone.
                            mapTranslations.desubscribe(PanelTranslationManagement.this);
                        }
                    });
                }
        );
    }

    // Ignores discarded keys, the empty string and keys already present, so an existing
    // translation is never reset to empty. A new key is stored with an empty translation through
    // the notifying put, which refreshes every subscribed panel.
    public static void addNewPendingTranslation(String pendingTranslation){
        if (!lDiscardedKeys.contains(pendingTranslation)) {
            if (!pendingTranslation.equals("") && !mapTranslations.containsKey(pendingTranslation)) {
                mapTranslations.put(pendingTranslation, "");
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    // INHERITED METHODS
    //--------------------------------------------------------------------------------------------------------------
    public void reload() {
        // Device names are not translated:
        List<String> deviceNames = Shared.model.modelDevices.getDevices().values().stream().map(Device::toString).distinct().collect(Collectors.toList());

        // Remove device names:
        Object[] filteredKeyset = mapTranslations.keySet().stream().filter(key -> !deviceNames.contains(key)).toArray();

        // Clearing the selection before the data is replaced means no row is left selected after a
        // reload, even when the same key is still listed.
        tablePendingTranslations.clearSelection();
        // The table gets only the keys; the Translation column calls getTranslation for each row,
        // so values typed later appear on a repaint without a reload.
        tablePendingTranslations.tableData.setData(filteredKeyset);
        tablePendingTranslations.repaint();
    }

    public void help() {
    }

    public void edit(boolean value) {
    }

    @Override
    public void selection() {
        // Adds this panel's three buttons to the owning window's menu when the panel becomes
        // active; deselection removes the same three buttons.
        FlatWindow.class.cast(getWindow()).addButtonSeparator();
        FlatWindow.class.cast(getWindow()).addButtonMenu(buttonSaveChanges,
                buttonDiscardKeys,
                buttonLoadTranslations);
    }

    @Override
    public ArticWindow getWindow() {
        // Returns null until the panel is inside a window, which is why the constructor's
        // background task waits before using it.
        return (ArticWindow) SwingUtilities.getWindowAncestor(this);
    }

    @Override
    public void deselection() {
        FlatWindow.class.cast(getWindow()).removeComponentMenu(buttonSaveChanges);
        FlatWindow.class.cast(getWindow()).removeComponentMenu(buttonDiscardKeys);
        FlatWindow.class.cast(getWindow()).removeComponentMenu(buttonLoadTranslations);
    }

    public void timer() {
        super.timer();
    }

    // The selection is read twice, once to record the keys as discarded and once to drop them from
    // the map, and both reads happen before reload clears the selection. remove on the map sends
    // no notification, so reload is called directly.
    private void discardSelectedKeys() {
        Stream.of(tablePendingTranslations.getSelectedData()).map(String.class::cast).forEach(lDiscardedKeys::add);
        Stream.of(tablePendingTranslations.getSelectedData()).map(String.class::cast).forEach(mapTranslations::remove);
        reload();
    }

    // Called by name from the shared map after each write; a repaint reads the translations again
    // through getTranslation.
    public void repaintTable(){
        tablePendingTranslations.repaint();
    }

    //--------------------------------------------------------------------------------------------------------------
    // INITIALISE METHODS
    //--------------------------------------------------------------------------------------------------------------
    private void initialise() {
        // BUTTONS:
        buttonSaveChanges = new FlatSyncButton(Shared.getMessage("Save")).withSaveIcon();
        // Passes the shared map itself, so keys saved successfully are removed from the pending
        // list.
        buttonSaveChanges.addActionListener(evt -> saveTranslations(mapTranslations));

        buttonDiscardKeys = new FlatButton(Shared.getMessage("Discard keys"));
        buttonDiscardKeys.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/delete96.png"));
        buttonDiscardKeys.addActionListener(evt -> discardSelectedKeys());

        buttonLoadTranslations = new FlatButton(Shared.getMessage("Load translation file"));
        buttonLoadTranslations.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
        buttonLoadTranslations.addActionListener(this::loadTranslationFile);

        // PANEL:
        panelKeySelected = new PanelKeySelected();

        // PANEL:
        ArticFlatPanel panel = new ArticFlatPanel();

        // TABLE: PENDING TRANSLATIONS
        tablePendingTranslations = new FlatTableVerticalFilter();
        // The Key column shows each row object's toString, which is the key; the Translation
        // column calls getTranslation on this panel with the row's key.
        tablePendingTranslations.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Key"), "toString", 0.5F, false, true, SwingConstants.LEFT));
        tablePendingTranslations.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Translation"), this, "getTranslation", 0.5F, false, true, SwingConstants.LEFT));
        tablePendingTranslations.initialise();
        // The sort column is found by its localized title, so it has to match the title given to
        // the Key column above.
        tablePendingTranslations.tableData.properties.sortNameColumn = Shared.getMessage("Key");
        tablePendingTranslations.tableData.properties.sortAscendent = true;
        // Several rows may be selected for discarding, but the key editor loads a key only when
        // exactly one row is selected.
        tablePendingTranslations.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tablePendingTranslations.setEditable(false);
        tablePendingTranslations.allowEditing(false);

        // RENDERER:
        tablePendingTranslations.setFlatCellRender(Shared.getMessage("Key"), new MyTableCellRenderEditedKey(tablePendingTranslations));
        tablePendingTranslations.setFlatCellRender(Shared.getMessage("Translation"), new MyTableCellRenderEditedKey(tablePendingTranslations));

        //LISTENER:
        tablePendingTranslations.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            // With no row or several rows selected, the editor is cleared, which also makes the
            // value field read-only.
            if ((objects != null) && (objects.length == 1)) {
                String selectedKey = String.class.cast(objects[0]);
                panelKeySelected.loadKey(selectedKey);
            }else{
                panelKeySelected.clearKey();
            }
        }));

        // COMPONENTS:
        panel.setLayout(new BorderLayout());
        panel.add(tablePendingTranslations, BorderLayout.CENTER);

        // Panel:
        setLayout(new BorderLayout());
        add(panel.withBottomBorder(), BorderLayout.CENTER);
        add(panelKeySelected.withTopBorder(), BorderLayout.SOUTH);

        revalidate();
        repaint();
    }

    //--------------------------------------------------------------------------------------------------------------
    // LISTENER METHODS
    //--------------------------------------------------------------------------------------------------------------
    private void loadTranslationFile(ActionEvent evt) {
        // Merges a chosen JSON language file into the server's language configuration and writes
        // the whole configuration back. For a language present on both sides, each message from
        // the file overwrites or adds to the server's entry and the server's other messages stay.
        // A language that is new to the server is taken over whole.
        try {
            FlatFileChooser filechooser = new FlatFileChooser(System.getProperty("user.dir", ".json"));
            filechooser.setFileFilter(new FileNameExtensionFilter(Shared.getMessage("JSON"), "json"));
            filechooser.setDialogTitle(Shared.getMessage("Select file"));
            filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            if (filechooser.showDialog(this, Shared.getMessage("Select file")) == JFileChooser.APPROVE_OPTION) {
                File file = filechooser.getSelectedFile();
                ConfigurationLanguage cLanguage = Serialization.deserialize(ConfigurationLanguage.class, file);

                // Fetches the language configuration with the same argument, 0, that
                // saveTranslations uses.
                ConfigurationLanguage serverLanguage = getControllerTransactions().getConfigurationLanguage(0);

                // Change any existing language or add the new language:
                for(String key : cLanguage.messages.keySet()){
                    if(serverLanguage.messages.containsKey(key)){
                        ConfigurationMessages cMessages = cLanguage.messages.get(key);
                        for(String messageKey : cMessages.messages.keySet()){
                            // For example, if the server has es-ES with keys A and B and the file
                            // has es-ES with B and C, the result keeps A, takes B from the file
                            // and adds C.
                            serverLanguage.messages.get(key).messages.put(messageKey, cMessages.messages.get(messageKey));
                        }
                    }else{
                        serverLanguage.messages.put(key, cLanguage.messages.get(key));
                    }
                }

                // Add any en-GB message missing from each language:
                ConfigurationMessages englishMessages = cLanguage.messages.get("en-GB");
                // Only the file's en-GB set serves as the fallback. Every server language, en-GB
                // included, gains any key from it that it lacks, and existing messages are kept
                // because putIfAbsent never overwrites.
                if(englishMessages != null){
                    for(String key : serverLanguage.messages.keySet()){
                        ConfigurationMessages messages = serverLanguage.messages.get(key);
                        for(String englishKey : englishMessages.messages.keySet()){
                            messages.messages.putIfAbsent(englishKey, englishMessages.messages.get(englishKey));
                        }
                    }
                }

                // Update the whole translation information:
                getControllerTransactions().setConfigurationLanguage(serverLanguage);

                FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Translations updated"), FlatToast.INFORMATION_TOAST);
            }
        } catch (Exception ex) {
            // Any failure while reading the file or talking to the server ends up here and is
            // shown as an error toast with the exception's message.
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), ex.getMessage(), FlatToast.ERROR_TOAST);
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    //--------------------------------------------------------------------------------------------------------------
    private String getTranslation(String key){
        // Returns null for a key not in the map and an empty string for a pending key that has no
        // translation yet.
        return mapTranslations.get(key);
    }

    private static ControllerTransactions getControllerTransactions() {
        // Looks the controller up by class name; the cast expects the registered object to be of
        // that type.
        return (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
    }

    // Copies every non-empty translation into the messages of the client's configured language and
    // sends the whole configuration from a background task. Keys whose translation is null or
    // empty are not sent and stay pending.
    private void saveTranslations(Map<String, String> mapValues) {
        try {
            ControllerTransactions controller = getControllerTransactions();

            List<String> modifiedKeys = new ArrayList<>();

            ConfigurationLanguage configurationLanguage = controller.getConfigurationLanguage(0);
            ConfigurationMessages configurationMessages = configurationLanguage.messages.get(Shared.configuration.general.language);

            // If the server has no message set for the current language, nothing is saved and
            // every key stays pending.
            if(configurationMessages == null) return;

            for (String key : mapValues.keySet()) {
                if ((mapValues.get(key) != null) && (!mapValues.get(key).equals(""))) {
                    configurationMessages.messages.put(key, mapValues.get(key));
                    modifiedKeys.add(key);
                }
            }

            // Saved keys leave the pending list once the server call succeeds; a failed send
            // keeps them pending.
            CompletableFuture.runAsync(
                () -> {
                    try {
                        controller.setConfigurationLanguage(configurationLanguage);
                        // The plain HashMap remove sends no notification, so the reload that
                        // follows is what refreshes this panel.
                        modifiedKeys.forEach(mapValues::remove);
                        reload();
                    } catch (SerializationException e) {
                        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), e.getMessage(), FlatToast.ERROR_TOAST);
                    }
                }
            );
        } catch (Exception ex) {
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    // PANEL CLASSES
    //--------------------------------------------------------------------------------------------------------------
    private class PanelKeySelected extends ArticFlatPanel {
        //--------------------------------------------------------------------------------------------------------------
        // OBJECTS
        //--------------------------------------------------------------------------------------------------------------
        private String currentKey = null;
        // TEXT FIELDS:
        private FlatTextField textFieldKey;
        /**
         * Editable only while a non-empty key is loaded; what is typed goes straight into the
         * shared map through keyModified.
         */
        private FlatTextField textFieldValue;

        //--------------------------------------------------------------------------------------------------------------
        // CONSTRUCTOR
        //--------------------------------------------------------------------------------------------------------------
        public PanelKeySelected() {
            initialise();
        }

        //--------------------------------------------------------------------------------------------------------------
        // SET METHODS
        //--------------------------------------------------------------------------------------------------------------
        public void loadKey(String key){
            // Stores the key and refreshes both fields; a null key empties them.
            currentKey = key;
            reload();
        }
        //--------------------------------------------------------------------------------------------------------------
        // GET METHODS
        //--------------------------------------------------------------------------------------------------------------
        public String getCurrentKey(){
            return currentKey;
        }

        //--------------------------------------------------------------------------------------------------------------
        // INHERITED METHODS
        //--------------------------------------------------------------------------------------------------------------
        @Override
        public void reload() {
            if(currentKey != null) {
                textFieldKey.setText(currentKey);
                // Shows the map's current value, which is an empty string for a newly added
                // pending key.
                textFieldValue.setText(mapTranslations.get(currentKey));
            }else{
                textFieldKey.setText("");
                textFieldValue.setText("");
            }
            // For example, after clearKey the key is null, so the field becomes read-only and
            // typing cannot store a value under a null key.
            textFieldValue.setEditable(getCurrentKey() != null && !getCurrentKey().equals(""));
        }

        //--------------------------------------------------------------------------------------------------------------
        // LISTENER METHODS
        //--------------------------------------------------------------------------------------------------------------
        private void keyModified(String value){
            // Stores the typed value under the loaded key and only repaints subscribers. A full
            // reload would clear the table selection and replace the rows, and that would clear
            // the editor while the user is typing.
            mapTranslations.putSkipNotification(currentKey, value);
        }

        //--------------------------------------------------------------------------------------------------------------
        // INITIALIZE
        //--------------------------------------------------------------------------------------------------------------
        private void initialise(){
            // TEXT FIELDS:
            textFieldKey = new FlatTextField();
            textFieldKey.setEditable(false);

            // TEXT FIELDS:
            textFieldValue = new FlatTextField();
            // Binds the field to keyModified by method name; how often that method is called
            // depends on FlatTextField.
            textFieldValue.setField(this, "keyModified");
            // Turning off focus traversal keys lets the Tab key reach the key listener below
            // instead of moving focus.
            textFieldValue.setFocusTraversalKeysEnabled(false);
            textFieldValue.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Tab moves the table selection down one row and Shift+Tab moves it up one.
                    // The table's listeners are then called by hand so that the editor loads the
                    // key of the new row.
                    if(e.getKeyChar() == KeyEvent.VK_TAB){
                        // The equality test requires Shift to be the only modifier; Tab with any
                        // other combination takes the forward branch.
                        if (e.getModifiers() == KeyEvent.SHIFT_MASK) {
                            // Row 0 has no row above it, and with no selection getSelectedRow
                            // returns -1, so Shift+Tab does nothing in either case.
                            if(tablePendingTranslations.table.getSelectedRow() > 0){
                                int selectedRow = tablePendingTranslations.table.getSelectedRow();
                                tablePendingTranslations.clearSelection();
                                tablePendingTranslations.setSelectedRow(selectedRow - 1);
                                tablePendingTranslations.listFlatTableListener.forEach(listener -> listener.selection(tablePendingTranslations.getSelectedData()));
                            }
                        }else{
                            // With no selection the index is -1, so plain Tab selects row 0; on
                            // the last row nothing changes.
                            if(tablePendingTranslations.table.getSelectedRow() < tablePendingTranslations.table.getRowCount() - 1){
                                int selectedRow = tablePendingTranslations.table.getSelectedRow();
                                tablePendingTranslations.clearSelection();
                                tablePendingTranslations.setSelectedRow(selectedRow + 1);
                                tablePendingTranslations.listFlatTableListener.forEach(listener -> listener.selection(tablePendingTranslations.getSelectedData()));
                            }
                        }
                    }
                }
            });

            // PANEL:
            setLayout(new BorderLayout());
            add(ArticSwingUtils.getPanelBoxLayout(
                    new FlatTitle(Shared.getMessage("Key"), 26),
                    textFieldKey,
                    new FlatTitle(Shared.getMessage("Value"), 26),
                    textFieldValue), BorderLayout.CENTER);

            // Only the height of 150 pixels matters under the BorderLayout SOUTH slot; the width
            // follows the parent.
            setPreferredSize(new Dimension(0, 150));

            revalidate();
            repaint();
        }

        private void clearKey() {
            // Clearing is the same as loading a null key, which empties both fields and makes the
            // value field read-only.
            loadKey(null);
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    // RENDERER CLASSES
    //--------------------------------------------------------------------------------------------------------------
    private class MyTableCellRenderEditedKey extends FlatCellRender {

        //--------------------------------------------------------------------------------------------------------------
        // CONSTRUCTOR
        //--------------------------------------------------------------------------------------------------------------
        public MyTableCellRenderEditedKey(FlatTable flatTable) {
            // Copies the table's normal and selected cell styles into the two labels, so cells
            // look like the rest of the table unless getTableCellRendererComponent recolours them.
            super(flatTable);

            // NO Selected:
            flatLabel.getLook().font = flatTable.getLook().cellFont;
            flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
            flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
            flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
            flatLabel.getLook().horizontalAlignment = SwingConstants.LEFT;

            // Selected:
            flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
            flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
            flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
            flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
            flatLabelSelected.getLook().horizontalAlignment = SwingConstants.LEFT;
        }

        //--------------------------------------------------------------------------------------------------------------
        // PROTECTED METHOD
        //--------------------------------------------------------------------------------------------------------------
        @Override
        public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The two labels are reused for every cell, so each call has to reset the text,
            // colours and opacity it changes.
            FlatLabel labelOutput = (isSelected) ? flatLabelSelected : flatLabel;
            labelOutput.setText((String) value);
            labelOutput.getLook().opaque = true;

            if((column == 3) && (!isSelected) && (mapTranslations.get((String) value) != null) && (!mapTranslations.get((String) value).equals(""))){
                labelOutput.getLook().colorBackground = new Color(50, 102, 144);
                labelOutput.getLook().colorForeground = new Color(255, 255, 255);
            }else if ((column == 4) && (value != null) && (!((String) value).isEmpty()) && (!isSelected)){
                labelOutput.getLook().colorBackground = new Color(50, 102, 144);
                labelOutput.getLook().colorForeground = new Color(255, 255, 255);
            }else {
                // Otherwise the label takes the table's normal or selected colours and is opaque
                // only when the row is selected.
                labelOutput.getLook().colorBackground = isSelected ? flatTable.getLook().cellColorBackgroundSelected : flatTable.getLook().cellColorBackground;
                labelOutput.getLook().colorForeground = isSelected ? flatTable.getLook().cellColorForegroundSelected : flatTable.getLook().cellColorForeground;
                labelOutput.getLook().opaque = isSelected;
            }

            labelOutput.revalidate();

            return labelOutput;
        }
    }

    // A HashMap that, after each put or putSkipNotification, calls reload and/or repaintTable by
    // name on every subscribed object. remove and the other inherited writes notify no one.
    // Subscribers stay in the list until desubscribe is called.
    private static class MyNotifierHashMap extends HashMap<String, String> {

        // Observations:
        private final List<Object> mySubscribedComponents = new ArrayList<>();

        public void subscribe(Object object) {
            // Duplicates are ignored, so repeated subscribe calls still give one notification per
            // change.
            if(!mySubscribedComponents.contains(object)) {
                mySubscribedComponents.add(object);
            }
        }

        public void desubscribe(Object object){
            if(mySubscribedComponents.contains(object)){
                mySubscribedComponents.remove(object);
            }
        }

        /**
         * Repaints subscribers without reloading them, and returns the previous value just as put
         * does.
         */
        public String putSkipNotification(String key, String value) {
            String val = super.put(key, value);
            mySubscribedComponents.forEach(object -> ArticSwingUtils.Reflection.callMethod("repaintTable", object));
            return val;
        }

        @Override
        public String put(String key, String value) {
            // Subscribers are told to reload after the value is stored, then repainted.
            String val = super.put(key, value);
            mySubscribedComponents.forEach(object -> ArticSwingUtils.Reflection.callMethod("reload", object));
            mySubscribedComponents.forEach(object -> ArticSwingUtils.Reflection.callMethod("repaintTable", object));
            return val;
        }
    }
}
