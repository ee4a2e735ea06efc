/*
 * Lists translation message keys in a table, shows each key's text in a language picked from a
 * combo box, and edits the selected entry in a panel below it. reload fetches a
 * ConfigurationLanguage from ControllerTransactions, publishes its message map to
 * Shared.configuration, and rebuilds the rows. New and Delete change that in-memory configuration
 * directly, and only Save sends it back to the controller and reloads it. Save, New and Delete are
 * added to or removed from the owning window's toolbar depending on edit mode, permissions and
 * table selection.
 */
package art.client.GUI.components.window.configuration.language;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.SerializationException;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelMessages extends ArticPanel{

    /* COMPONENTES DO FORMULARIO */
    private FlatButton
            buttonSave = null,
            buttonNew = null,
            buttonDelete = null;
    /**
     * Ordered map from language key to display name, seeded with "en:EN"; building rows appends
     * any other language. Order matters because its first key is the one for which the table shows
     * raw keys.
     */
    private LinkedHashMap<String,String> lCurrentLanguage;
    /**
     * Key of the language shown in the table column, changed through the combo box.
     */
    private String currentLanguage;
    private FlatSplitPane splitV1 = new FlatSplitPane(0);
    private FlatPanel panelTableMessages = null;
    public FlatTableVerticalFilter tableMessages = null;
    private List<String> recordsMessageBean = new ArrayList<>();
    /**
     * Replaced on every reload; New and Delete mutate it in place until Save pushes it to the
     * controller.
     */
    private ConfigurationLanguage configurationLanguage;
    private PanelEditMessage panelEditEntry = null;
    /**
     * seleccion only adds buttons to the toolbar while this is true.
     */
    private boolean editable = false;
    private FlatComboBox cboLanguage;


    /**
     * initialise must run first because it creates panelTableMessages, which the next step fills;
     * no data is loaded until reload is called.
     */
    public PanelMessages(ArticWindow window) {
        super(window);
        initialise();
        initialisePanelTableMessages();
        initialiseButtons();
    }

    private void initialise() {
        lCurrentLanguage = new LinkedHashMap<>();
        lCurrentLanguage.put("en:EN", Shared.getMessage("English"));
        // The first map key is the starting language, so the table shows raw keys until another
        // language is chosen.
        currentLanguage = (new ArrayList<>(lCurrentLanguage.keySet())).get(0);

        ///Crear paneles
        panelTableMessages = new FlatPanel();
        panelEditEntry = new PanelEditMessage();

        //SplitPane
        splitV1.setOneTouchExpandable();

        splitV1.setDividerLocation(0.7);
        splitV1.setTopComponent(panelTableMessages);
        splitV1.setBottomComponent(panelEditEntry);

        //Atribuir tamanhos
        panelTableMessages.setPreferredSize(new Dimension(0, 0));
        panelEditEntry.setPreferredSize(new Dimension(450, 0));

        //añadir painel
        setLayout(new BorderLayout());
        add(splitV1, BorderLayout.CENTER);
    }

    private void initialiseButtons(){
        /* BOTÃO GRAVAR */
        buttonSave = new FlatButton(Shared.getMessage("&Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());

                    //Gravar configuração
                    controller.setConfigurationLanguage(configurationLanguage);

                    //Reload
                    reload();
                    // After saving and reloading, Save is taken off the toolbar until a row is
                    // selected again.
                    deseleccion(buttonSave);
                } catch (Exception ex) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                }
            }
        });


        /* BOTÃO NOVO */
        buttonNew = new FlatButton(Shared.getMessage("&New"));
        buttonNew.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add-alt-24.png"));
        buttonNew.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    String answer = FlatDialog.showDialogInput(window,Shared.getMessage("New Message"),String.format("%s%s%s%s", Shared.getMessage("Do you want to create a new message?"), "\n\n\n", Shared.getMessage("Key"), ":"), true, FlatDialog.INPUT);

                    // The key is written with itself as its value into every language, so entering
                    // "Close" sets "Close"->"Close" in each one and replaces any text that key
                    // already had.
                    if(!answer.isEmpty()){
                        // All three buttons are removed and then Save and New are re-added;
                        // seleccion adds nothing outside edit mode.
                        deseleccion(buttonSave, buttonNew, buttonDelete);
                        seleccion(buttonSave, buttonNew);
                        for (ConfigurationMessages configurationMessages : configurationLanguage.messages.values()) {
                            configurationMessages.messages.put(answer, answer);
                        }

                        panelEditEntry.reload(configurationLanguage, answer);
                        reloadTableMessages();
                    }

                } catch (Exception ex) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                }
            }
        });


        /* BOTÃO APAGAR */
        buttonDelete = new FlatButton(Shared.getMessage("&Delete"));
        buttonDelete.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
        buttonDelete.setPreferredSize(new Dimension(buttonDelete.getStringWidth(), 0));
        buttonDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                try {
                    // Every selected row's key is removed from every language's map, then the
                    // table is rebuilt and the edit panel is reloaded with an empty key.
                    Object[] selectedRows = tableMessages.getSelectedData();
                    for (Object selectedRow : selectedRows) {
                        String row = ((MyTranslaTionObject) selectedRow).getKey();
                        for (String language : configurationLanguage.messages.keySet()) {
                            configurationLanguage.messages.get(language).messages.remove(row);
                        }
                    }

                    reloadTableMessages();
                    panelEditEntry.reload(configurationLanguage, "");

                } catch (Exception ex) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

    }

    private void initialisePanelTableMessages() {
        panelTableMessages.setLayout(new BorderLayout());

        FlatLabel header = new FlatLabel(Shared.getMessage("Messages"));
        header.getLook().horizontalAlignment = SwingConstants.CENTER;
        header.revalidate();


        FlatPanel panelComboLanguages = new FlatPanel();
        cboLanguage = new FlatComboBox();
        cboLanguage.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The display name is mapped back to its key by scanning every entry, so if two
                // languages share a name the last match wins; the repaint makes the column read
                // the new language.
                for (String languageKey : lCurrentLanguage.keySet()) {
                    if(lCurrentLanguage.get(languageKey).equals(e.getItem())){
                        currentLanguage = languageKey;
                    }
                }
                tableMessages.repaint();
            }
        });
        panelComboLanguages.setLayout(new BorderLayout());
        panelComboLanguages.add(cboLanguage, BorderLayout.CENTER);
        panelComboLanguages.setPreferredSize(new Dimension(200,0));
        panelComboLanguages.setRaisedBorder(0,0,0,1);

        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(28, 28));
        panelHeader.setMatteBorder(0, 0, 1, 0);
        panelHeader.add(header, BorderLayout.CENTER);
        panelHeader.add(panelComboLanguages, BorderLayout.WEST);
        panelTableMessages.add(panelHeader, BorderLayout.NORTH);


        ///Adicionar tabela de mensagens
        tableMessages = new FlatTableVerticalFilter("table.messages");

        TableDataColumn data = new TableDataColumn();
        data.editable = false;
        data.maxWidth = 9999;
        data.minWidth = 0;
        data.name = Shared.getMessage("Key");
        data.tooltip = Shared.getMessage("Key");
        data.visibility = true;
        data.widht = .15f;
        data.renderType = 0;
        data.editorType = 1;
        // Names the getCurrentValue method of MyTranslaTionObject, the row type passed to setData,
        // so cell text follows currentLanguage.
        data.field = "getCurrentValue";
        data.horizontalAlingment = SwingConstants.LEFT;
        tableMessages.tableData.addTableColumn(data);

        //activar a tabela para interação
        tableMessages.initialise();
        tableMessages.setMinimumSize(new Dimension(0, 0));
        tableMessages.setEditable(false);
        tableMessages.allowEditing(false);
        tableMessages.setNewable(false);
        // Multiple selection is allowed because Delete removes every selected row.
        tableMessages.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableMessages.addFlatTableListener(new MyFlatTableMessageListener());
        panelTableMessages.add(tableMessages, BorderLayout.CENTER);
    }

    @Override
    public void reload() {
        try {
            ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
            configurationLanguage = controller.getConfigurationLanguage(0L);
            // This assigns the same map object, so New and Delete edits are visible through
            // Shared.configuration before they are saved.
            Shared.configuration.lmessage = configurationLanguage.messages;
            reloadTableMessages();

        } catch (SerializationException ex) {
            Logger.getLogger(PanelMessages.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void reloadTableMessages() {
        recordsMessageBean.clear();
        // The rows come from the union of keys across all languages, sorted case-insensitively.
        recordsMessageBean.addAll(getMessageKeys(configurationLanguage.messages));

        List<MyTranslaTionObject> lTranslationObject = new ArrayList<>();
        for (String string : recordsMessageBean) {
            // Building each row also registers unseen languages into lCurrentLanguage, which is
            // why the combo is refilled only after the rows exist.
            lTranslationObject.add(new MyTranslaTionObject(string,  configurationLanguage));
        }

        tableMessages.tableData.setData(lTranslationObject.toArray());
        tableMessages.table.clearSelection();
        tableMessages.revalidate();
        tableMessages.repaint();

        cboLanguage.setItems(lCurrentLanguage.values().toArray());
        // The current combo choice is kept when its display name is still among the languages.
        if(!lCurrentLanguage.containsValue(cboLanguage.getSelectedItem())){
            cboLanguage.setSelectedItem(0);
        }
    }

    /**
     * Buttons are added only in edit mode, and any exception from the window is ignored.
     */
    public void seleccion(FlatButton... buttons) {
        try {
            //Adicionar botões ao painel de botões
            if (editable) {
                window.addButtonMenu(buttons);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Removal happens regardless of edit mode, so deselection always clears the buttons.
     */
    public void deseleccion(FlatButton... buttons) {
        try {
            //Remover botões do painel de botões
            window.removeComponentMenu(buttons);
        } catch (Exception e) {

        }
    }

    @Override
    public void grants() {
        // Each missing permission removes its button; without edit permission the edit panel is
        // also locked.
        if(CustomPermission.PERMISSION.SETTINGS_MESSAGES_DELETE_MESSAGE.notVisitable()) deseleccion(buttonDelete);
        if(CustomPermission.PERMISSION.SETTINGS_MESSAGES_CREATE_MESSAGE.notVisitable()) deseleccion(buttonNew);
        if(CustomPermission.PERMISSION.SETTINGS_MESSAGES_EDIT_MESSAGE.notVisitable()) {
            panelEditEntry.edit(false);
            deseleccion(buttonSave);
        }
    }

    @Override
    public void help() {

    }

    @Override
    public void timer() {

    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean value ) {

        // The edit panel is locked first and unlocked only with edit permission; Delete is added
        // directly, bypassing seleccion, and only when a row is selected.
        editable = value;
        panelEditEntry.edit(false);

        if (editable) {
            if(CustomPermission.PERMISSION.SETTINGS_MESSAGES_EDIT_MESSAGE.visitable()){
                editable = value;
                panelEditEntry.edit(value);
                seleccion(buttonSave);
            }

            if(CustomPermission.PERMISSION.SETTINGS_MESSAGES_CREATE_MESSAGE.visitable()) seleccion(buttonNew);

            if (CustomPermission.PERMISSION.SETTINGS_MESSAGES_DELETE_MESSAGE.visitable() && tableMessages.table.getSelectedRow() != -1) {
                window.addButtonMenu(buttonDelete);
            }

        } else {
            deseleccion(buttonSave, buttonNew, buttonDelete);
        }
    }

    @Override
    public void selection() {
        // Tab selection re-adds Save, which seleccion shows only in edit mode; deselection removes
        // it.
        seleccion(buttonSave);
    }

    @Override
    public void deselection() {
        deseleccion(buttonSave);

    }

    private List<String> getMessageKeys(Map<String, ConfigurationMessages> messages) {
        // The set merges keys present in several languages, so "Save" in two languages yields one
        // row.
        Set<String> smessage = new HashSet<>();
        messages.values().forEach(configurationMessages -> {
            smessage.addAll(configurationMessages.messages.keySet());
        });

        List<String> result = new ArrayList<>(smessage);
        result.sort(String::compareToIgnoreCase);

        return result;
    }

    /**
     * One table row per key, holding that key's text for every language in the configuration.
     */
    private class MyTranslaTionObject{

        private String key;
        private String translatedText;

        private HashMap<String, String> lTranslations;

        public MyTranslaTionObject(String key, ConfigurationLanguage myConfigurationLanguage) {
            this.key = key;

            lTranslations = new HashMap<>();
            for (String languageKey : myConfigurationLanguage.messages.keySet()) {
                lTranslations.put(languageKey, myConfigurationLanguage.messages.get(languageKey).getMessage(key));

                if(!lCurrentLanguage.containsKey(languageKey)){
                    lCurrentLanguage.put(languageKey, myConfigurationLanguage.messages.get(languageKey).name);
                }
            }
        }

        public String getCurrentValue(){
            try {
                // For the first language in lCurrentLanguage the cell shows the key itself.
                // Otherwise it shows the stored translation, falling back to the key when that is
                // null; for "pt:PT" with no entry the key is shown, and any exception also falls
                // back to the key.
                if(currentLanguage.equals(lCurrentLanguage.keySet().toArray()[0])) return key;
                return lTranslations.get(currentLanguage) != null ? lTranslations.get(currentLanguage) : key;
            }catch(Exception e){
                return key;
            }
        }

        public String getKey() {
            return key;
        }

        public String getTranslation() {
            return translatedText;
        }
    }

    private class MyFlatTableMessageListener extends FlatTableListener{

        @Override
        public void doubleClick(Object[] objects) {

        }

        @Override
        public void selection(Object[] objects) {
            // With rows selected, all buttons are cleared and then re-added per permission, still
            // only in edit mode, and the first selected key is loaded for editing; an empty
            // selection only removes Delete.
            if (objects != null && objects.length > 0){
                deseleccion(buttonSave, buttonNew, buttonDelete);

                if (CustomPermission.PERMISSION.SETTINGS_MESSAGES_EDIT_MESSAGE.visitable()) {
                    seleccion(buttonSave);
                }

                if (CustomPermission.PERMISSION.SETTINGS_MESSAGES_CREATE_MESSAGE.visitable()) {
                    seleccion(buttonNew);
                }

                if (CustomPermission.PERMISSION.SETTINGS_MESSAGES_DELETE_MESSAGE.visitable()) {
                    seleccion(buttonDelete);
                }

                panelEditEntry.reload(configurationLanguage, ((MyTranslaTionObject)objects[0]).getKey());

            } else {
                deseleccion(buttonDelete);
            }
        }

        @Override
        public void modified(Object object) {

        }

        @Override
        public void add(int index) {

        }

        @Override
        public void delete(Object[] objects, KeyEvent evt) {

        }

        @Override
        public void button(Object source, Object[] objects) {

        }
    }
}
