/*
 * Builds a form, read-only by default, for the operating mode and synchronism settings of an RTZ32
 * configuration. The form sits in the left pane of a horizontal split beside the inherited
 * scrollpane. initialise creates one labelled row per setting; reload then binds each row by name
 * to a field of configuration.rtz32.operationMode and writes its current value; editable switches
 * the form between viewing and editing. Rows are addressed by their translated label everywhere,
 * so a label used in initialise, setField and setValue must come from the same message key.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Taula 6 - Mode de funcionament i sincronisme
 */
public class Table6 extends Table
{
    /**
     * Option lists for the three combo rows. Being static, they are built once when the class
     * loads, so they keep the translations current at that moment.
     */
    private static String SYNCHRONISM_TYPE[] = { Shared.getMessage("Unsynchronizable"), Shared.getMessage("Synchronism type 1"), Shared.getMessage("Synchronism type 2"), Shared.getMessage("Synchronism type 3") };
    private static String SYNCHRONISM_MODE[] = { Shared.getMessage("Normal"), Shared.getMessage("Master/Slave") };
    private static String SYNCHRONISM_SEMIACTUATED[] = { Shared.getMessage("Normal"), Shared.getMessage("Semiactuated, type 1"), Shared.getMessage("Semiactuated, type 2"), Shared.getMessage("Semiactuated, type 3") };

    /**
     * Constructor
     * @param configuration configuració del controlador RTZ32
     */
    public Table6(RTZ32_ControllerConfiguration configuration)
    {
        // initialise creates tableinput before reload fills it.
        super(configuration, "table6.html");
        initialise();
        reload(configuration);
    }

    /**
     * Indica si la taula és editable o no de la configuració
     * @param value true si és editable false en cas contrari
     */
    @Override
	public void editable(boolean value)
	{
		// Each component is checked for null before use; this class creates tableinput but never
		// assigns table.
		if (tableinput != null)
		{
			tableinput.setEditable(value);
		}
		if (table != null)
		{
			table.setEditable(value);
		}
	}

    /**
     * Recarrega les dades del formulari amb la configuració
     * @param configuration Configuració del controlador RTZ32
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        // The base reload runs first, then the form is refilled.
        super.reload(configuration);

        // The first block binds rows to operationMode fields and the second writes their values.
        // Any exception, such as a null operationMode, ends the refill silently and leaves the
        // rows not yet reached unchanged.
        try
        {
        	// The Index variants serve the three combo rows, whose values are the integer fields
        	// synchronismType, synchronismMode and semiactuatedMode; the plain calls serve the
        	// check boxes and numeric fields.
        	tableinput.setFieldIndex(Shared.getMessage("Synchronism type"), configuration.rtz32.operationMode, "synchronismType");
        	tableinput.setField(Shared.getMessage("Synchronism (table 78)"), configuration.rtz32.operationMode, "synchronismTable78");
        	tableinput.setFieldIndex(Shared.getMessage("Master if TW"), configuration.rtz32.operationMode, "synchronismMode");
        	tableinput.setField(Shared.getMessage("Master"), configuration.rtz32.operationMode, "masterSynchronizable");
        	tableinput.setFieldIndex(Shared.getMessage("Semiactuade mode"), configuration.rtz32.operationMode, "semiactuatedMode");
        	tableinput.setField(Shared.getMessage("Extension (synchronism type 1)"), configuration.rtz32.operationMode, "cycleExtensionSynchronismType1");
        	tableinput.setField(Shared.getMessage("Reduction (synchronism type 1)"), configuration.rtz32.operationMode, "cycleReductionSynchronismType1");
        	tableinput.setField(Shared.getMessage("Extension (synchronism type 2)"), configuration.rtz32.operationMode, "inhibitionExtendsSynchronismType2");
        	tableinput.setField(Shared.getMessage("Extension (synchronism type 3)"), configuration.rtz32.operationMode, "inhibitionExtendsSynchronismType3");

            tableinput.setValueIndex(Shared.getMessage("Synchronism type"), configuration.rtz32.operationMode.synchronismType);
            tableinput.setValue(Shared.getMessage("Synchronism (table 78)"), configuration.rtz32.operationMode.synchronismTable78);
            tableinput.setValueIndex(Shared.getMessage("Master if TW"), configuration.rtz32.operationMode.synchronismMode);
            // The Free row has no bound field and always shows a dash.
            tableinput.setValue(Shared.getMessage("Free"), "-");
            tableinput.setValue(Shared.getMessage("Master"), configuration.rtz32.operationMode.masterSynchronizable);
            tableinput.setValueIndex(Shared.getMessage("Semiactuade mode"), configuration.rtz32.operationMode.semiactuatedMode);
            tableinput.setValue(Shared.getMessage("Extension (synchronism type 1)"), configuration.rtz32.operationMode.cycleExtensionSynchronismType1);
            tableinput.setValue(Shared.getMessage("Reduction (synchronism type 1)"), configuration.rtz32.operationMode.cycleReductionSynchronismType1);
            tableinput.setValue(Shared.getMessage("Extension (synchronism type 2)"), configuration.rtz32.operationMode.inhibitionExtendsSynchronismType2);
            tableinput.setValue(Shared.getMessage("Extension (synchronism type 3)"), configuration.rtz32.operationMode.inhibitionExtendsSynchronismType3);
        }
        catch (Exception exception) { }
    }

    /**
     * Inicialitza les dades de la taula
     */
    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        tableinput = new FlatTableInput(250);
        tableinput.addComboBox(Shared.getMessage("Synchronism type"), SYNCHRONISM_TYPE, 24);
        tableinput.addCheckBox(Shared.getMessage("Synchronism (table 78)"), Shared.getMessage("Enabled"), Shared.getMessage("Disabled"), 24);
        tableinput.addComboBox(Shared.getMessage("Master if TW"), SYNCHRONISM_MODE, 24);
        tableinput.addTextField(Shared.getMessage("Free"), 24);
        tableinput.addCheckBox(Shared.getMessage("Master"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        tableinput.addComboBox(Shared.getMessage("Semiactuade mode"), SYNCHRONISM_SEMIACTUATED, 24);
        // The four numeric rows accept values from 0.0 to 100.0.
        tableinput.addNumericTextField(Shared.getMessage("Extension (synchronism type 1)"), 0.0, 100.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Reduction (synchronism type 1)"), 0.0, 100.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Extension (synchronism type 2)"), 0.0, 100.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Extension (synchronism type 3)"), 0.0, 100.0, 24);
        // Only the two synchronism type 1 rows get a % unit; the type 2 and type 3 extensions have
        // none.
        tableinput.setMeasurementUnits(Shared.getMessage("Extension (synchronism type 1)"), Shared.getMessage("%"), 100, 0);
        tableinput.setMeasurementUnits(Shared.getMessage("Reduction (synchronism type 1)"), Shared.getMessage("%"), 100, 0);
        // Starts read-only; editable(true) unlocks it.
        tableinput.setEditable(false);

        panel.setLayout(new BorderLayout());
        panel.add(tableinput.getScrollPane(), BorderLayout.CENTER);
        panel.setRaisedBorder(0, 0, 1, 1);

        FlatSplitPane splitPane = new FlatSplitPane();
        panel.setMinimumSize(new Dimension(0, 0));
        // 550 matches the divider position forced in the resize listener below.
        panel.setPreferredSize(new Dimension(550, 0));

        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Each resize resets the divider to 550 pixels, undoing any manual drag.
        splitPane.addComponentListener(new ComponentAdapter()
        {
            @Override public void componentResized(ComponentEvent e)
            {
                FlatSplitPane splitPane = (FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(550);
            }
        });

        setLayout(new BorderLayout());
        // The title row sits above the split pane.
        add(new FlatTitle(Shared.getMessage("Operating mode and synchronism"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }
}
