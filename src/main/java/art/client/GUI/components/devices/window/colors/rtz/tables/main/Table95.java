/*
 * Shows the controller number and the number of groups from configuration.rtz32 as two read-only
 * numeric fields in a FlatTableInput. The constructor builds the fields with initialise and then
 * fills them with reload, which writes each value under the same translated label used to create
 * its field. The fields sit on the left of a horizontal split pane with the inherited scrollpane
 * on the right, and a resize listener holds the divider at 550 pixels.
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

public class Table95 extends Table
{
    /**
     * Instantiates a new table95.
     *
     * @param configuration the configuration
     */
    public Table95(RTZ32_ControllerConfiguration configuration)
    {
        // The parent constructor runs first, and initialise relies on it having created the
        // inherited scrollpane.
        super(configuration,"table95.html");
        initialise();
        // Must follow initialise, because reload writes into tableinput, which initialise creates.
        reload(configuration);
    }
    
    /**
     * Reload.
     *
     * @param configuration the configuration
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);
        // If configuration or rtz32 is null, the exception is swallowed and the fields keep their
        // earlier contents. Nothing is cleared, unlike the grid tables, and a failure on the first
        // setValue also skips the second.
        try
        {
            // Fields are addressed by their translated label, so these keys must match the ones
            // passed to addNumericTextField.
            tableinput.setValue(Shared.getMessage("Controller number"), configuration.rtz32.controllerNumber);
            tableinput.setValue(Shared.getMessage("Number of groups"), configuration.rtz32.numberGroups);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Initialise.
     */
    private void initialise()
    {
        // PANELTABLEINPUT--------------------------------------------------------------------

        FlatPanel paneltable=new FlatPanel();

        // TABLEINPUT-------------------------------------------------------------------------

        tableinput=new FlatTableInput(250);

        // Each field is registered under its translated label, and that label is the only handle
        // reload uses to set the field.
        tableinput.addNumericTextField(Shared.getMessage("Controller number"), 0.0, 65535.0,24);
        tableinput.addNumericTextField(Shared.getMessage("Number of groups"), 0.0, 32.0,24);

        // Both fields start read-only, and this class does not override editable.
        tableinput.setEditable(false);

        //--------------------------------------------------------------------------------
        // PANELTABLE
        //--------------------------------------------------------------------------------

        paneltable.setLayout(new BorderLayout());
        // The input's own scroll pane is added, not tableinput itself.
        paneltable.add(tableinput.getScrollPane(),BorderLayout.CENTER);
        paneltable.setRaisedBorder(0,0,1,1);
        
        FlatSplitPane splitpane=new FlatSplitPane();

        paneltable.setMinimumSize(new Dimension(0,0));
        // The preferred width of 550 matches the divider location forced in the resize listener.
        paneltable.setPreferredSize(new Dimension(550,0));

        // Zero sizes let the inherited scrollpane take only the width left after the fields.
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitpane.setOneTouchExpandable();
        splitpane.changeDividerSize(16);
        splitpane.setLeftComponent(paneltable);
        splitpane.setRightComponent(scrollpane);
        
        // Every resize of the split pane moves the divider back to 550 pixels, undoing any drag or
        // one-touch collapse by the user.
        splitpane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e) 
            {
                FlatSplitPane split=(FlatSplitPane)e.getSource();
                split.setDividerLocation(550);
            }
        });
        
        //--------------------------------------------------------------------------------
        // TABLEINPUT
        //--------------------------------------------------------------------------------

        // Finally add the title and the split pane to the main panel
        setLayout(new BorderLayout());
        // The title goes above and the split pane fills the rest of this panel.
        add(new FlatTitle(Shared.getMessage("Ng - Junction number and number of groups"),32),BorderLayout.NORTH);
        add(splitpane,BorderLayout.CENTER);
    }
}
