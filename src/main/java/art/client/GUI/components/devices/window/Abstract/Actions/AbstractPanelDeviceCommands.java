package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceCommandsGeneralSvg;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.transactions.client.WorkspaceState;
import art.library.utils.common.ArrayUtils;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <b>Do not instance directly. Extend from this instead</b>
 */
public abstract class AbstractPanelDeviceCommands<T extends Device, Y extends DeviceCommands> extends PanelDeviceCommands implements IWorkspaceComponent {
    public AbstractPanelDeviceCommands(T device) {
        this(device, (Y) device.getDeviceCommandsEmpty(), null, null);
    }
    public AbstractPanelDeviceCommands(T device, Y commands) {
        this(device, commands, null, null);
    }

    public AbstractPanelDeviceCommands(T device, Y commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        initialise();
        initialiseChild();
        // Empty or null commands are not kept, so fillCommands then has nothing to copy.
        if (commands != null && !commands.isEmpty()) {
            originalCommands = commands;
            loadCommands(commands);
        } else {
            originalCommands = null;
        }
    }

    protected void initialiseChild(){}
    /**
     * Gets commands and sets the correct selected buttons and values based on the commands
     */
    protected void loadCommands(DeviceCommands commands){
        setDeviceCommands(commands);
        findEnumInterfaces().ifPresent(commandButtonInterfaces -> {
            Stream.of(commandButtonInterfaces)
                    .filter(button -> button.commandsMatch(commands))
                    .forEach(this::selectButton);
        });
    }

    /**************************************************
     * LAYOUT
     **************************************************/

    private final FlatPanel panelLeft = new FlatPanel();
    private final FlatPanel panelCenter = new FlatPanel();
    private ArticFlatPanel panelCenterMain;

    @Override
    public void initialise(){
        super.initialise();
        replaceButtonSend();

        panelDeviceCommandsGeneralSvg = new PanelDeviceCommandsGeneralSvg(device, getDeviceCommands());
        panelDeviceCommandsGeneralSvg.setBorder(new EmptyBorder(8,8,8,8));
        panelDeviceCommandsGeneralSvg.reload();
        panelLeft.setRaisedBorder(0,0,0,1);
        panelLeft.setPreferredSize(new Dimension(250,0));
        panelLeft.setLayout(new BorderLayout());

        panelCenterMain = new ArticFlatPanel();
        panelCenterMain.setLayout(new BorderLayout());
        panelCenterMain.add(ArticSwingUtils.getPanelWithBorders(panelCenter, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);
        panelCenter.setLayout(new BorderLayout());

        setLayout(new BorderLayout());
        add(panelLeft, BorderLayout.WEST);
        add(panelCenterMain, BorderLayout.CENTER);

        findEnumInterfaces().ifPresent(this::addActionButton);
    }

    /**************************************************
     * SVG
     **************************************************/

    protected void overrideSvg(String path){
        // The replacement panel reads the SVG from a file path; read errors leave it without
        // content.
        panelDeviceCommandsGeneralSvg = new PanelDeviceCommandsGeneralSvg(device, getDeviceCommands()) {
            @Override
            public void loadSVG() {
                try {
                    File file = new File(path);
                    byte[] data = Files.readAllBytes(file.toPath());
                    reload(data);
                } catch (IOException e) {}
            }
        };
        panelDeviceCommandsGeneralSvg.reload();
    }

    /**************************************************
     * COPY INITIAL COMMANDS TO NEW OBJECT
     **************************************************/

    private final DeviceCommands originalCommands;

    @Override
    public void fillCommands(){
        // With the parameter order of copyAllFields, this copies the current commands into the
        // stored original commands, not the other way round.
        if (originalCommands != null) {
            copyAllFields(originalCommands, getDeviceCommands());
        }
    }

    /**
     * Copies each field value from the second argument into the first by reflection, using the
     * runtime class of the source; fields that fail to copy are skipped one by one without
     * stopping the loop.
     */
    private static <T> void copyAllFields(T to, T from) {
        Class<T> clazz = (Class<T>) from.getClass();
        List<Field> fields = getAllModelFields(clazz);
        if (fields == null) {
            return;
        }

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (Exception e) {
            }
        }
    }

    private static List<Field> getAllModelFields(Class aClass) {
        List<Field> fields = new ArrayList<>();
        do {
            Collections.addAll(fields, aClass.getDeclaredFields());
            aClass = aClass.getSuperclass();
        }
        while (aClass != null);

        return fields;
    }

    /**************************************************
     * OVERRIDDEN METHODS
     **************************************************/

    @Override
    public void timer() {
        super.timer();
        // Runs off the event thread so that the polling loop in trackCommandsChanges does not
        // block the UI.
        // Each poll gets its own thread: on the common pool these 900 ms polls of every open actions
        // panel would use up its threads, and the content of windows opened later
        // (buildContentAsync) would never be built.
        CompletableFuture.runAsync(this::trackCommandsChanges, task -> new Thread(task, "Commands tracking").start());
    }

    /**************************************************
     * UTILS
     **************************************************/

    /**
     * Gets the button constants of the enums declared in this class and its superclasses
     */
    private Optional<ICommandsButton[]> findEnumInterfaces(){
        // Collects the constants of every enum nested in this class and in each superclass; the
        // list is reversed below so that enums of the topmost superclass come first and subclass
        // enums come last.
        Object[][] enumArrays = Stream.of(getClass().getDeclaredClasses())
                .filter(Class::isEnum)
                .map(enumField -> enumField.getEnumConstants()).toArray(Object[][]::new);
        Class parentClass = getClass().getSuperclass();
        while (parentClass != null) {
            Object[][] arrays = Stream.of(parentClass.getDeclaredClasses())
                    .filter(Class::isEnum)
                    .map(enumField -> enumField.getEnumConstants()).toArray(Object[][]::new);

            if (arrays.length > 0) {
                enumArrays = ArrayUtils.concatenate(enumArrays, arrays);
            }

            parentClass = parentClass.getSuperclass();
        }
        // Only constants that implement ICommandsButton are kept; this always returns a present
        // Optional, possibly holding an empty array.
        return Optional.of(Stream.of(getReverseArray(enumArrays))
                .flatMap(val -> Stream.of(val).filter(obj -> obj instanceof ICommandsButton))
                .map(ICommandsButton.class::cast)
                .toArray(ICommandsButton[]::new));
    }

    private static Object[][] getReverseArray(Object[][] arr) {
        Object[][] newArray = new Object[arr.length][];
        int count = 0;
        for(int i = arr.length - 1; i >= 0; i--){
            newArray[count++] = arr[i];
        }
        return newArray;
    }

    /**
     * Tracks the commands to detect changes and send an action when makes, for example, link updates
     */
    private void trackCommandsChanges(){
        // Polls for about 900 ms at 250 ms steps, so one timer tick checks the commands roughly
        // four times; each change found triggers the parent timer again.
        long startMillis = System.currentTimeMillis();
        // Keeps a serialized copy so that later edits to the live commands object can be detected
        // by comparison.
        Object previousObject = Serialization.clone(getDeviceCommands());
        while (System.currentTimeMillis() - startMillis < 900) {
            try {
                if (!Serialization.equals(previousObject, getDeviceCommands())) {
                    previousObject = Serialization.clone(getDeviceCommands());
                    super.timer();
                }
                ArticSwingUtils.sleep(250);
            } catch (Exception e) {}
        }
    }

    /**
     * Clears the commands by setting empty device commands
     */
    protected void clearCommands(){
        setDeviceCommands(device.getDeviceCommandsEmpty());
    }

    /**************************************************
     * VALIDATION
     **************************************************/

    @Override
    protected void sendActions() {
        // Each selected button may report one message; any message blocks sending and is shown as
        // its own toast.
        List<Optional<String>> selectedButtonValidations = getButtonValidations();
        if (selectedButtonValidations.size() > 0) {
            // The filter in getButtonValidations keeps only present values, so get() here always
            // has a value.
            selectedButtonValidations.forEach(value -> FlatToast.showToast(SwingUtilities.getWindowAncestor(this), value.get(), FlatToast.WARNING_TOAST));
        } else {
            super.sendActions();
        }
    }

    protected List<Optional<String>> getButtonValidations(){
        return lButtons.stream()
                .filter(MyActionButton::isSelected)
                // The cast is for javac: through the raw interface the Optional comes back raw.
                .map(button -> (Optional<String>) button.getInterface().validateCommands(getDeviceCommands()))
                .filter(opt -> opt.isPresent())
                .collect(Collectors.toList());
    }

    /**************************************************
     * EXTERNAL FUNCTIONALITY
     **************************************************/

    /**
     * Reloads the SVG partial
     */
    protected void reloadSvg(){
        if (panelDeviceCommandsGeneralSvg != null) {
            panelDeviceCommandsGeneralSvg.reload();
        }
    }

    /**
     * Sets the specified component into the top part of the center panel
     */
    protected void setRightPanel(Component com) {
        panelCenterMain.add(com, BorderLayout.NORTH);
        panelCenterMain.revalidate();
        panelCenterMain.repaint();
    }

    /**************************************************
     * MANAGEMENT OF BUTTONS
     **************************************************/

    private final List<MyActionButton> lButtons = new ArrayList<>();
    private final Map<ICommandsButton, Optional<PanelButtonCommands>> mapPanels = new HashMap<>();

    /**
     * Adds a single action button
     */
    private void addButton(ICommandsButton button, Consumer... consumerArray){
        // Button names must be unique, because mutual exclusion and lookups find buttons by name;
        // a duplicate throws an Error while the window is being built.
        MyActionButton actionButton = new MyActionButton(button, consumerArray);

        if (lButtons.stream()
                .map(MyActionButton::getName)
                .anyMatch(name -> name.equals(actionButton.getName()))){
            throw new Error(getDevice().getClass().getName() + "<<Error while creating commands window: found duplicated button names (" + actionButton.getName() + ")>>");
        }

        lButtons.add(actionButton);

        // The panel is rebuilt after every addition, so adding n buttons lays it out n times.
        generateButtonsPanel();
    }

    /**
     * Adds action buttons to the panel
     */
    protected void addActionButton(ICommandsButton ... commandsButtonInterfaces){
        Stream.of(commandsButtonInterfaces).forEach(commandsButtonInterface -> {
            // The listeners are registered in this order and run on every click: refresh the SVG,
            // rebuild the right panel, reset the linked panel, run the button action, and finally
            // deselect the conflicting buttons.
            addButton(commandsButtonInterface,
                    evt -> reloadSvg(),
                    evt -> showRightPanel(),
                    evt -> getLinkedPanel(commandsButtonInterface)
                            .ifPresent(panel -> {PanelButtonCommands.class.cast(panel)
                                    .clearAndSelect(getDevice(), getDeviceCommands());}),
                    evt -> {commandsButtonInterface.actionPerformed(getDeviceCommands(), getNewDeviceCommands(), btn -> isSelected((ICommandsButton) btn), getDevice());},
                    (evt) -> {
                        // Exclusion runs only when the click selected this button, so deselecting
                        // it leaves the other buttons as they are.
                        if (isSelected(commandsButtonInterface)) {
                            processMutualExclusions(Stream.of(commandsButtonInterface.notSelectionableWith())
                                    .filter(btn -> btn != commandsButtonInterface)
                                    .toArray(ICommandsButton[]::new));
                        }
                    });

        });
    }

    /**
     * Gets the linked panel to the commands button interface
     */
    private Optional<PanelButtonCommands> getLinkedPanel(ICommandsButton commandsButtonInterface){
        // An unselected button never exposes its panel; a panel is created on the first selection
        // and cached for later ones.
        if (!isSelected(commandsButtonInterface)) {
            return Optional.empty();
        }
        mapPanels.putIfAbsent(commandsButtonInterface, commandsButtonInterface.getLinkedPanel());
        return mapPanels.get(commandsButtonInterface);
    }

    private boolean excludingButtons = false;

    /**
     * Verifies and excludes the mutual selected buttons
     */
    private void processMutualExclusions(ICommandsButton[] mutualExclusions){
        // Guard against re-entry: doClick on an excluded button fires its own exclusion listener,
        // which would otherwise cascade.
        if (excludingButtons) {
            return;
        }

        try {
            excludingButtons = true;
            List<String> mutualExcludedButtons = Stream.of(mutualExclusions)
                    .map(AbstractPanelDeviceCommands::getButtonNameFromCommandInterface)
                    .collect(Collectors.toList());
            // get() throws if a name has no matching button; the catch then quietly abandons the
            // whole exclusion step.
            List<AbstractButton> selectedButtons = mutualExcludedButtons.stream()
                    .map(name -> lButtons.stream()
                            .filter(button -> button.getName().equals(name))
                            .findAny().get())
                    .filter(button -> button.isSelected())
                    .map(MyActionButton::getButton)
                    .collect(Collectors.toList());
            selectedButtons.forEach(AbstractButton::doClick);
        } catch (Exception e) {
            return;
        } finally {
            excludingButtons = false;
        }
    }

    /**
     * Each call to the supplier replaces the current commands with an empty set and returns that
     * new object.
     */
    private Supplier getNewDeviceCommands() {
        return () -> {
            clearCommands();
            return getDeviceCommands();
        };
    }

    /**
     * Gets the button name from the commands button interface without creating a button
     */
    private static String getButtonNameFromCommandInterface(ICommandsButton commandsButtonInterface){
        // Must produce the same name as MyActionButton.getName, because exclusion matches buttons
        // by this string.
        if (commandsButtonInterface instanceof Enum) {
            return commandsButtonInterface.getButtonName() == null ? Shared.getMessage(((Enum) commandsButtonInterface).toString().replace("_", " ")):Shared.getMessage(commandsButtonInterface.getButtonName());
        } else {
            return commandsButtonInterface.getButtonName() == null ? "MISSING BUTTON NAME" : commandsButtonInterface.getButtonName();
        }
    }

    /**
     * Visual selection of the button. Previously must have added the button into the query
     */
    protected void selectButton(ICommandsButton buttonInterface) {
        // Selection is done with doClick, so every listener fires just as for a user click, and a
        // button that is already selected becomes deselected.
        if (lButtons.stream()
                .map(MyActionButton::getInterface)
                .anyMatch(intfce -> intfce == buttonInterface)) {
            lButtons.stream()
                    .filter(btn -> btn.getInterface() == buttonInterface)
                    .map(MyActionButton::getButton)
                    .findAny().ifPresent(AbstractButton::doClick);
            return;
        }
        // Selecting an interface that has no added button is treated as a programming error.
        throw new Error("Commands window [%1] name from button interface [%2] not found"
                .replace("%1", getClass().getName())
                .replace("%2", buttonInterface.getClass().getName()));
    }

    /**
     * Unknown interfaces count as not selected.
     */
    private boolean isSelected(ICommandsButton buttonInterface) {
        Optional<Boolean> button = lButtons.stream()
                .filter(btn -> btn.getInterface() == buttonInterface)
                .map(btn -> btn.isSelected())
                .findAny();
        return button.orElse(false);
    }

    /**
     * Hides Actions section title
     */
    protected void withNoActionsTitle(){
        noActionsTitle = true;
        generateButtonsPanel();
    }
    private boolean noActionsTitle;
    private void generateButtonsPanel() {
        panelLeft.removeAll();
        panelLeft.revalidate();

        //INFORMATION
        FlatPanel panelButtonsTitle = new FlatPanel();
        FlatTitle titleActions = new FlatTitle(Shared.getMessage("Actions"), 26);
        panelButtonsTitle.setLayout(new BorderLayout());
        panelButtonsTitle.add(titleActions, BorderLayout.CENTER);

        //ADD COMPONENTS

        FlatPanel panelContainerButtons = new FlatPanel();
        // When any button has a group title, titles and buttons are stacked in a GridBag, and a
        // final empty filler panel takes up the spare height.
        if (hasTitles(lButtons)) {
            Component[] components = getButtonPanels(lButtons);
            panelContainerButtons.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            for (Component value : components) {
                Component componentWithBorders = null;

                if (value == components[0]) {
                    componentWithBorders = ArticFlatPanel.getPanelWith(value).withBottomBorder();
                } else {
                    componentWithBorders = ArticFlatPanel.getPanelWith(value).withTopAndBottomBorders();
                }

                panelContainerButtons.add(componentWithBorders, constraints);
                constraints.gridy ++;
                constraints.gridwidth = 1;
                constraints.gridheight = 1;
            }
            panelContainerButtons.add(new FlatPanel(), constraints);
        } else {
            // Keeps at least 8 rows so that a few buttons keep a fixed height instead of
            // stretching to fill the column.
            panelContainerButtons.setLayout(new GridLayout(Math.max(8, lButtons.size()), 1));
            lButtons.stream()
                    .map(btn -> ArticSwingUtils.getPanelWithBorders(btn.getButton(), ArticSwingUtils.Border.BOTTOM, ArticSwingUtils.Border.TOP))
                    .forEach(panelContainerButtons::add);
        }

        if (!noActionsTitle) {
            panelLeft.add(panelButtonsTitle, BorderLayout.NORTH);
        }
        panelLeft.add(panelContainerButtons, BorderLayout.CENTER);
        panelLeft.revalidate();
        panelLeft.repaint();
    }

    private boolean hasTitles(List<MyActionButton> lButtons) {
        return lButtons.stream().anyMatch(btn -> btn.commandsButton.hasTitle() != Optional.empty());
    }

    private Component[] getButtonPanels(List<MyActionButton> lButtons) {
        List<Component> components = new ArrayList<>();

        for (MyActionButton button : lButtons) {
            if (button.commandsButton.hasTitle().isPresent()) {
                MyFlatTitle myFlatTitle = new MyFlatTitle(Shared.getMessage((String) button.commandsButton.hasTitle().get()), 26);
                myFlatTitle.setRaisedBorder(0, 0, 0, 0);
                components.add(myFlatTitle);
            }
            components.add(button.getButton());
        }

        return components.toArray(new Component[0]);
    }

    private boolean selectedButtonWithAspect(){
        return lButtons.stream()
                .filter(MyActionButton::isSelected)
                .map(MyActionButton::getInterface)
                .anyMatch(ICommandsButton::hasAspect);
    }

    private void showRightPanel(){
        panelCenter.removeAll();
        List<Component> lLinkedPanels = getActivePanels();
        if (!lLinkedPanels.isEmpty()) {
            FlatScrollPane scrollPane = ArticSwingUtils.getScrollPanelBoxLayout(lLinkedPanels.toArray(new Component[0]));
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // When a selected button has an aspect, the linked panels move to the top and the SVG
            // takes the center.
            panelCenter.add(scrollPane, selectedButtonWithAspect() ? BorderLayout.NORTH : BorderLayout.CENTER);
        }
        if (selectedButtonWithAspect()) {
            panelCenter.add(panelDeviceCommandsGeneralSvg, BorderLayout.CENTER);
        }

        panelCenter.revalidate();
        panelCenter.repaint();
    }

    private List<Component> getActivePanels(){
        return lButtons.stream()
                .filter(MyActionButton::isSelected)
                .map(btn -> getLinkedPanel(btn.getInterface()))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
    }


    /**
     * Action to perform once the commands have been sent
     */
    @Override
    protected void onCommandsSent() {
        // Notifies the selected buttons and clears their selection without a click, so no
        // listeners fire; then the resulting commands are reloaded.
        List<MyActionButton> selectedIButtons = lButtons.stream().filter(MyActionButton::isSelected).collect(Collectors.toList());
        selectedIButtons.forEach(btn -> btn.getInterface().commandsSent(getDeviceCommands()));
        selectedIButtons.forEach(btn -> btn.getButton().setSelected(false));
        loadCommands(getDeviceCommands());
    }

    /**************************************************
     * WORKSPACE
     **************************************************/

    @Override
    public String getWorkspaceComponentIdentifier() {
        return getClass().getName();
    }

    @Override
    public void fillWorkspaceCustomValues(WorkspaceState state) {
        state.saveValue("commands", getDeviceCommands());
    }

    @Override
    public void loadWorkspaceCustomState(WorkspaceState state) {
        Optional<DeviceCommands> commands = state.getValueOpt(DeviceCommands.class, "commands");
        commands.ifPresent(this::loadCommands);
    }

    /**************************************************
     * ACTION BUTTON
     **************************************************/

    private class MyActionButton {
        private ICommandsButton commandsButton;
        private final Consumer<ActionEvent>[] buttonListeners;
        private AbstractButton currentButton;

        public MyActionButton(ICommandsButton commandsButton, Consumer<ActionEvent> ... buttonListeners){
            this.commandsButton = commandsButton;
            this.buttonListeners = buttonListeners;
        }

        public AbstractButton getButton(){
            if (currentButton == null) {
                FlatToggleButton toggleButton = new FlatToggleButton(getName());
                toggleButton.getLook().horizontalAlignment = JButton.CENTER;
                toggleButton.getLook().opaque = true;
                toggleButton.setName(getName());
                toggleButton.setFocusPainted(false);
                Stream.of(buttonListeners).forEach(consumer -> toggleButton.addActionListener(consumer::accept));
                currentButton = toggleButton;
            }
            return currentButton;
        }

        public ICommandsButton getInterface() {
            return commandsButton;
        }

        /**
         * Valid only after getButton has created the button; otherwise this throws a
         * NullPointerException.
         */
        public boolean isSelected() {
            return currentButton.isSelected();
        }

        public String getName(){
            if (commandsButton instanceof Enum) {
                return commandsButton.getButtonName() == null ? Shared.getMessage(((Enum) commandsButton).toString().replace("_", " ")):Shared.getMessage(commandsButton.getButtonName());
            } else {
                return commandsButton.getButtonName() == null ? "MISSING BUTTON NAME" : commandsButton.getButtonName();
            }
        }

    }

    /**
     * Simple title used to identify button groups
     */
    private class MyFlatTitle extends ArticFlatPanel {
        public String title;
        private FlatLabel labelTitle;

        public MyFlatTitle(String message, int height) {
            this.title = message;
            setPreferredSize(new Dimension(0, height));
            initialise();
        }

        public void updateTitle() {
            labelTitle.setText(title);
        }

        private void initialise() {
            labelTitle = new FlatLabel(title);
            labelTitle.getLook().horizontalAlignment = JLabel.CENTER;
            labelTitle.getLook().font = new Font(labelTitle.getLook().font.getName(), Font.BOLD, 12);
            labelTitle.revalidate();

            setCenterComponent(labelTitle);
            revalidate();
            repaint();
        }
    }

    /**************************************************
     * BUTTON SEND REPLACE
     **************************************************/

    private void replaceButtonSend() {
        FlatSyncButton newButtonSend = new FlatSyncButton(Shared.getMessage("&Send"));
        newButtonSend.addActionListener(evt -> sendActions());
        newButtonSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
        newButtonSend.setPreferredSize(new Dimension(newButtonSend.getStringWidth(), 0));

        // The parent's buttonSend field is overwritten by reflection so that sending goes through
        // the validation in this class.
        ArticSwingUtils.Reflection.setValue("buttonSend", this, newButtonSend);
    }

    /**************************************************
     * DISABLE ACTIONS
     **************************************************/

    public void disableActions(){
        // Scrollbars and labels stay enabled so the content can still be scrolled and read.
        ArticSwingUtils.getAllChildComponents(this).stream()
                .filter(com -> !(com instanceof JScrollBar))
                .filter(com -> !(com instanceof JLabel))
                .forEach(com -> com.setEnabled(false));
    }

}
